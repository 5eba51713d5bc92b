/*
 * Shows a follower's name and avatar as a header item, built in two stages. createViewHolder
 * returns a holder around a placeholder frame at once, then inflates the real row in the
 * background. The callback passes the row to HeaderHolder.addView, which attaches it, marks the
 * frame through its tag and fills it from the holder's item. This binder accepts any Follower
 * item.
 */
package com.solnoria.android.ui.timeline_video.binders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.timeline_video.Follower
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

import kotlinx.android.synthetic.main.async_holder_item.*
import kotlinx.android.synthetic.main.item_header_filter_follower_layout.view.*

class ItemHeaderFilterFollowerBinder(val mContext: Context) :
    ItemBinder<Follower, ItemViewHolder<Follower>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<Follower> {
        val view = inflate(parent, R.layout.async_holder_item) as FrameLayout
        val holder = HeaderHolder(view)
        // The row only arrives in this callback, so the returned holder has no row content until
        // it runs.
        view.context.asyncLayoutInflater(R.layout.item_header_filter_follower_layout, view) {
            holder.addView(it)
        }
        return holder
    }

    override fun canBindData(item: Any) = item is Follower

    override fun bindViewHolder(holder: ItemViewHolder<Follower>, item: Follower) {

    }

    class HeaderHolder(itemView: View) : ItemViewHolder<Follower>(itemView) {


        fun addView(view: View) {
            flParent.addView(view)
            flParent.tag = ""
            initViews()
            bindData()
        }


        private fun initViews() {

        }


        fun bindData() {
            // Filling waits until addView has set the tag, because the row views it writes to
            // exist only after the background inflation.
            if (flParent.tag == null) return
            containerView?.tvNameUser?.let { tv ->
                tv.text = item?.name.value()
            }
            ImageUtils.loadImage(itemView.context, item?.avatar.value(), containerView?.ivAvatar)
        }

    }
}
