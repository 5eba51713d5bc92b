/*
 * Holds a follower row whose content view is supplied later through `addView`. That method inserts
 * the view into `flParent`, tags the parent, looks up the photo and name views, sets the click
 * handler and binds the item. `bindData` returns without doing anything while the parent has no
 * tag, so calls before `addView` leave the row untouched. Tapping the row opens the filter screen
 * for the bound follower.
 */
package com.solnoria.android.ui.timeline_video.holders

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.timeline_video.Follower
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.timeline_video.followers.FilterFollowerActivity
import com.bumptech.glide.RequestBuilder

class FollowerHolder(itemView: View, var mFullRequest: RequestBuilder<*>? = null) : ItemViewHolder<Follower>(itemView) {
    var ivPhoto: ImageView? = null
    private var tvName: RenderTextLayoutView? = null
    /**
     * The order matters: the tag must be set before `bindData`, or it would return early, and
     * `initViews` must run first so the views it fills are non-null.
     */
    fun addView(view: View) {
        containerView?.findViewById<FrameLayout>(R.id.flParent)!!.addView(view)
        containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag = ""
        initViews()
        setUpEvent()
        bindData()
    }

    fun bindData() {
        // Views are only bound once addView has attached the content and tagged the parent
        if (containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag == null) return
        tvName?.setText(item.name.value())
        ivPhoto?.let {
            // The avatar loads only when a request builder was passed in. With a null
            // `mFullRequest` the image view is left unchanged.
            mFullRequest?.load(item.avatar.value())?.into(it)
        }
    }

    private fun setUpEvent() {
        itemView.setOnClickListener {
            // `item` is read at click time, so the tap opens whichever follower is bound at that
            // moment.
            FilterFollowerActivity.Companion.openFilterFollowers(itemView.context, item)
        }
    }

    private fun initViews() {
        ivPhoto = itemView.bindView<ImageView>(solnoria.com.splitapp.ktshanoi.R.id.ivPhoto).value
        tvName = itemView.bindView<RenderTextLayoutView>(solnoria.com.splitapp.ktshanoi.R.id.tvName).value
    }
}
