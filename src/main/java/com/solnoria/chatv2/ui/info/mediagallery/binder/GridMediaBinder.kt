/*
 * Shows one gallery section of chat media as a row that holds its own nested list of images,
 * videos, files or links. The binder returns a holder with a light frame right away, then inflates
 * the grid layout asynchronously and hands it over through addView; until the flParent tag is set,
 * the holder's methods return early. After that, the holder sets up a nested adapter and layout,
 * fills its ListSection from the bound item, and appends load-more payloads. As a Toro player, it
 * turns playback in its nested container on and off.
 */
package com.solnoria.chatv2.ui.info.mediagallery.binder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.StorySpacingItemDecoration
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.ul.spannedgridlayoutmanager.SpanSize
import solnoria.com.core_app.ul.spannedgridlayoutmanager.SpannedGridLayoutManager
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.isNotNullAndEmpty
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.info.data.MediaItem
import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container
import kotlinx.android.synthetic.main.async_holder_item_media.*
import kotlinx.android.synthetic.main.grid_media_layout.*

class GridMediaBinder<T>(
    var typeData: String, private val listener: MediaListener? = null
) :
    ItemBinder<MediaItem, GridMediaBinder.GridMediaHolder<T>>() {
    // Shared by every holder this binder creates, so nested lists reuse each other's views; view
    // type 1 keeps at most three spare views.
    private val recyclerViewPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(1, 3)
    }

    interface MediaListener {
        fun openMedia(data: Any?)
    }

    // The holder is returned before its grid layout exists; the async callback later calls
    // addView, which finishes setup and binds whatever item is set by then.
    override fun createViewHolder(parent: ViewGroup?): GridMediaHolder<T> {
        val root = inflate(parent!!, R.layout.async_holder_item_media) as FrameLayout
        return GridMediaHolder<T>(
            root, recyclerViewPool, typeData, listener
        ).apply {
            root.context.asyncLayoutInflater(R.layout.grid_media_layout, root) {
                this@apply.addView(it)
            }
        }
    }

    override fun bindViewHolder(holder: GridMediaHolder<T>?, item: MediaItem?) {
        if (holder == null || item == null) return
        holder.bindData()
    }

    // Only the first payload is read, and only when it is a list; its entries are appended to the
    // nested list instead of rebinding the section.
    override fun bindViewHolder(
        holder: GridMediaHolder<T>?,
        item: MediaItem?,
        payloads: MutableList<Any>?
    ) {
        if (payloads.isNotNullAndEmpty()) {
            val data = payloads?.get(0) as? MutableList<Any>
            if (data != null && holder != null) {
                holder.addMediaLoadMore(data)
            }
        }
    }

    override fun unbind(holder: GridMediaHolder<T>?) {
        super.unbind(holder)
        holder ?: return
        holder.adapter.uiJobScheduler.setDestroyJob(true)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is MediaItem
    }

    class GridMediaHolder<T>(
        itemView: View,
        val recyclerViewPool: RecyclerView.RecycledViewPool,
        var typeData: String, private val listener: MediaListener? = null
    ) : ItemViewHolder<MediaItem>(itemView), ToroPlayer {

        val adapter = MultiViewAdapter()
        private val dataManager = ListSection<Any>()

        /**
         * setUpEvent returns at once while the tag is null; addView calls it again after setting
         * the tag.
         */
        init {
            setUpEvent()
        }

        fun addView(view: View) {
            flParent.addView(view)
            // A non-null tag marks that the grid layout has been inflated
            flParent.tag = ""
            // The tag must be set before these two calls, since both return early while it is
            // null.
            setUpEvent()
            bindData()
        }

        private fun setUpEvent() {

            if (flParent.tag == null) return
            adapter.registerItemBinders(MediaPerDayBinder<Any?>(itemView.context, listener))
            adapter.registerItemBinders(LinkPerDayBinder(itemView.context))
            adapter.registerItemBinders(FilePerDayBinder(itemView.context))
            adapter.addSection(dataManager)


            // Images and videos get a three-column spanned grid, files and links a vertical list
            // with 10dp spacing, and any other typeData no layout manager.
            val layoutManager = when (typeData) {
                ChatType.IMAGE.value, ChatType.VIDEO.value -> {
                    SpannedGridLayoutManager(
                        itemView.context, SpannedGridLayoutManager.Orientation.VERTICAL, 3
                    ).apply {
                        // Spans follow the current list size: one item fills 3x3; with three or
                        // more, the first is 2x2 and the rest 1x1, so five items give one large
                        // tile and four small ones; exactly two items stay 1x1 each.
                        spanSizeLookup = SpannedGridLayoutManager.SpanSizeLookup { position ->
                            if (dataManager.size() == 1) {
                                SpanSize(3, 3)
                            } else {
                                when {
                                    position == 0 && dataManager.size() > 2 -> SpanSize(2, 2)
                                    else -> SpanSize(1, 1)
                                }
                            }
                        }
                    }
                }
                ChatType.FILE.value, ChatType.LINK.value -> {
                    LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
                        .apply {
                            rvGridMedia.addItemDecoration(
                                StorySpacingItemDecoration(
                                    itemView.context, R.dimen._10dp
                                )
                            )
                        }
                }
                else -> null
            }


            rvGridMedia?.apply {
                setLayoutManager(layoutManager)
                setRecycledViewPool(recyclerViewPool)
                setItemViewCacheSize(3)
                // Each nested player waits 200 ms before it starts.
                setPlayerDispatcher { 200 }
                adapter = this@GridMediaHolder.adapter
            }
        }

        /**
         * Replaces the nested list with the item's media and shows its date; does nothing before
         * inflation or when no item is bound.
         */
        fun bindData() {
            if (flParent.tag == null) return
            item?.let {
                dataManager.set(it.listMedia)
                tvDate.text = it.timeText
            }
        }

        override fun isPlaying(): Boolean {
            if (flParent.tag == null) return false

            return rvGridMedia.filterBy(Container.Filter.PLAYING).size > 0
        }

        /**
         * Before inflation the outer view stands in, since the nested list is not there yet.
         */
        override fun getPlayerView(): View {
            return if (flParent.tag == null) itemView else rvGridMedia
        }

        /**
         * The NONE selector stops the nested container from picking players; play restores DEFAULT
         * so it picks them again.
         */
        override fun pause() {
            rvGridMedia.setPlayerSelector(PlayerSelector.NONE)
        }

        override fun wantsToPlay(): Boolean {
            if (flParent.tag == null) return false
            // Wants to play only when at least 95% of this row is visible within the nested list's
            // parent.
            return ToroUtil.visibleAreaOffset(
                this,
                rvGridMedia.parent
            ) >= 0.95f
        }

        override fun play() {
            rvGridMedia.setPlayerSelector(PlayerSelector.DEFAULT)
        }

        /**
         * A new PlaybackInfo is returned each time, so no playback position is kept for this row.
         */
        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            return PlaybackInfo()
        }

        override fun getPlayerOrder(): Int {
            return this.absoluteAdapterPosition
        }

        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            if (flParent.tag == null) return
            rvGridMedia.setPlayerSelector(PlayerSelector.NONE)
        }

        /**
         * Pauses each managed player that is playing, releases all of them, then disables
         * selection so none restarts.
         */
        override fun release() {
            if (flParent.tag == null) return
            rvGridMedia.filterBy(Container.Filter.MANAGING).forEach {
                if (it.isPlaying) {
                    it.pause()
                }
                it.release()
            }
            rvGridMedia.setPlayerSelector(PlayerSelector.NONE)
        }

        /**
         * Appends to the nested list, keeping what bindData set earlier.
         */
        fun <T> addMediaLoadMore(data: MutableList<T>) {
            dataManager.addAll(data as MutableList<Any>)
        }
    }
}
