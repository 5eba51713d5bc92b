/*
 * Holds banner data: two string lists, video and gallery flags defaulting false, and an optional
 * thumbnail.
 */
package solnoria.com.core_app.data.model.product_detail.local

data class BannerProduct (
    var categoryName: List<String>,
    var path: List<String>,
    var hasVideo: Boolean= false,
    var thumbnailVideo: String?=null,
    var hasGallery: Boolean = false
)
