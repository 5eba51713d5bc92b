/*
 * Binds a grid-links section to a row that holds a horizontal, paged list of links, and lets that
 * row act as one video player for an outer Toro container. create inflates the row and wires the
 * see-all tap, bind sets the background, page indicator and links, and the holder's init builds
 * the inner adapter once per holder. Playback calls from the outer container are passed down to
 * the inner list by switching its player selector and saving or restoring per-player PlaybackInfo.
 */
package com.solnoria.android.ui.links_relationship.binders

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import androidx.recyclerview.widget.SnapHelper

import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder.OnItemClickListener
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.util.PayloadProvider
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.links_relationship.GridCustomLinks
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.ul.CustomGridPlayerSelector
import com.solnoria.android.common.ul.SnapToBlock
import com.solnoria.android.ui.links_relationship.ColorBackgroundItem
import com.solnoria.android.ui.main.home.binders.ads.FitRowGridLayoutManager
import com.solnoria.android.utils.ExtraPlaybackInfo

import im.ene.toro.PlayerSelector
import im.ene.toro.ToroPlayer
import im.ene.toro.ToroUtil
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.widget.Container
import im.ene.toro.widget.Container.Filter

import kotlinx.android.synthetic.main.item_grid_links_relationship.view.*

import kotlin.math.floor

class GridRowsViewBinder(
    var context: Context,
    var colorBackgroundItem: ColorBackgroundItem? = null,
    var clickListener: OnItemClickListener<CustomLink>? = null
) : ItemBinder<GridCustomLinks, GridRowsViewBinder.GridRowViewHolder>() {

    /**
     * Set through setAllListener and read at tap time, so it can be set after holders already
     * exist.
     */
    var clickAllListener: OnItemClickListener<GridCustomLinks>? = null
    /**
     * One pool per binder, handed to every row holder it creates so inner link views can be reused
     * across rows.
     */
    val recycledViewPool: RecycledViewPool = RecycledViewPool()
    fun setAllListener(clickAllListener: OnItemClickListener<GridCustomLinks>?) {
        this.clickAllListener = clickAllListener
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): GridRowViewHolder {
        val holder = GridRowViewHolder(
            inflater.inflate(R.layout.item_grid_links_relationship, parent, false),
            recycledViewPool,
            colorBackgroundItem,
            clickListener
        )
        // holder.item is read when the tap happens, so it reports whichever section the holder is
        // bound to then, not the one at creation.
        holder.containerView.tvSeeAll.setOnClickListener { clickAllListener?.onItemClick(it, holder.item) }
        return holder
    }

    override fun bind(holder: GridRowViewHolder?, item: GridCustomLinks?) {
        holder?.apply {
            item?.apply {
                cateId.value().let {
                    this@GridRowsViewBinder.colorBackgroundItem?.getColorBackgroundItem(it).value().let {
                        // A value of 0 means there is no background resource, so any earlier one is cleared.
                        if (it != 0) {
                            itemView.setBackgroundResource(it)
                        } else {
                            itemView.background = null
                        }
                    }
                }
                // Five links per page; a partial page counts as a full one
                val pageCount = links?.size.value().toDouble().div(5).let {
                    val pageSize = links?.size.value().div(5)
                    if (it - floor(it) > 0) pageSize + 1 else pageSize
                }
                // With one page or none there is nothing to page through, so the indicator is
                // hidden, and the see-all label takes the same visibility.
                containerView.indicator.visibility = if (pageCount <= 1) View.GONE else View.VISIBLE
                containerView.tvSeeAll.visibility = containerView.indicator.visibility
                // A recycled holder would otherwise keep the scroll offset of the section it
                // showed before.
                containerView.rvRowLinks.scrollToPosition(0)
                holder.links?.set(item.links)
            }
        }
    }


    override fun canBindData(item: Any?): Boolean = item is GridCustomLinks

    class GridRowViewHolder(
        itemView: View?,
        recycledViewPool: RecycledViewPool,
        var colorBackgroundItem: ColorBackgroundItem? = null,
        var clickListener: OnItemClickListener<CustomLink>? = null
    ) : ItemViewHolder<GridCustomLinks>(itemView), ToroPlayer {


        /**
         * Attached and detached with the row in onAttached and onDetached, not here.
         */
        val snapHelperLinks: SnapHelper = SnapToBlock(1)
        var links: DataListManager<CustomLink>? = null

        init {
            containerView.tvSeeAll.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            val adapter = RecyclerAdapter()
            containerView.rvRowLinks.apply {
                // With no view cache, inner views leaving the screen go straight to the shared
                // pool instead of staying with this row.
                setItemViewCacheSize(0)
                setRecycledViewPool(recycledViewPool)
                // The 5 passed here matches the five links per page that bind assumes when it
                // counts pages.
                layoutManager = FitRowGridLayoutManager(itemView?.context!!, 5, RecyclerView.HORIZONTAL, false)
                val provider = object : PayloadProvider<CustomLink> {
                    override fun getChangePayload(oldItem: CustomLink?, newItem: CustomLink?): Any = ""
                    // Only ids are compared, so an updated link that keeps its id counts as
                    // unchanged content.
                    override fun areContentsTheSame(oldItem: CustomLink?, newItem: CustomLink?): Boolean =
                        oldItem?.id == newItem?.id
                }
                links = DataListManager(adapter, provider)
                adapter.registerBinder(LinksRelationshipVerticalBinder(itemView?.context!!, colorBackgroundItem, clickListener))
                adapter.registerBinder(LinksRelationshipVideoVerticalBinder(itemView?.context!!, colorBackgroundItem, clickListener))
                adapter.addDataManager(links)
                setAdapter(adapter)
            }
            with(containerView.indicator) {
                attachToRecyclerView(containerView.rvRowLinks)
            }
        }

        override fun isPlaying(): Boolean = containerView.rvRowLinks.filterBy(Filter.PLAYING).size > 0

        override fun getPlayerView(): View = containerView.rvRowLinks

        /**
         * Clearing the selector stops any inner player from being chosen; play puts a
         * CustomGridPlayerSelector back.
         */
        override fun pause() {
            containerView.rvRowLinks.setPlayerSelector(PlayerSelector.NONE)
        }

        /**
         * The row asks to play only when at least 40 percent of it is visible inside its parent.
         */
        override fun wantsToPlay(): Boolean = ToroUtil.visibleAreaOffset(this, itemView.parent) >= 0.4f

        override fun play() {
            containerView.rvRowLinks.setPlayerSelector(CustomGridPlayerSelector())
        }

        /**
         * Carries the inner list's latest per-player infos with this row and records the first
         * playing inner player's order as the resume window.
         */
        override fun getCurrentPlaybackInfo(): PlaybackInfo {
            val info = ExtraPlaybackInfo(containerView.rvRowLinks.latestPlaybackInfos)
            val playeds = containerView.rvRowLinks.filterBy(Filter.PLAYING)
            if (playeds.size >= 1) {
                info.setResumeWindow(playeds[0].playerOrder)
            }
            return info
        }

        /**
         * Players still playing have their position saved before pausing, so a later
         * getCurrentPlaybackInfo includes it; every managed player is then released.
         */
        override fun release() {
            containerView.rvRowLinks.filterBy(Filter.MANAGING).forEach { player ->
                if (player.isPlaying) {
                    containerView.rvRowLinks.savePlaybackInfo(player.playerOrder, player.currentPlaybackInfo)
                    player.pause()
                }
                player.release()
            }

            containerView.rvRowLinks.setPlayerSelector(PlayerSelector.NONE)
        }

        /**
         * Copies the per-player infos of an ExtraPlaybackInfo into the inner list keyed by player
         * order; any other PlaybackInfo is ignored. The selector ends at NONE, so nothing plays
         * until play is called.
         */
        override fun initialize(container: Container, playbackInfo: PlaybackInfo) {
            if (playbackInfo is ExtraPlaybackInfo) {
                val infos = playbackInfo.actualInfo
                if (infos != null && infos.size() > 0) {
                    (0 until infos.size())
                        .forEach { pos ->
                            val order = infos.keyAt(pos)
                            containerView.rvRowLinks.savePlaybackInfo(order, infos.get(order) as PlaybackInfo)
                        }
                }
            }

            containerView.rvRowLinks.setPlayerSelector(PlayerSelector.NONE)
        }

        /**
         * Uses the row's adapter position, so the order follows the row's place in the outer list.
         */
        override fun getPlayerOrder(): Int = adapterPosition
    }

    override fun onAttached(holder: GridRowViewHolder?) {
        holder?.run {
            snapHelperLinks.attachToRecyclerView(containerView.rvRowLinks)
        }
    }

    override fun onDetached(holder: GridRowViewHolder?) {
        holder?.run {
            snapHelperLinks.attachToRecyclerView(null)
        }
    }
}
