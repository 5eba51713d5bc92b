/*
 * Binds a DataSection of type "lib" to a horizontal, snapping list backed by a single
 * AddLibAdapter. It lets the caller add, update and read that adapter's items. The adapter is
 * created lazily and shared by every holder that create builds. Delete clicks on tiles go straight
 * back to it through removeAtPosition. bind replaces the adapter's list only when a different
 * section object arrives.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.add_lib

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.entertainment.detail.DataSection
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.main.entertainment.base.ToroPlayerListViewHolder

import im.ene.toro.widget.Container

class AddLibBinder(
    val inflater: LayoutInflater,
    var onAdd: () -> Unit,
    var onChange: (ShopDetailData) -> Unit
) : ItemBinder<DataSection, ItemViewHolder<DataSection>>() {

    private var mLayoutManager: RecyclerView.LayoutManager? = null
    private var mBoundSection: DataSection? = null
    private val mAdapter: AddLibAdapter? by lazy { AddLibAdapter(
        inflater,
        {
            mAdapter?.removeAtPosition(it)
        }, onAdd, onChange
    ) }

    fun addData(data: ShopDetailData) {
        // The new item goes in at position itemCount - 1, ahead of the current last entry; with
        // three items it lands at index 2.
        mAdapter?.appendItemPosition(data, mAdapter?.itemCount.value() - 1)
    }

    fun scrollToEnd() {
        // Uses the layout manager from the most recent create call; before any create it does
        // nothing.
        mLayoutManager?.scrollToPosition(mAdapter?.itemCount.value() - 1)
    }

    fun updateData(oldData: ShopDetailData, newData: ShopDetailData) {
        val index = mAdapter?.dataSource?.indexOf(oldData)
        // Only an item found in the adapter list is replaced; an unknown oldData is ignored.
        if (index.value(-1) > -1) {
            mAdapter?.updateItem(index!!, newData)
        }
    }

    fun getData(): List<ShopDetailData>? {
        return mAdapter?.dataSource
    }

    override fun canBindData(item: Any?): Boolean {
        return item is DataSection && item.type == "lib"
    }

    override fun create(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemViewHolder<DataSection> {
        val view = inflater.inflate(R.layout.item_shop_detail_add_lib, parent, false)
        val vh = ToroPlayerListViewHolder<DataSection>(view)
        vh.itemView.clipToOutline = true
        vh.containerView?.findViewById<Container>(R.id.rvLib)!!.run {
            // Each create overwrites mLayoutManager, so scrollToEnd acts on the list built most
            // recently.
            mLayoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            layoutManager = mLayoutManager
            adapter = mAdapter
            setHasFixedSize(true)
            // Lets toro ask the adapter for item keys, so player state is tied to items rather
            // than positions.
            setCacheManager(mAdapter)
            // RecyclerView rejects a second fling listener, so the snap helper is attached only
            // when none is set yet.
            if (onFlingListener == null) {
                val snapHelper = LinearSnapHelper()
                snapHelper.attachToRecyclerView(this)
            }
            val margin = resources.getDimension(R.dimen._10dp).toInt()
            addItemDecoration(SpacingDecoration(margin, 0))
        }
        return vh
    }

    override fun bind(holder: ItemViewHolder<DataSection>?, item: DataSection?) {
        holder?.let {
            // Binding a new section replaces the adapter list with that section's list.
            if (item !== mBoundSection) {
                // Sections are compared by identity, so rebinding the same object keeps local
                // edits. The list is copied into a new ArrayList instead of passing the section's
                // own dataList object.
                mBoundSection = item
                mAdapter?.dataSource = ArrayList(item?.dataList.value())
            }
        }
    }
}
