/*
 * Shows a list of ad links as a paged, horizontally scrolling grid inside one row of an outer
 * multi-view list. GridRowsViewBinder only accepts a list after setBindData(true), and it shares
 * one RecycledViewPool across every holder it creates. Each GridRowViewHolder builds its own
 * nested adapter, section and grid layout manager once, in its init. On each bind, a scheduled job
 * sizes the page indicator, resets the scroll and replaces the section's items. The snap helper is
 * attached when a holder's view is attached and released when it is detached.
 */
package com.solnoria.android.ui.detail_ads_news.binders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import solnoria.com.core_app.data.model.ads_news.AdsLink
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import com.solnoria.android.R
import com.solnoria.android.common.ul.SnapToBlock
import com.solnoria.android.ui.main.home.binders.ads.FitRowGridLayoutManager
import im.ene.toro.widget.Container
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class GridRowsViewBinder(
    var context: Context,
    var clickListener: ItemViewHolder.OnItemClickListener<AdsLink>? = null
) : ItemBinder<List<AdsLink>, GridRowsViewBinder.GridRowViewHolder>() {

    /**
     * Passed to every holder's inner RecyclerView, so link item views recycled in one row can be
     * reused by another.
     */
    val recycledViewPool = RecyclerView.RecycledViewPool()
    /**
     * Receives the holder's whole list, which may be null, when tvSeeAll is clicked.
     */
    var clickAllListener: ItemViewHolder.OnItemClickListener<List<AdsLink>?>? = null
    /**
     * Starts false, so canBindData rejects every item until setBindData(true) is called.
     */
    private var isBindData: Boolean = false

    fun setBindData(isBindData: Boolean) {
        this.isBindData = isBindData
    }

    override fun canBindData(item: Any?): Boolean {
        // Only the runtime type is checked; the element types are not, so any MutableList passes
        // while binding is enabled.
        return item is MutableList<*> && isBindData
    }

    override fun createViewHolder(parent: ViewGroup): GridRowViewHolder {
        val view = inflate(parent, R.layout.item_grid_links_relationship)
        val holder = GridRowViewHolder(view,recycledViewPool,clickListener)
        with(holder) {
            // Set once per holder; item is read at click time, so the callback gets whichever list
            // is bound then.
            containerView!!.findViewById<FontTextView>(R.id.tvSeeAll).setOnClickListener {
                clickAllListener?.onItemClick(it, item)
            }
        }
        return holder
    }

    override fun bindViewHolder(holder: GridRowViewHolder?, item: List<AdsLink>?) {
        if (holder == null || item == null) {
            return
        }

        holder.apply {
            // The update is submitted as a job instead of running inline.
            uiJobScheduler.submitJob {
                val maxItems = 5

                // Pages hold five links; the fractional part tells whether a partial last page
                // exists.
                val y: Double = item.size.toDouble() / maxItems
                val hasLeft = y-Math.floor(y)!=0.0

                // Number of pages, rounded up when the last page is partial.
                var size = (item.size / maxItems)
                // Example: 12 links give y = 2.4, so size becomes 3 and the indicator shows; 5
                // links give exactly 1 page and 0 links give 0, and both hide it.
                if (hasLeft) size++
                containerView!!.findViewById<ScrollingPagerIndicator>(R.id.indicator).visibility = if (size <= 1) View.GONE else View.VISIBLE

                // A recycled row might be scrolled, so each new list starts on the first page.
                containerView!!.findViewById<Container>(R.id.rvRowLinks).scrollToPosition(0)
                adsLinkManager?.set(item)
            }
        }
    }

    class GridRowViewHolder(itemView: View, recycledViewPool: RecyclerView.RecycledViewPool,
                            var clickListener: ItemViewHolder.OnItemClickListener<AdsLink>? = null): ItemViewHolder<List<AdsLink>>(itemView) {
        /**
         * Each holder owns its snap helper; one fling moves by at most one block.
         */
        val snapHelperLinks: SnapHelper = SnapToBlock(maxFlingBlocks = 1)
        var adsLinkManager: ListSection<AdsLink>? = null

        init {
            val adapter = MultiViewAdapter()
            adapter.apply {
                itemView.context.apply {
                    // Span count 4 with horizontal orientation.
                    val mLayoutManager = FitRowGridLayoutManager(this,4,RecyclerView.HORIZONTAL,false)
                    // With no view cache, off-screen link views go straight to the shared pool.
                    containerView!!.findViewById<Container>(R.id.rvRowLinks).setItemViewCacheSize(0)
                    containerView!!.findViewById<Container>(R.id.rvRowLinks).setRecycledViewPool(recycledViewPool)
                    containerView!!.findViewById<Container>(R.id.rvRowLinks).layoutManager = mLayoutManager
                    adsLinkManager = ListSection(object :
                        PayloadProvider<AdsLink> {
                        override fun areItemsTheSame(oldItem: AdsLink?, item: AdsLink?): Boolean {
                            // Safe calls make two null items, or two items with null ids, count as
                            // the same.
                            return (oldItem?.id == item?.id)
                        }

                        override fun areContentsTheSame(oldItem: AdsLink?, item: AdsLink?): Boolean {
                            return oldItem == item
                        }

                        override fun getChangePayload(oldItem: AdsLink?, newItem: AdsLink?): Any? {
                            return ""
                        }
                    })
                    adsLinkManager?.let { addSection(it) }
                    // Link items are rendered by AdsLinkVerticalBinder with the holder's click
                    // listener.
                    registerItemBinders(AdsLinkVerticalBinder(this,clickListener))
                    containerView!!.findViewById<Container>(R.id.rvRowLinks).adapter = adapter
                    // The indicator follows the scroll position of rvRowLinks.
                    containerView!!.findViewById<ScrollingPagerIndicator>(R.id.indicator).attachToRecyclerView(containerView!!.findViewById(R.id.rvRowLinks))
                    // Hidden when the holder is built, although its click listener is set in
                    // createViewHolder.
                    gone(containerView!!.findViewById(R.id.tvSeeAll))
                }
            }
        }


    }

    override fun onAttached(holder: GridRowViewHolder?) {
        holder ?: return
        with(holder) {
            snapHelperLinks.attachToRecyclerView(containerView?.findViewById(R.id.rvRowLinks))
        }
    }

    override fun onDetached(holder: GridRowViewHolder?) {
        holder ?: return
        with(holder) {
            // Passing null detaches the snap helper from its current RecyclerView, so a detached
            // row keeps no fling or scroll listeners.
            snapHelperLinks.attachToRecyclerView(null)
        }

    }
}
