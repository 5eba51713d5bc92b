/*
 * Infinite-loading helper for the group post list: retrying and loading the next page both call
 * getGroupPost, ignoring className and page. The view must be a PlayerViewContainer, otherwise the
 * cast throws.
 */
package com.solnoria.android.group.detail

import android.view.View

import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper

import com.solnoria.android.common.ul.PlayerViewContainer

class GroupPostLoadingHelper(private val activity: DetailGroupActivity, view: View) :
    InfiniteLoadingHelper(view as PlayerViewContainer) {
    override fun onTryAgain(className: String) {
        activity.getGroupPost()
    }

    override fun onLoadNextPage(page: Int) {
        activity.getGroupPost()
    }
}
