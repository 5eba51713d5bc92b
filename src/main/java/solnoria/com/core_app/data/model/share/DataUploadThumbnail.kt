package solnoria.com.core_app.data.model.share

/**
 * The path of an uploaded thumbnail.
 */
class DataUploadThumbnail {
    var shareImage: String? = null
}
