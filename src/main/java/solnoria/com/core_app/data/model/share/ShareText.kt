package solnoria.com.core_app.data.model.share

/**
 * A text to share.
 */
class ShareText(
    var content: String? = null
)
