package solnoria.com.core_app.data.model.product_detail

import solnoria.com.core_app.data.model.rate_order.OrderRatingDetail

/**
 * A review shown on a product: an order rating with its author and rated products.
 */
typealias DetailReviewProduct = OrderRatingDetail
