/*
 * Gson model of an image attached to a product review. It adds a server id, the owning
 * review-product id, cdn and url to MediaAWSTemporary.
 */
package solnoria.com.core_app.data.model.rate_order

import solnoria.com.core_app.upload_aws.model.MediaAWSTemporary

import com.google.gson.annotations.SerializedName

/**
 * Open so that OrderRatingVideo can inherit all four fields.
 */
open class OrderRatingImage : MediaAWSTemporary() {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("order_review_product_id")
    var orderRatingProductId: Int? = null

    @SerializedName("cdn")
    var cdn: String? = null

    @SerializedName("url")
    var url: String? = null
}
