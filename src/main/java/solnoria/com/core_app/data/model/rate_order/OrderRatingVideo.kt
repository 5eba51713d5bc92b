/*
 * Video form of a review image. It inherits id, review-product id, cdn and url, and adds duration
 * and a thumbnail.
 */
package solnoria.com.core_app.data.model.rate_order

import com.google.gson.annotations.SerializedName

/**
 * order_review_product_id
 * duration
 * cdn
 * id
 */
class OrderRatingVideo : OrderRatingImage() {
    @SerializedName("duration")
    var duration: Long? = null

    /**
     * The thumbnail is a nested object with its own path, cdn and url.
     */
    @SerializedName("thumbnail")
    var thumbnail: ThumbnailVideo? = null
}
