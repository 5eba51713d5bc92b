/*
 * Carries the news item being edited; it stays null until a sender sets it.
 */
package solnoria.com.core_app.event

import solnoria.com.core_app.data.model.NewsItem

/**
 * sửa post
 */
class EditNewsEvent {
    var newsItem: NewsItem? = null
}
