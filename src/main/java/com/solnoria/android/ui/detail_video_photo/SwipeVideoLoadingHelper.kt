/*
 * Pages the detail list by asking the activity's view model for its currentPage, only while that
 * page is within maxPage.
 */
package com.solnoria.android.ui.detail_video_photo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import com.solnoria.android.R

class SwipeVideoLoadingHelper(
    private val activity: DetailVideoPhotoActivity,
    recycler: View
) : InfiniteLoadingHelper(recycler as RecyclerView, R.layout.item_loading_horizontal_wrap) {
    override fun onTryAgain(className: String?) {
        if (activity.currentPage <= activity.maxPage) {
            activity.getViewModel().getDetail(activity.currentPage)
        }
    }

    override fun onLoadNextPage(cPage: Int) {
        // The page increments before the check: with currentPage 3 and maxPage 3 it becomes 4 and
        // no request is made, yet 4 is kept.
        activity.currentPage += 1
        if (activity.currentPage <= activity.maxPage) {
            activity.getViewModel().getDetail(activity.currentPage)
        }
    }
}
