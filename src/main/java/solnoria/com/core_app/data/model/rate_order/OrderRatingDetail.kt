/*
 * Gson model of one order's rating record, returned from the server. It nests the product reviews,
 * the order, the author and an expiry flag, and every field is nullable.
 */
package solnoria.com.core_app.data.model.rate_order

import com.google.gson.annotations.SerializedName

class OrderRatingDetail {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("order_id")
    var orderId: Int? = null

    @SerializedName("user_id")
    var userId: Int? = null

    @SerializedName("shipping_rating")
    var shippingRating: Int? = null

    @SerializedName("created_at")
    var createdAt: String? = null

    @SerializedName("anonymous")
    var anonymous: Int? = null

    @SerializedName("order_review_products")
    var products: List<OrderRatingProduct>? = null

    @SerializedName("order")
    var order: OrderRatingOrder? = null

    /**
     * The JSON key "user" fills author.
     */
    @SerializedName("user")
    var author: OrderRatingAuthor? = null

    /**
     * Kept as the Int the server sends; it is not turned into a Boolean.
     */
    @SerializedName("is_expired_review")
    var isExpiredReview: Int? = null
}
