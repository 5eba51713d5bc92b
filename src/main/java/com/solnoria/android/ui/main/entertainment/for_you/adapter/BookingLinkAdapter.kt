/*
 * Supplies booking-link cards for a list, inflating item layouts ahead of time into a stack so
 * creating a holder can take a ready view instead of inflating one. Construction starts a
 * main-dispatcher coroutine that creates the async inflater and begins filling the cache. getView
 * pops cached views and falls back to normal inflation when the stack is empty. onCreateViewHolder
 * sizes each card from the parent width and picks a video or image holder.
 */
package com.solnoria.android.ui.main.entertainment.for_you.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.asynclayoutinflater.view.AsyncLayoutInflater

import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.base.EntertainmentBaseAdapter

import java.util.Stack

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BookingLinkAdapter(inflater: LayoutInflater, onEdit: ((Data) -> Unit)?, private var numCache: Int = 5) : EntertainmentBaseAdapter(inflater, onEdit) {

    private lateinit var asyncLayoutInflater: AsyncLayoutInflater
    /**
     * Inflater callbacks push views here and getView pops them, so the most recently inflated view
     * is used first.
     */
    private val cachedViews = Stack<View>()
    private val layoutResource = R.layout.item_for_you_booking_link_video

    init {
        CoroutineScope(Dispatchers.Main).launch {
            asyncLayoutInflater = AsyncLayoutInflater(inflater.context)
            createCacheView()
        }
    }

    // Pre-inflates item views asynchronously so view holders can reuse them
    private fun createCacheView() {
        // Each run queues numCache inflations, so the default of 5 adds up to five views per
        // refill.
        CoroutineScope(Solnoria.instance.appExecutors.BACKGROUND).launch {
            repeat(numCache) {
                asyncLayoutInflater.inflate(layoutResource, null) { view, _, _ ->
                    cachedViews.push(view)
                }
            }
        }
    }

    private fun getView(parent: ViewGroup): View {
        return if (cachedViews.isNotEmpty()) {
            // A new batch starts only when exactly one view is left, just before the last is
            // popped; a stack that is already empty does not start one.
            if (cachedViews.size == 1) createCacheView()
            cachedViews.pop()
        } else {
            inflater.inflate(layoutResource, parent, false)
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): BaseHolder<Data> {
        val itemView = getView(parent).apply {
            // With a parent measured at 1080 px, each card is 400 px wide; an unmeasured parent
            // gives width 0.
            layoutParams = LinearLayout.LayoutParams((parent.measuredWidth / 2.7).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return when (viewType) {
            // Only view type 1 shows the player and play icon; every other value hides both.
            1 ->
                ViewHolderVideo(itemView, onEdit).also {
                    it.containerView?.findViewById<View>(R.id.playerVideo)!!.visible()
                    it.containerView?.findViewById<View>(R.id.ivPlayView)!!.visible()

                }
            else ->
                ViewHolderImage(itemView, onEdit).also {
                    it.containerView?.findViewById<View>(R.id.playerVideo)!!.gone()
                    it.containerView?.findViewById<View>(R.id.ivPlayView)!!.gone()
                }
        }.apply {
            containerView?.findViewById<FrameLayout>(R.id.flVideo)!!.clipToOutline = true
            containerView?.findViewById<View>(R.id.vBorder)!!.clipToOutline = true
            // The user is checked when the holder is created, not when it is bound, so the title
            // click stays as set for that holder.
            if (Solnoria.instance.user != null) {
                containerView?.findViewById<View>(R.id.tvTitle)!!.setOpacityClick { this@BookingLinkAdapter.onEdit?.invoke(data) }
            } else
                containerView?.findViewById<View>(R.id.tvTitle)!!.setOpacityClick(null)
        }
    }
}
