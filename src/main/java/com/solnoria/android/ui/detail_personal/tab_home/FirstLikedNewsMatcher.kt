/*
 * Predicate that is true for the news item whose id equals the key of the first entry in
 * NewsAdapter.containLike.
 */
package com.solnoria.android.ui.detail_personal.tab_home

import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.utils.value
import com.solnoria.android.ui.main.home.adapter.NewsAdapter

internal object FirstLikedNewsMatcher : (NewsItem) -> Boolean {
    override fun invoke(item: NewsItem): Boolean {
        return NewsAdapter.containLike?.firstEntry()?.key.value() == item.id
    }
}
