/*
 * The id, value and video URL of uploaded header media; any of them may be null.
 */
package solnoria.com.core_app.data.model.business_detail.header_shop

/**
 * The uploaded header media.
 */
class MediaHeaderResponse {
    var value: String? = null
    var id: Int? = null
    var videoUrl: String? = null
}
