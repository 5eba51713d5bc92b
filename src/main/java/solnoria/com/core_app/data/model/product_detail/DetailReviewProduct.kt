package solnoria.com.core_app.data.model.product_detail

import solnoria.com.core_app.data.model.rate_order.OrderRatingAuthor

import com.google.gson.annotations.SerializedName

/**
 * A review shown on a product: the order rating's author and date, and the rated products with
 * their comment, stars, images and video.
 */
class DetailReviewProduct {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("created_at")
    var createdAt: String? = null

    @SerializedName("user")
    var author: OrderRatingAuthor? = null

    @SerializedName("order_review_products")
    var products: List<OrderRatingProduct>? = null
}
