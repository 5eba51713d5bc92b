/*
 * Maps the reply attached to a review product, linked back through order_review_product_id, with
 * its comment, timestamps as strings and edit count.
 */
package solnoria.com.core_app.data.model.product_detail

import com.google.gson.annotations.SerializedName

class OrderRatingReply {

    @SerializedName("order_review_product_id")
    var reviewId: Int? = null

    @SerializedName("comment")
    var comment: String? = null

    @SerializedName("created_at")
    var createAt: String? = null

    @SerializedName("updated_at")
    var updateAt: String? = null

    @SerializedName("edited_times")
    var editedTimes: Int? = null
}
