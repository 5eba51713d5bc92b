/*
 * Per-product entry inside BodyRateOrder. Gson writes its ids, rating, comment and media, and the
 * transient local media stays on the client.
 */
package solnoria.com.core_app.data.model.rate_order

import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.upload_aws.model.MediaAWSTemporary

import com.google.gson.annotations.SerializedName

class RatingProduct {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("order_review_id")
    var orderReviewId: Int? = null

    /**
     * proId and proPropertyId use the same JSON keys as productId and productPropertyId in
     * OrderRatingProduct.
     */
    @SerializedName("product_id")
    var proId: Int? = null

    @SerializedName("dp_pro_id")
    var proPropertyId: Int? = null

    @SerializedName("rating")
    var rating: Int? = null

    @SerializedName("comment")
    var comment: String? = null

    @SerializedName("images")
    var images: MutableList<MediaAWSTemporary>? = null

    @SerializedName("video")
    var video: MediaAWSTemporary? = null

    /**
     * Transient, so Gson never writes these ResourceData values into the request.
     */
    @Transient
    var imagesLocal: MutableList<ResourceData>? = null

    @Transient
    var videoLocal: ResourceData? = null
}
