/*
 * Data class wrapping one nullable NewsItem, equal when the wrapped items are equal.
 */
package solnoria.com.core_app.event.news

import solnoria.com.core_app.data.model.NewsItem

data class LikeNewsEvent(val itemNews: NewsItem?)
