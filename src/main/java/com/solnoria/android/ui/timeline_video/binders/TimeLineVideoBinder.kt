/*
 * Binds non-staggered timeline videos to TimeLineVideoHolder and passes holder lifecycle events on
 * to it. The constructor starts background inflation of eight item views into a stack.
 * createViewHolder drains that stack before falling back to ordinary inflation. The constructor
 * also builds one player config with 2-second buffers that every holder receives. Payload updates
 * carrying an Owner refresh only the status display. Detaching releases the nested link videos,
 * and unbinding cancels the holder's jobs.
 */
package com.solnoria.android.ui.timeline_video.binders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.asynclayoutinflater.view.AsyncLayoutInflater

import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo
import solnoria.com.core_app.utils.releaseVideoLink

import com.solnoria.android.R
import com.solnoria.android.ui.timeline_video.holders.TimeLineVideoHolder
import com.bumptech.glide.RequestBuilder
import com.google.android.exoplayer2.DefaultLoadControl

import im.ene.toro.exoplayer.Config

import java.util.Stack

import kotlinx.android.synthetic.main.item_timeline_video_layout.view.*
import kotlinx.android.synthetic.main.layout_item_timeline_video.view.*

class TimeLineVideoBinder(
    mContext: Context,
    val fromScreen: String,
    var mFullRequest: RequestBuilder<*>? = null,
    var glideRequest: GlideRequests? = null,
    val itemClickListener: ItemViewHolder.OnItemClickListener<TimeLineVideo>? = null,
    val statusListener: TimeLineVideoHolder.StatusListener? = null,
    val hideMenu: Boolean = false
) : ItemBinder<TimeLineVideo, TimeLineVideoHolder>() {

    companion object {
        const val NUM_CACHED_VIEWS = 8
    }

    // This is copied into each holder when the holder is created, so a later change here reaches
    // only holders created afterwards.
    var groupId: Int? = null

    private val asyncLayoutInflater = AsyncLayoutInflater(mContext)
    // The inflater callbacks fill this stack, and AsyncLayoutInflater runs them on the main
    // thread; nothing here pushes to it again once it has been drained.
    private val cachedViews = Stack<View>()
    private var config: Config

    init {
        // Pre-inflate item views in the background so createViewHolder can reuse them. The parent
        // only keeps the root's layout_width and layout_height, which an inflate without one
        // drops; the views are not added to it.
        for (i in 0 until NUM_CACHED_VIEWS) {
            asyncLayoutInflater.inflate(getLayoutResource(), FrameLayout(mContext))
            { view, resid, parent ->
                cachedViews.push(view)
            }
        }
        // All four durations are 2000 ms: the minimum and maximum buffer, the buffer needed to
        // start playback, and the buffer needed after a rebuffer. The player therefore keeps about
        // two seconds of media ahead.
        val control = DefaultLoadControl.Builder()
            .setBufferDurationsMs(2_000, 2_000, 2_000, 2_000)
            .build()

        config = Config.Builder(mContext)
            .setLoadControl(control)
            .build()
    }

    override fun getLayoutResource() = R.layout.item_timeline_video_layout

    private fun getView(parent: ViewGroup): View {
        // With eight views pre-inflated, the first eight holders take ready views if their
        // callbacks have already run; the ninth and later holders inflate synchronously.
        return if (cachedViews.isEmpty()) {
            // Use default inflate
            inflate(parent, getLayoutResource())
        } else {
            cachedViews.pop()
        }
    }

    override fun createViewHolder(parent: ViewGroup): TimeLineVideoHolder {
        val view = getView(parent)
        return TimeLineVideoHolder(
            view, fromScreen, mFullRequest, glideRequest, config, itemClickListener,
            statusListener, hideMenu
        ).apply {
            groupId = this@TimeLineVideoBinder.groupId
        }
    }

    override fun bindViewHolder(holder: TimeLineVideoHolder?, item: TimeLineVideo?) {
        if (holder != null && item != null) holder.bindData()
    }


    override fun bindViewHolder(holder: TimeLineVideoHolder?, item: TimeLineVideo?, payloads: List<Any?>?) {
        // Only the first payload is checked. An Owner there refreshes the status view, and any
        // other value leaves the holder untouched, with no full rebind.
        when {
            // status change (like, follow)
            payloads?.get(0) is Owner -> {
                holder?.showStatus()
            }
        }
    }


    override fun canBindData(item: Any?): Boolean {
        // Only items whose isStaggered equals false are accepted; any other value, null included,
        // is refused.
        return item is TimeLineVideo && (item.isStaggered == false)
    }

    override fun onAttached(holder: TimeLineVideoHolder?) {
        if (holder == null) return
        holder.updateCollapsedText()
    }

    override fun onDetached(holder: TimeLineVideoHolder?) {
        super.onDetached(holder)
        if (holder == null) return
        holder.containerView?.rvRelationshipLinks?.releaseVideoLink(true)
    }

    override fun unbind(holder: TimeLineVideoHolder?) {
        if (holder == null) return
        holder.cancelJobs()
    }
}
