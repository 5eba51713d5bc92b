/*
 * Shows a square "see more" tile for the follower list, which opens the full followers screen when
 * tapped. This binder accepts any String item. createViewHolder sizes a placeholder frame to a
 * quarter of the usable screen width, then inflates the tile content in the background. It hands
 * that content to the holder, which attaches it and only then sets up click handling.
 */
package com.solnoria.android.ui.timeline_video.binders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.setTextForViews

import com.solnoria.android.R
import com.solnoria.android.ui.timeline_video.followers.AllFollowersActivity

import kotlinx.android.synthetic.main.async_holder_item.*
import kotlinx.android.synthetic.main.item_seemore_follower_timeline_video.view.*

class SeeMoreFollowerBinder(val mContext: Context) :
    ItemBinder<String, SeeMoreFollowerBinder.SeeMoreFollowerHolder>() {
    override fun createViewHolder(parent: ViewGroup): SeeMoreFollowerHolder {
        val view = inflate(parent, R.layout.async_holder_item) as FrameLayout
        view.layoutParams.width = widthHorizontalItem
        view.layoutParams.height = widthHorizontalItem
        val holder = SeeMoreFollowerHolder(view)
        view.context.asyncLayoutInflater(R.layout.item_seemore_follower_timeline_video, view) {
            holder.addView(it)
        }
        return holder
    }

    override fun canBindData(item: Any): Boolean {
        return item is String
    }

    override fun bindViewHolder(holder: SeeMoreFollowerHolder, item: String) {
    }

    class SeeMoreFollowerHolder(itemView: View) : ItemViewHolder<String>(itemView) {
        fun addView(view: View) {
            flParent.addView(view)
            flParent.tag = ""
            setUpEvent()
        }

        private fun setUpEvent() {
            containerView?.clRoot?.setTextForViews()
            // The listener is on the outer frame, so the whole tile can be tapped, but it is only
            // set once the background inflation has finished.
            itemView.setOnClickListener {
                AllFollowersActivity.openAllFollowers(itemView.context)
            }
        }

    }

    // This uses integer arithmetic and is recomputed on each read: on a 1080 px wide screen where
    // 30 dp is 90 px, (1080 - 90) / 4 = 247 px, with the remainder dropped.
    private val widthHorizontalItem: Int
        get() = (UIUtils.getScreenWidth(mContext) - UIUtils.dpToPx(30)) / 4
}
