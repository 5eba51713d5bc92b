/*
 * Predicate that matches a NewsItem whose id equals the fragment's comment newId, which is read
 * again and turned into an Int on every call.
 */
package com.solnoria.android.ui.main.home

import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.utils.value

private class CheckedCommentMatcher(private val fragment: HomeFragment) :
    (NewsItem) -> Boolean {
    override fun invoke(it: NewsItem) = (fragment.comment?.newId.value().toInt() == it.id)
}
