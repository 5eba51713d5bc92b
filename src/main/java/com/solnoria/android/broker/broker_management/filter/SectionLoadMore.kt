/*
 * Both load-more and retry delegate to callAPI, which reads the activity's own page counter rather
 * than the page argument.
 */
package com.solnoria.android.broker.broker_management.filter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper

class SectionLoadMore(private val activity: BrokerFilterActivity, view: View) : InfiniteLoadingHelper(view as RecyclerView) {
    override fun onLoadNextPage(page: Int) {
        activity.callAPI()
    }

    override fun onTryAgain(apiType: String) {
        activity.callAPI()
    }
}
