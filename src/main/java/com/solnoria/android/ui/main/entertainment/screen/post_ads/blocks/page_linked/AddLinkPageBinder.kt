/*
 * Binds a DataSection of type link_type_01 as a horizontal list of linked pages, backed by a
 * single LinkPageAdapter that the binder owns. Every view holder made by create points its
 * RecyclerView at that same adapter. addData, updateData, getData and delete clicks all work on
 * the adapter's list, which bind refills only when a different section object arrives.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.page_linked

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.entertainment.detail.DataSection
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.link_page.LinkPageAdapter

class AddLinkPageBinder(val inflater: LayoutInflater) :
    ItemBinder<DataSection, ItemViewHolder<DataSection>>() {

    private var mAdapter: LinkPageAdapter? = null
    private var mBoundSection: DataSection? = null

    init {
        val adapter = LinkPageAdapter(inflater)
        // The clicked item is found by its index in the adapter's current list, so deletion
        // follows the list as edited rather than the section's original list.
        adapter.onClickDelete = {
            mAdapter?.removeAtPosition(adapter.dataSource.indexOf(it))
        }
        mAdapter = adapter
    }

    fun addData(data: ShopDetailData) {
        // Inserts before the current last item: with 3 items the new one goes to position 2.
        mAdapter?.appendItemPosition(data, mAdapter?.itemCount.value() - 1)
    }

    fun updateData(oldData: ShopDetailData, newData: ShopDetailData) {
        val posLink = mAdapter?.dataSource?.indexOf(oldData)
        // Skipped when oldData is not in the list, where indexOf gives -1; matching uses equals.
        if (posLink.value(-1) > -1) {
            mAdapter?.updateItem(posLink!!, newData)
        }
    }

    fun getData(): List<ShopDetailData>? {
        return mAdapter?.dataSource
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<DataSection> {
        val viewHolder = ItemViewHolder<DataSection>(
            inflater.inflate(
                R.layout.item_shop_detail_link_page,
                parent,
                false
            )
        )
        val list = viewHolder.containerView?.findViewById<RecyclerView>(R.id.rvPage) as RecyclerView
        list.layoutManager = LinearLayoutManager(list.context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = mAdapter
        list.addItemDecoration(
            SpacingDecoration(
                list.resources.getDimension(R.dimen._24dp).toInt(),
                0
            )
        )
        return viewHolder
    }

    override fun canBindData(item: Any?): Boolean {
        return item is DataSection && item.type == "link_type_01"
    }

    override fun bind(holder: ItemViewHolder<DataSection>?, item: DataSection?) {
        item?.let { section ->
            holder?.let {
                // Binding a new section replaces the adapter's data with that section's list.
                if (section !== mBoundSection) {
                    // Sections are compared by identity, so rebinding the same section after
                    // scrolling keeps edits made through addData, updateData or delete.
                    mBoundSection = section
                    // The copy means adapter edits do not change section.dataList itself.
                    mAdapter?.dataSource = ArrayList(section.dataList.value())
                }
            }
        }
    }
}
