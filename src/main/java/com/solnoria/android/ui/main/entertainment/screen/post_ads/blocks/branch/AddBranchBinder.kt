/*
 * Binds a DataSection of type "link_type_03" into a horizontal, page-snapping list. The list is
 * backed by one StoreSystemAdapter that is built in init and set on every holder this binder
 * creates. bind replaces that adapter's data with the section's list, and addData, updateData and
 * getData then edit or read that same data.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.branch

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.entertainment.detail.DataSection
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.setMargin

import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.base.ToroPlayerListViewHolder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.store_system.StoreSystemAdapter

import im.ene.toro.widget.Container

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class AddBranchBinder(
    val inflater: LayoutInflater,
    onAddLink: () -> Unit
) :
    ItemBinder<DataSection, ItemViewHolder<DataSection>>() {

    /**
     * One adapter lives for the binder's lifetime, so the helper methods act on whatever data the
     * most recent bind supplied.
     */
    private var mAdapter: StoreSystemAdapter? = null

    init {
        mAdapter = StoreSystemAdapter(inflater).apply {
            onAdd = onAddLink
            onClickDelete = {
                removeAtPosition(dataSource.indexOf(it))
            }
        }
    }

    /**
     * With itemCount 3, the new entry is placed at position 2, ahead of the current last entry.
     */
    fun addData(data: ShopDetailData) {
        // Insert before the last item of the adapter
        mAdapter?.appendItemPosition(data, mAdapter?.itemCount.value() - 1)
    }

    fun getData(): List<ShopDetailData>? {
        return mAdapter?.dataSource
    }

    fun updateData(oldData: ShopDetailData, newData: ShopDetailData) {
        // indexOf yields -1 when oldData is absent, and a null adapter also falls back to -1, so
        // the update is skipped in both cases.
        val position = mAdapter?.dataSource?.indexOf(oldData).value(-1)
        if (position > -1) {
            mAdapter?.updateItem(position, newData)
        }
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<DataSection> {
        val view =
            inflater.inflate(R.layout.item_shop_detail_highlight_product, parent, false)
        val holder = ToroPlayerListViewHolder<DataSection>(view)
        val mContainer = holder.containerView?.findViewById<Container>(R.id.container) as Container
        mContainer.layoutManager =
            LinearLayoutManager(mContainer.context, LinearLayoutManager.HORIZONTAL, false)
        mContainer.adapter = mAdapter
        mContainer.setHasFixedSize(true)
        // A SnapHelper throws if the RecyclerView already has an OnFlingListener, so it is
        // attached only when none is set.
        if (mContainer.onFlingListener == null) {
            PagerSnapHelper().attachToRecyclerView(mContainer)
        }
        val indicator = holder.containerView?.findViewById<ScrollingPagerIndicator>(R.id.indicator) as ScrollingPagerIndicator
        indicator.attachToRecyclerView(mContainer)
        // While an add callback is set, the item's horizontal padding and all of its margins are
        // cleared, and its vertical padding is kept.
        if (mAdapter?.onAdd != null) {
            holder.itemView.setPadding(0, holder.itemView.paddingTop, 0, holder.itemView.paddingBottom)
            holder.itemView.setMargin(
                0, 0,
                0,
                0
            )
        }
        return holder
    }

    override fun bind(holder: ItemViewHolder<DataSection>?, item: DataSection?) {
        if (holder != null) {
            // Copying into a new ArrayList keeps the adapter from holding the section's own list.
            mAdapter?.dataSource = ArrayList(item?.dataList.value())
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is DataSection && item.type == "link_type_03"
    }
}
