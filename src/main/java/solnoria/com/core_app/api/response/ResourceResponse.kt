package solnoria.com.core_app.api.response

/**
 * What an upload returns: the stored paths of the original, its thumbnail and crop, or of the
 * video. index and subIndex (and the link/linkOfVideo/icon/audio markers) are set locally to
 * place the result back on the item it was uploaded for.
 */
class ResourceResponse {
    var original: String? = null
    var thumbnail: String? = null
    /** What the uploaded file is for in a story (summary image, background video), set by the uploader. */
    var type: String? = null
    var crop: String? = null
    var video: String? = null
    var image: String? = null
    var name: String? = null
    var originalImage: OriginaImage? = null
    var originThumbnail: OriginaImage? = null

    /** An upload with a video path is a video; otherwise it is an image. */
    val isVideo: Boolean get() = video != null

    var index: Int? = null
    var subIndex: Int? = null
    var link: String? = null
    var linkOfVideo: String? = null
    var icon: String? = null
    var audio: String? = null
    /** Markers of a product upload: set when the image belongs to an album or to a property. */
    var album: String? = null
    var properties: String? = null

    /** A duplicated media file: the path it was copied from and the path of the copy. */
    var from: String? = null
    var to: String? = null
}
