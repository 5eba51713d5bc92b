/*
 * Shows a section's products in a horizontal, page-snapping carousel with a scrolling page
 * indicator, and lets callers add, replace, delete and read back those products. One adapter is
 * built when the binder is constructed and is handed to every container that create inflates. bind
 * replaces that adapter's list with a copy of the section's data. addData, updateData and the
 * adapter's delete callback then edit that copy in place, and getData returns it.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.blocks.product

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.entertainment.detail.DataSection
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.utils.setMargin
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.base.ToroPlayerListViewHolder
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.highlight_product.HighlightProductAdapter
import im.ene.toro.widget.Container
import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class AddHighlightProductBinder(val inflater: LayoutInflater, onAddLink: () -> Unit) :
    ItemBinder<DataSection, ItemViewHolder<DataSection>>() {

    /**
     * Because one adapter backs every view holder, edits made through this binder survive
     * rebinding the same holder until bind supplies a new list.
     */
    private var mAdapter: HighlightProductAdapter? = null

    init {
        mAdapter = HighlightProductAdapter(inflater).apply {
            onAdd = onAddLink
            // indexOf compares by equality, so when equal entries repeat, only the first one is
            // removed.
            onClickDelete = {
                val index = dataSource.indexOf(it)
                removeAtPosition(index)
            }
        }
    }

    fun addData(data: ShopDetailData) {
        mAdapter?.apply {
            // Insert before the last item
            appendItemPosition(data, itemCount.value() - 1)
        }
    }

    fun getData(): List<ShopDetailData>? {
        return mAdapter?.dataSource
    }

    fun updateData(oldData: ShopDetailData, newData: ShopDetailData) {
        val index = mAdapter?.dataSource?.indexOf(oldData)
        // A missing adapter gives a null index, read as -1, and indexOf gives -1 when oldData is
        // absent, so both cases skip the update.
        if (index.value(-1) > -1) {
            mAdapter?.updateItem(index!!, newData)
        }
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder<DataSection> {
        val layout = R.layout.item_shop_detail_highlight_product
        val marginItem = 0
        val vh = ToroPlayerListViewHolder<DataSection>(inflater.inflate(layout, parent, false))

        vh.containerView?.findViewById<Container>(R.id.container)!!.apply {
            val llm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            layoutManager = llm
            adapter = mAdapter
            setHasFixedSize(true)
            // PagerSnapHelper throws IllegalStateException if the RecyclerView already has a fling
            // listener, so snapping is attached only when none is set.
            if (onFlingListener == null) {
                PagerSnapHelper().attachToRecyclerView(this)
            }
            vh.containerView!!.findViewById<ScrollingPagerIndicator>(R.id.indicator).attachToRecyclerView(this)
            // Refresh the item that becomes the first visible one after a page change
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // This starts at 0 to match the first page. A swipe to page 1 makes the first
                // visible position 1, which differs, so item 1 is rebound and currentPos becomes
                // 1.
                var currentPos: Int = 0

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    val layoutManager = this@apply.layoutManager as LinearLayoutManager
                    val currentVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                    if (currentVisibleItemPosition != currentPos) {
                        currentPos = currentVisibleItemPosition
                        mAdapter?.notifyItemChanged(currentPos)
                    }
                }
            })
        }

        // In edit mode (add button available) the item has no horizontal padding and no margins
        if (mAdapter?.onAdd != null) {
            vh.itemView.setPadding(
                0,
                vh.itemView.paddingTop,
                0,
                vh.itemView.paddingBottom
            )
            vh.itemView.setMargin(marginItem, marginItem, marginItem, marginItem)
        }

        return vh
    }

    override fun bind(holder: ItemViewHolder<DataSection>?, item: DataSection?) {
        holder?.let {
            mAdapter?.apply {
                // The adapter gets a new ArrayList, so its inserts and removals change the copy
                // and not item.dataList. A null holder leaves the adapter's list unchanged.
                dataSource = ArrayList(item?.dataList.value())
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        // This binder claims only DataSection items whose type is exactly this string.
        return item is DataSection && item.type == "link_type_02"
    }
}
