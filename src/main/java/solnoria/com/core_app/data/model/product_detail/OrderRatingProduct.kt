/*
 * Maps one product's review in an order, with its media, optional video and shop reply, to and
 * from JSON by Gson keys. The field names differ from several keys, so renaming a key changes the
 * wire format.
 */
package solnoria.com.core_app.data.model.product_detail

import com.google.gson.annotations.SerializedName

class OrderRatingProduct {

    @SerializedName("product_id")
    var productId: Int? = null

    @SerializedName("dp_pro_id")
    var productPropertyId:Int? = null

    @SerializedName("comment")
    var comment: String? = null

    /**
     * Defaults to 5 when built directly, and when the JSON lacks the key, because Gson uses the
     * no-arg constructor.
     */
    @SerializedName("rating")
    var rating: Int? = 5

    @SerializedName("images")
    var images : List<ReviewMedia>? = null

    @SerializedName("order_review_media")
    var reviewMedia: List<ReviewMedia>? = null

    @SerializedName("video")
    var video: ReviewMedia? = null

    @SerializedName("id")
    var id: Int? = null

    @SerializedName("order_review_product_reply")
    var replyData: OrderRatingReply? = null

    @SerializedName("order_review_id")
    var orderReviewId: Int? = null

    @SerializedName("edited_times")
    var editedTimes: Int? = null

    /**
     * Kept as an Int flag, 0 by default.
     */
    @SerializedName("anonymous")
    var anonymous: Int? = 0
}
