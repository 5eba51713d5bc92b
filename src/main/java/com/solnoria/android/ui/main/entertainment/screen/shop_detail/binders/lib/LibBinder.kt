/*
 * Binds a section of type "lib" into a card that holds a horizontal, page-snapping media list and
 * a "current/total" indicator. create wires the layout manager, the shared LibAdapter, the Toro
 * cache manager and the snap helper. bind swaps the adapter's data and refreshes the indicator,
 * and a scroll listener updates the indicator each time scrolling settles.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.lib

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.entertainment.detail.DataSection
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.base.ToroPlayerListViewHolder

import im.ene.toro.widget.Container

import kotlinx.android.synthetic.main.item_shop_detail_title_top_section.view.*

class LibBinder(
    val inflater: LayoutInflater
) : ItemBinder<DataSection, ItemViewHolder<DataSection>>() {

    // One adapter is created per binder and attached to every holder it creates, so those holders
    // share its data and its view cache.
    private var mAdapter: LibAdapter? = LibAdapter(inflater)

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<DataSection> {
        val root =
            inflater.inflate(R.layout.item_shop_detail_title_top_section, parent, false)
        val holder = ToroPlayerListViewHolder<DataSection>(root)
        root.clipToOutline = true
        holder.containerView?.rvMedia?.apply {
            layoutManager = LinearLayoutManager(
                this.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            adapter = mAdapter
            setHasFixedSize(true)
            // Lets the Toro container look up cached playback by data item through the adapter's
            // key mapping.
            cacheManager = mAdapter

            var snapHelper: PagerSnapHelper? = null

            // PagerSnapHelper throws if a fling listener is already set, so it is attached only
            // when none exists. If one does exist, snapHelper stays null and scrolling never
            // updates the indicator.
            if (onFlingListener == null) {
                snapHelper = PagerSnapHelper()
                snapHelper.attachToRecyclerView(this)
            }

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val snapView = snapHelper?.findSnapView(this@apply.layoutManager)
                        if (snapView != null) {
                            val position = this@apply.layoutManager?.getPosition(snapView)
                            // Converts the zero-based snap position to one-based, so the page at
                            // index 2 of 5 shows "3/5".
                            holder.containerView?.tvIndicator?.asyncText("${position.value() + 1}/${mAdapter?.itemCount}")
                        }
                    }
                }
            })
        }
        return holder
    }

    override fun bind(holder: ItemViewHolder<DataSection>?, item: DataSection?) {
        if (holder != null) {
            // Every bind replaces the shared adapter's whole data list with this section's list.
            mAdapter?.setDataSource(item?.dataList.value())
            val layoutManager: LinearLayoutManager =
                holder.containerView?.rvMedia!!.layoutManager as LinearLayoutManager
            // findFirstVisibleItemPosition returns -1 before any item is laid out.
            // coerceAtLeast(0) makes the indicator show "1/5" instead of "0/5" for fresh data of
            // five items.
            holder.containerView?.tvIndicator?.asyncText("${layoutManager.findFirstVisibleItemPosition().coerceAtLeast(0) + 1}/${mAdapter?.itemCount}")
        }
    }

    override fun canBindData(item: Any?): Boolean {
        // Only DataSection items whose type is exactly "lib" are handled by this binder.
        return item is DataSection && item.type == "lib"
    }
}
