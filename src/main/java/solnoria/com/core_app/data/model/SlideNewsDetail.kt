package solnoria.com.core_app.data.model

/**
 * A slide of a news item.
 */
class SlideNewsDetail {
    var content: String? = null
}
