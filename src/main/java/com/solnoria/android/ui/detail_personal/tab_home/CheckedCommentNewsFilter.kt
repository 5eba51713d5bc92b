/*
 * Predicate that is true for the news item whose id equals the fragment's current comment newId,
 * converted to Int.
 */
package com.solnoria.android.ui.detail_personal.tab_home

import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.utils.value

internal class CheckedCommentNewsFilter(
    private val fragment: PersonalHomeFragment
) : (NewsItem) -> Boolean {
    override fun invoke(item: NewsItem): Boolean {
        return fragment.comment?.newId.value().toInt() == item.id
    }
}
