/*
 * Accepts the news item whose id equals the newsId carried by the UpdateHomeComment event.
 */
package com.solnoria.android.group.detail

import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.event.comment.UpdateHomeComment

class NewsIdMatcher(private val event: UpdateHomeComment) : (NewsItem) -> Boolean {
    override fun invoke(item: NewsItem) = event.newsId == item.id
}
