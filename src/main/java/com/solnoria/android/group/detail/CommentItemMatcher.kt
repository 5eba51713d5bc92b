/*
 * Accepts a news item whose id equals the activity's current comment newId, converted to Int.
 */
package com.solnoria.android.group.detail

import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.utils.value

class CommentItemMatcher(private val activity: DetailGroupActivity) : (NewsItem) -> Boolean {
    override fun invoke(item: NewsItem) = activity.comment?.newId.value().toInt() == item.id
}
