/*
 * Data class wrapping one nullable NewsItem, compared by the item's own equality.
 */
package solnoria.com.core_app.event.news

import solnoria.com.core_app.data.model.NewsItem

data class DeleteNewsEvent(val itemNews: NewsItem?)
