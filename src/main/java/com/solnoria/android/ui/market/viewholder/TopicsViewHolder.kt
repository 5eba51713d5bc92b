/*
 * Shows market topics as a horizontally scrolling grid of two rows with block snapping and a dot
 * indicator. All views are wired once in init, with stable ids enabled before the adapter is
 * attached. The click listener is supplied afterwards through setOnClickItem, which forwards it to
 * the topic adapter.
 */
package com.solnoria.android.ui.market.viewholder

import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.market.GroupMarketProduct

import com.solnoria.android.R
import com.solnoria.android.common.ul.SnapToBlock
import com.solnoria.android.ui.market.adapter.TopicMarketAdapter

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class TopicsViewHolder(
    itemView: View,
    val recycledViewPool: RecyclerView.RecycledViewPool
) : BaseHolder<GroupMarketProduct>(itemView) {
    var adapterTopics: TopicMarketAdapter? = null

    init {
        (containerView?.findViewById<View>(R.id.rvTopics) as RecyclerView).setRecycledViewPool(recycledViewPool)
        adapterTopics = TopicMarketAdapter(LayoutInflater.from(itemView.context))
        adapterTopics?.setHasStableIds(true)
        (containerView?.findViewById<View>(R.id.rvTopics) as RecyclerView).apply {
            // Lets RecyclerView skip re-measuring itself when the adapter contents change.
            setHasFixedSize(true)
            // With HORIZONTAL orientation, spanCount 2 means two rows, so six topics fill three
            // columns that scroll sideways.
            layoutManager = GridLayoutManager(
                itemView.context
                , 2, RecyclerView.HORIZONTAL, false
            )
            adapter = adapterTopics
        }
        val snapToBlock = SnapToBlock(1)
        snapToBlock.attachToRecyclerView(containerView?.findViewById<View>(R.id.rvTopics) as RecyclerView)
        val dotsIndicator = containerView?.findViewById<View>(R.id.indicator) as ScrollingPagerIndicator
        // Attached after the layout manager and adapter are set, so the indicator reads pages from
        // a configured list.
        dotsIndicator.attachToRecyclerView(containerView?.findViewById<View>(R.id.rvTopics) as RecyclerView)
    }

    /**
     * Calling with no argument passes null to the adapter.
     */
    fun setOnClickItem(onclick: TopicMarketAdapter.OnClickItem? = null) {
        adapterTopics?.setOnClick(onclick)
    }
}
