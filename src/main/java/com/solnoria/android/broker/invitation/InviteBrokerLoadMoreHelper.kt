/*
 * Passes the list's infinite-scroll events to the fragment. Both loading the next page and trying
 * again call callAPI, which uses the fragment's own page counter rather than the page number
 * passed in.
 */
package com.solnoria.android.broker.invitation

import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper

class InviteBrokerLoadMoreHelper(private val fragment: InviteBrokerFragment, view: RecyclerView?) :
    InfiniteLoadingHelper(view) {

    override fun onLoadNextPage(page: Int) {
        fragment.callAPI()
    }

    override fun onTryAgain(className: String?) {
        fragment.callAPI()
    }
}
