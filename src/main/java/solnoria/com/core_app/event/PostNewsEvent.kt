package solnoria.com.core_app.event

import solnoria.com.core_app.data.model.NewsItem

/**
 * Đăng tin, type là trạng thái đăng tin
 */
class PostNewsEvent {

    /**
     * Defaults to PROCESSING; senders set SUCCESS or FAIL to report the outcome.
     */
    var type: Type = Type.PROCESSING
    var newsItem: NewsItem? = null
    var isEdit = false

    enum class Type {
        PROCESSING,
        SUCCESS,
        FAIL
    }
}
