package com.solnoria.android.ui.main.home

import solnoria.com.core_app.data.model.NewsItem

import com.solnoria.android.ui.main.home.adapter.NewsAdapter

/**
 * Matches news items with the same owner as the news item in [NewsAdapter.dataInteractShop]
 */
private object SameShopNewsFilter : (NewsItem) -> Boolean {
    /**
     * Both shopId and id must match, and two null owners also count as equal.
     */
    override fun invoke(it: NewsItem) = it.run {
        owner?.shopId == NewsAdapter.dataInteractShop?.second?.owner?.shopId &&
                owner?.id == NewsAdapter.dataInteractShop?.second?.owner?.id
    }
}
