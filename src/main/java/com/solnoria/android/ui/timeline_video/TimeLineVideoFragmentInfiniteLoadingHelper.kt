/*
 * Links list paging to the fragment. A next-page request advances the fragment's currentPage
 * before reloading, while a retry reloads without changing the page.
 */
package com.solnoria.android.ui.timeline_video

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper

import com.solnoria.android.common.ul.DisablePlayBackContainer

class TimeLineVideoFragmentInfiniteLoadingHelper(private val fragment: TimeLineVideoFragment, container: DisablePlayBackContainer) : InfiniteLoadingHelper(container as RecyclerView) {
    override fun onTryAgain(className: String) {
        fragment.loadMoreDataForTimeLine()
    }

    override fun onLoadNextPage(page: Int) {
        // The page argument is not used; the fragment's own counter goes up by one per call
        // instead.
        fragment.currentPage += 1
        fragment.loadMoreDataForTimeLine()
    }
}
