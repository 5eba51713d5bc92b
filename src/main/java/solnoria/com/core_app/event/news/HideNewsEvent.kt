/*
 * Data class with a nullable NewsItem; isUndo stays false unless a caller passes true.
 */
package solnoria.com.core_app.event.news

import solnoria.com.core_app.data.model.NewsItem

data class HideNewsEvent(val itemNews: NewsItem?, val isUndo: Boolean = false)
