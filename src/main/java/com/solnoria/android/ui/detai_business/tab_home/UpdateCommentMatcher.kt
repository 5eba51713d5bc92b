/*
 * Matches each news item whose id equals the newsId of the held UpdateHomeComment event.
 */
package com.solnoria.android.ui.detai_business.tab_home

import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.event.comment.UpdateHomeComment

        internal class UpdateCommentMatcher(private val event: UpdateHomeComment) : (NewsItem) -> Boolean {
                override fun invoke(item: NewsItem): Boolean {
                    return event.newsId == item.id
                }
            }
