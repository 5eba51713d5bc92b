package com.solnoria.android.ui.main.home

import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper

import com.solnoria.android.common.ul.DisablePlayBackContainer
import com.solnoria.android.common.ul.InfiniteLoadingShimmerBinder

/**
 * Helper class help process when scroll to the last item on list
 * @see NewsInfiniteLoadingHelper.onLoadNextPage
 * @see NewsInfiniteLoadingHelper.onTryAgain
 */
class NewsInfiniteLoadingHelper(
    private val fragment: HomeFragment,
    rvNews: DisablePlayBackContainer,
    infiniteLoadingItemBinder: InfiniteLoadingShimmerBinder
) : InfiniteLoadingHelper(rvNews, infiniteLoadingItemBinder) {
    /**
     * A retry reloads the same page, since currentPage is left unchanged.
     */
    override fun onTryAgain(className: String) {
        fragment.loadMoreDataForHome()
    }

    /**
     * The page argument is ignored, and the fragment's counter advances by one before loading.
     */
    override fun onLoadNextPage(page: Int) {
        fragment.currentPage += 1
        fragment.loadMoreDataForHome()
    }
}
