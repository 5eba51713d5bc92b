/*
 * Gson model of the shop's reply to a product review, with comment, edit count and timestamps kept
 * as strings.
 */
package solnoria.com.core_app.data.model.rate_order

import com.google.gson.annotations.SerializedName

class OrderRatingReply {
    @SerializedName("comment")
    var comment: String? = null

    /**
     * reviewId is filled from the order_review_product_id key.
     */
    @SerializedName("order_review_product_id")
    var reviewId: Int? = null

    @SerializedName("edited_times")
    var editedTimes: Int? = null

    @SerializedName("created_at")
    var createAt: String? = null

    @SerializedName("updated_at")
    var updateAt: String? = null
}
