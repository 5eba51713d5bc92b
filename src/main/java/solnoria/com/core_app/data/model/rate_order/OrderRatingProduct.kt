/*
 * Gson model of one product's review inside an order rating. It holds rating, comment, media,
 * product info and the shop reply. Transient fields carry client-only state.
 */
package solnoria.com.core_app.data.model.rate_order

import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.ProductProperty
import solnoria.com.core_app.data.model.user_post.ResourceData

import com.google.gson.annotations.SerializedName

class OrderRatingProduct {
    @SerializedName("id")
    var id: Int? = null

    @SerializedName("order_review_id")
    var orderReviewId: Int? = null

    @SerializedName("product_id")
    var productId: Int? = null

    /**
     * The "dp_pro_id" key fills productPropertyId.
     */
    @SerializedName("dp_pro_id")
    var productPropertyId: Int? = null

    /**
     * Stays 5 when the key is absent, because Gson uses the no-arg constructor. An explicit JSON
     * null still sets it to null.
     */
    @SerializedName("rating")
    var rating: Int? = 5

    @SerializedName("images")
    var images: MutableList<OrderRatingImage>? = null

    @SerializedName("video")
    var video: OrderRatingVideo? = null

    @SerializedName("product")
    var product: OrderRatingProductInfo? = null

    @SerializedName("order_review_product_reply")
    var replyData: OrderRatingReply? = null

    @SerializedName("comment")
    var comment: String? = null

    /**
     * Defaults to 0 under the same rule as rating.
     */
    @SerializedName("anonymous")
    var anonymous: Int? = 0

    @SerializedName("edited_times")
    var editedTimes: Int? = null

    /**
     * The "qc_product" key fills dpProduct as a ProductProperty.
     */
    @SerializedName("qc_product")
    var dpProduct: ProductProperty? = null

    @SerializedName("editable_reply")
    var editableReply: Boolean? = null

    /**
     * Gson skips transient fields in both directions, so these four must be set in code after
     * parsing.
     */
    @Transient
    var imagesLocal: MutableList<ResourceData>? = null

    @Transient
    var videoLocal: ResourceData? = null

    @Transient
    var isExpired: Boolean? = null

    /**
     * Unlike OrderRatingDetail.author, which is read from "user", this one is never filled from
     * JSON.
     */
    @Transient
    var author: OrderRatingAuthor? = null
}
