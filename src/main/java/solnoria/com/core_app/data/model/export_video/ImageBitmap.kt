package solnoria.com.core_app.data.model.export_video

/**
 * An image of a video being exported.
 */
class ImageBitmap {
    var path: String? = null

    var bitmap: android.graphics.Bitmap? = null

    var duration: Long = 0

    /** Where the image sits on the video frame. */
    var left: Float = 0f

    var top: Float = 0f
}
