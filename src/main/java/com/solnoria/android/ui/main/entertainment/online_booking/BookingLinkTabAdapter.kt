/*
 * Adapts booking-link entries into RecyclerView rows whose item views are pre-inflated off the
 * main thread and handed out from a stack. init creates an AsyncLayoutInflater on the main
 * dispatcher and queues ten inflations, and each callback sizes a view and pushes it onto the
 * cache. getView pops a cached view, queues another ten when only one is left, and inflates
 * synchronously when the stack is empty. onCreateViewHolder picks a video or image holder by
 * viewType, toggles the player views, posts an open-link event when the title is tapped, and shows
 * the edit button only when a user is set.
 */
package com.solnoria.android.ui.main.entertainment.online_booking

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.base.EntertainmentBaseAdapter
import com.solnoria.android.ui.main.entertainment.base.EntertainmentViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.Stack

class BookingLinkTabAdapter(
    inflater: LayoutInflater,
    onEdit: ((Data) -> Unit)?
) : EntertainmentBaseAdapter(
    inflater, onEdit
) {

    /**
     * LIFO cache filled by inflate callbacks and drained by getView.
     */
    private val cachedViews = Stack<View>()

    private val layoutResource = R.layout.item_booking_link_video

    /**
     * Assigned inside init's coroutine; createCacheView only runs from there or after views have
     * been cached.
     */
    private lateinit var asyncLayoutInflater: AsyncLayoutInflater

    private fun createCacheView() {

        CoroutineScope(Solnoria.getInstance().appExecutors.BACKGROUND).launch {
            // Inflations finish later through the callback, so until the first one lands, getView
            // falls back to synchronous inflation.
            for (i in 1..10) {
                asyncLayoutInflater.inflate(
                    layoutResource,
                    null
                ) { view, _, _ ->

                    view.layoutParams =
                        RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT
                        )

                    cachedViews.push(view)
                }
            }
        }
    }

    private fun getView(parent: ViewGroup?): View {
        return if (cachedViews.isNotEmpty()) {
            // Example: with 10 cached, calls one to nine see sizes 10 down to 2. The tenth sees 1,
            // queues ten more, then pops the last view.
            if (cachedViews.size == 1) {
                // Cache views in background
                createCacheView()
            }
            cachedViews.pop()
        } else {
            // No caching view
            inflater.inflate(
                layoutResource, parent, false
            )
        }
    }

    init {

        CoroutineScope(Dispatchers.Main).launch {

            asyncLayoutInflater = AsyncLayoutInflater(inflater.context)

            createCacheView()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Data> {

        val v = getView(parent)

        // viewType 1 builds a video holder with the player and play icon shown. Any other value
        // builds an image holder with both hidden, from the same layout.
        val holder: EntertainmentViewHolder = if (viewType == 1) {
            val holder = ViewHolderVideo(v, onEdit)

            holder.containerView?.findViewById<View>(R.id.playerVideo)!!.visible()
            holder.containerView?.findViewById<View>(R.id.ivPlayView)!!.visible()

            holder
        } else {
            val holder = ViewHolderImage(v, onEdit)

            holder.containerView?.findViewById<View>(R.id.playerVideo)!!.gone()
            holder.containerView?.findViewById<View>(R.id.ivPlayView)!!.gone()

            holder
        }

        // Clip the video frame to its outline
        holder.containerView?.findViewById<FrameLayout>(R.id.flVideo)!!.clipToOutline = true

        // holder.data is read at click time, so the event carries whatever item the holder is
        // bound to then.
        holder.containerView?.findViewById<FontTextView>(R.id.tvTitle)!!.setOnClickListener {
            EventBus.getDefault().post(
                Pair(
                    "event_entertainment_open_link",
                    holder.data
                )
            )
        }

        // Checked once when the holder is created, so recycled holders keep the edit button state
        // from that moment.
        if (Solnoria.getInstance().user != null) {
            holder.containerView?.findViewById<View>(R.id.ivEdit)!!.visible()

            holder.containerView?.findViewById<View>(R.id.ivEdit)!!.setOpacityClick {
                // When onEdit is null, the click does nothing.
                onEdit?.invoke(holder.data)
            }
        } else {
            holder.containerView?.findViewById<View>(R.id.ivEdit)!!.gone()
        }

        return holder
    }
}
