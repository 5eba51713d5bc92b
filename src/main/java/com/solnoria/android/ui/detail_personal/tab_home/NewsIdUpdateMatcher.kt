/*
 * Predicate that is true for the news item whose id equals the newsId carried by the
 * UpdateHomeComment event.
 */
package com.solnoria.android.ui.detail_personal.tab_home

import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.event.comment.UpdateHomeComment

internal class NewsIdUpdateMatcher(
    private val event: UpdateHomeComment
) : (NewsItem) -> Boolean {
    override fun invoke(item: NewsItem): Boolean {
        return event.newsId == item.id
    }
}
