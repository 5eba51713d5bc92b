/*
 * Predicate that matches a NewsItem whose id equals the key of the first entry in
 * NewsAdapter.containLike, looked up again on every call.
 */
package com.solnoria.android.ui.main.home

import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.utils.value

import com.solnoria.android.ui.main.home.adapter.NewsAdapter

private object ContainLikeFilter : (NewsItem) -> Boolean {
    override fun invoke(it: NewsItem): Boolean {
        return NewsAdapter.containLike?.firstEntry()?.key.value() == it.id
    }
}
