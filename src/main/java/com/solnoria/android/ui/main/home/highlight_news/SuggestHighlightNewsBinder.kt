/*
 * Binds a NewsItem that carries highlight news into a row whose real layout is inflated
 * asynchronously into a placeholder FrameLayout, and shows the news list in a nested grid inside a
 * Toro container. createViewHolder inflates the placeholder and builds the holder, then starts the
 * async inflation. Its callback calls addView, which gives flParent a tag, sets up the nested
 * adapter and binds data. Until then, the holder methods that check flParent.tag skip their work
 * or return a fallback. The holder acts as a ToroPlayer for the outer container and turns play and
 * pause into player-selector changes on the inner container.
 */
package com.solnoria.android.ui.main.home.highlight_news

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.HighlightNews
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.ul.spannedgridlayoutmanager.SpanSize
import solnoria.com.core_app.ul.spannedgridlayoutmanager.SpannedGridLayoutManager
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R

import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container

import kotlinx.android.synthetic.main.async_holder_item.*
import kotlinx.android.synthetic.main.suggest_highlight_news_layout.*

class SuggestHighlightNewsBinder(val isHome: Boolean) :
    ItemBinder<NewsItem, SuggestHighlightNewsBinder.SuggestHighlightNewsHolder>() {

    // One pool is shared by every holder this binder creates, so the nested lists reuse each
    // other's inner item views; view type 1 is capped at 3 recycled views.
    private val recyclerViewPool: RecyclerView.RecycledViewPool = RecyclerView.RecycledViewPool().apply {
        setMaxRecycledViews(
            1,
            3
        )
    }

    class SuggestHighlightNewsHolder(itemView: View, val recyclerViewPool: RecyclerView.RecycledViewPool,
                                     val isHome: Boolean) :
        ItemViewHolder<NewsItem>(itemView),
        ToroPlayer {

        val adapter: MultiViewAdapter = MultiViewAdapter()
        private val dataManager = ListSection<NewsItem>()

        init {
            // setUpEvent returns at once while flParent has no tag, so in that case the setup runs
            // later from addView.
            setUpEvent()
        }

        // Called once the real layout has been inflated asynchronously into the placeholder.
        fun addView(view: View) {
            flParent.addView(view)
            // The value does not matter; any non-null tag marks the layout as attached. It is set
            // before setUpEvent and bindData so that both pass their guards.
            flParent.tag = ""
            setUpEvent()
            // bindViewHolder returns early before inflation finishes, so the current item is bound
            // here instead.
            bindData()
        }

        // A null tag on flParent means the async layout has not been attached yet.
        private fun setUpEvent() {
            if (flParent.tag == null)
                return
            tvSuggest?.text = LanguageAppManager.getInstance()
                .getTextWithKey(getString(R.string.home_57))
            adapter.registerItemBinders(HighlightNewsBinder(itemView.context, isHome))
            adapter.addSection(dataManager)
            rvSuggestHighlight?.apply {
                layoutManager =
                    SpannedGridLayoutManager(itemView.context, SpannedGridLayoutManager.Orientation.VERTICAL, 3).also {
                        // The lookup reads the holder's current item whenever it runs. With
                        // bigItemIndex 0 in the 3-column grid, position 0 spans 2 by 2 cells and
                        // every other position spans 1 by 1.
                        it.spanSizeLookup = SpannedGridLayoutManager.SpanSizeLookup { position ->
                            if (item.highlightNews?.bigItemIndex == position)
                                SpanSize(2, 2)
                            else
                                SpanSize(1, 1)
                        }
                    }
                setRecycledViewPool(recyclerViewPool)
                setItemViewCacheSize(3)
                // The lambda is the inner container's player dispatcher and returns 200 as the
                // delay for every player.
                setPlayerDispatcher { 200 }
                adapter = this@SuggestHighlightNewsHolder.adapter
            }
        }

        fun bindData() {
            if (flParent.tag == null) return
            item?.let {
                // FIRST shows the top line and the title, LAST shows only the bottom line, and any
                // other type, including null, hides all three.
                when (it.highlightNews?.type) {
                    HighlightNews.TYPE.FIRST -> {
                        gone(lineBottom)
                        visible(lineTop)
                        visible(tvSuggest)
                    }
                    HighlightNews.TYPE.LAST -> {
                        gone(lineTop)
                        gone(tvSuggest)
                        visible(lineBottom)
                    }
                    else -> {
                        gone(lineTop)
                        gone(tvSuggest)
                        gone(lineBottom)
                    }
                }
                dataManager.set(value(it.highlightNews?.data))
            }
        }

        override fun isPlaying(): Boolean {
            if (flParent.tag != null) {
                // The row counts as playing if any player in the inner container is currently
                // playing.
                val playing = rvSuggestHighlight.filterBy(Container.Filter.PLAYING)
                return playing.size > 0
            }
            return false
        }

        override fun getPlayerView(): View {
            // Before inflation the outer container gets itemView, so it still has a view to
            // measure.
            return if (flParent.tag != null) rvSuggestHighlight else itemView
        }

        override fun pause() {
            // NONE stops the inner container from selecting players to play; play() restores
            // DEFAULT so it can select them again.
            rvSuggestHighlight.setPlayerSelector(PlayerSelector.NONE)
        }

        override fun wantsToPlay(): Boolean {
            return if (flParent.tag != null)
                // The row asks to play only when at least 95% of it is visible, as ToroUtil
                // measures it against the inner recycler's parent.
                ToroUtil.visibleAreaOffset(this, rvSuggestHighlight.parent) >= 0.95f
            else
                false
        }

        override fun play() {
            rvSuggestHighlight.setPlayerSelector(PlayerSelector.DEFAULT)
        }

        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            // A fresh PlaybackInfo is returned, so this row reports no playback position of its
            // own.
            return PlaybackInfo()
        }

        override fun getPlayerOrder(): Int {
            // The adapter position gives the outer container the order in which it ranks rows.
            return adapterPosition
        }

        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            if (flParent.tag != null)
                rvSuggestHighlight.setPlayerSelector(PlayerSelector.NONE)
        }

        override fun release() {
            if (flParent.tag != null) {
                // MANAGING covers every player the inner container manages. Each one is paused if
                // it is playing and then released, and selection is turned off last.
                val bindingSet = rvSuggestHighlight.filterBy(Container.Filter.MANAGING)
                bindingSet.forEach { p ->
                    if (p.isPlaying) p.pause()
                    p.release()
                }
                rvSuggestHighlight.setPlayerSelector(PlayerSelector.NONE)
            }
        }
    }


    override fun canBindData(item: Any?): Boolean {
        // Only NewsItems with non-null highlightNews are accepted.
        return (item is NewsItem) && item.highlightNews != null
    }

    override fun createViewHolder(parent: ViewGroup): SuggestHighlightNewsHolder {
        val viewlayout = inflate(parent, R.layout.async_holder_item) as FrameLayout
        val holder = SuggestHighlightNewsHolder(viewlayout, recyclerViewPool, isHome)
        asyncLayoutInflater(viewlayout.context, R.layout.suggest_highlight_news_layout, viewlayout) {
            holder.addView(this)
        }
        return holder
    }

    override fun bindViewHolder(holder: SuggestHighlightNewsHolder?, item: NewsItem?) {
        if (holder != null && item != null)
            // item is only null-checked here; bindData reads the holder's own item.
            holder.bindData()
    }

    override fun unbind(holder: SuggestHighlightNewsHolder?) {
        super.unbind(holder)
        holder ?: return

        holder.adapter.uiJobScheduler.setDestroyJob(true)
    }
}
