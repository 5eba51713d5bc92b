/*
 * Adapts photo entries (RelatedMediaItem with isVideo false) to PhotoHolder views in the
 * multi-view adapter. Each holder wraps a placeholder frame and is returned before its photo
 * layout has arrived. The two click listeners are handed to each new holder, so reassigning them
 * later reaches only holders created afterwards. Lifecycle callbacks are forwarded to the holder:
 * attaching starts the tag animations, detaching clears the selected tag, and unbinding calls
 * onDestroyView.
 */
package com.solnoria.android.ui.detail_video_photo.binders

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.data.model.detail_video_photo.RelatedMediaItem
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.inflate

import com.solnoria.android.R
import com.solnoria.android.ui.detail_video_photo.fragments.PhotoHolder

class PhotoBinder(
    var onClickBackGround: View.OnClickListener? = null,
    var onClickTag: PhotoHolder.OnClickTag? = null
) :
    ItemBinder<RelatedMediaItem, PhotoHolder>() {
    override fun createViewHolder(parent: ViewGroup): PhotoHolder {
        val v = parent.inflate(R.layout.async_holder_item) as FrameLayout
        // Only the width is overridden to fill the parent; the height keeps whatever the inflated
        // layout params carry.
        v.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        val holder = PhotoHolder(v, onClickBackGround, onClickTag)
        // The photo content is inflated asynchronously into the placeholder frame
        v.context.asyncLayoutInflater(R.layout.item_detail_photo, v) {
            holder.addView(it)
        }
        return holder
    }

    override fun canBindData(item: Any?): Boolean {
        // Videos are rejected here, so VideoBinder, whose check requires isVideo, takes them
        // instead.
        return item is RelatedMediaItem && !item.isVideo
    }

    override fun bindViewHolder(holder: PhotoHolder?, item: RelatedMediaItem?) {
        if (holder == null || item == null) return
        // The item is only null-checked; bindData receives nothing from it here.
        holder.bindData()
    }

    override fun onAttached(holder: PhotoHolder?) {
        super.onAttached(holder)
        if (holder == null) return
        holder.runAnimationTags()
    }

    override fun onDetached(holder: PhotoHolder?) {
        super.onDetached(holder)
        if (holder == null) return
        holder.clearSelectedTag()
    }

    override fun unbind(holder: PhotoHolder?) {
        super.unbind(holder)
        if (holder == null) return
        holder.onDestroyView()
    }
}
