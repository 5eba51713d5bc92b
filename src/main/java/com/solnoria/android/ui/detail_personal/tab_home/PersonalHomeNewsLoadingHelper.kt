/*
 * Handles next-page requests from the infinite-scroll helper for the personal home news list. It
 * ignores the page argument, advances the fragment's own currentPage instead, and then calls the
 * news API that matches the fragment's mTypeNew.
 */
package com.solnoria.android.ui.detail_personal.tab_home

import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import com.solnoria.android.common.ul.InfiniteLoadingShimmerBinder
import com.solnoria.android.common.ul.PlayerViewContainer
import com.solnoria.android.ui.detail_personal.adapter.PersonalHomeNewsAdapter

class PersonalHomeNewsLoadingHelper(
    private val fragment: PersonalHomeFragment,
    container: PlayerViewContainer,
    binder: InfiniteLoadingShimmerBinder
) : InfiniteLoadingHelper(container, binder) {

    override fun onLoadNextPage(page: Int) {
        fragment.currentPage += 1

        // NEWS_VIEW selects callAPIGetNews; any other mTypeNew value selects callAPIGetNewsByTime.
        if (fragment.mTypeNew == PersonalHomeNewsAdapter.NEWS_VIEW)
            fragment.callAPIGetNews()
        else
            fragment.callAPIGetNewsByTime()
    }

    override fun onTryAgain(className: String) {}
}
