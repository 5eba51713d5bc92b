/*
 * Groups a shop name, a Product and an OrderSeller into one plain, non-parcelable order line.
 */
package solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail

import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderSeller

data class OrderProduct(
        var shopName: String,
        var product: Product,
        var orderSeller: OrderSeller
)
