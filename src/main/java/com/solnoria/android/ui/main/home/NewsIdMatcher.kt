/*
 * Predicate that matches a NewsItem whose id equals the newsId carried by the wrapped
 * UpdateHomeComment event.
 */
package com.solnoria.android.ui.main.home

import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.event.comment.UpdateHomeComment

private class NewsIdMatcher(private val event: UpdateHomeComment) :
    (NewsItem) -> Boolean {
    override fun invoke(newsItem: NewsItem) = event.newsId == newsItem.id
}
