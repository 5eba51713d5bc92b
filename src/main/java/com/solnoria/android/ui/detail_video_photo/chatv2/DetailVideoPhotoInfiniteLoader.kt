/*
 * Pages the detail list: reaching its end advances the activity's shared currentPage and fetches
 * it through the view model until maxPage; retrying refetches the current page.
 */
package com.solnoria.android.ui.detail_video_photo.chatv2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import com.solnoria.android.R

class DetailVideoPhotoInfiniteLoader(
    private val activity:DetailVideoPhotoChatActivity,
    view:View
):InfiniteLoadingHelper(view as RecyclerView, R.layout.item_loading_horizontal_wrap){

    override fun onTryAgain(className: String) {
        if(activity.currentPage<=activity.maxPage) {
            activity.viewModel.getDetail(activity.currentPage)
        }
    }

    override fun onLoadNextPage(page: Int) {
        // Advanced even past maxPage, so later retries fetch nothing.
        activity.currentPage++
        if(activity.currentPage<=activity.maxPage) {
            activity.viewModel.getDetail(activity.currentPage)
        }
    }

}
