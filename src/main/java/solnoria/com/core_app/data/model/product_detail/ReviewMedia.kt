/*
 * Gson model of one media item attached to a review, with separate cdn and path fields for the
 * full file and for its thumbnail.
 */
package solnoria.com.core_app.data.model.product_detail

import com.google.gson.annotations.SerializedName

class ReviewMedia {
    @SerializedName("cdn")
    var cdn: String? = null

    @SerializedName("file_path")
    var filePath: String? = null

    @SerializedName("id")
    var id: Int? = null

    /**
     * Maps the JSON key order_review_product_id despite the shorter Kotlin name.
     */
    @SerializedName("order_review_product_id")
    var reviewId: Int? = null

    @SerializedName("thumb_cdn")
    var thumbCdn: String? = null

    @SerializedName("thumb_file_path")
    var thumbFilePath: String? = null

    @SerializedName("type")
    var type: String? = null
}
