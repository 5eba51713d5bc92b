/*
 * Puts a "link_type_03" section into a horizontal, page-snapping list of StoreSystemAdapter cards
 * with a page indicator. create builds the list once per holder, and bind replaces the adapter's
 * data for each section. The binder sets neither onAdd nor onClickDelete, so the cards start in
 * the open-link mode.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.store_system

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.entertainment.detail.DataSection
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.base.ToroPlayerListViewHolder
import kotlinx.android.synthetic.main.item_shop_detail_highlight_product.*

class StoreSystemBinder(val inflater: LayoutInflater) :
    ItemBinder<DataSection, ItemViewHolder<DataSection>>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder<DataSection> {
        val view = inflater.inflate(R.layout.item_shop_detail_highlight_product, parent, false)
        val holder = ToroPlayerListViewHolder<DataSection>(view)
        val context = holder.container.context
        holder.container.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        holder.container.adapter = StoreSystemAdapter(inflater)
        holder.container.setHasFixedSize(true)
        // RecyclerView throws if a snap helper is attached while an OnFlingListener is already
        // set, so attaching is skipped when one exists.
        val isAttachedLocal =
            holder.container.onFlingListener != null
        if (!isAttachedLocal) {
            PagerSnapHelper().attachToRecyclerView(holder.container)
        }
        // The indicator is attached after the adapter is set, on the same RecyclerView.
        holder.indicator.attachToRecyclerView(holder.container)
        return holder
    }

    override fun bind(holder: ItemViewHolder<DataSection>?, item: DataSection?) {
        if (holder != null) {
            holder.container.adapter.let {
                if (it is StoreSystemAdapter) {
                    // A new ArrayList is handed over, so the adapter does not share the section's
                    // list.
                    it.dataSource = ArrayList((item?.dataList).value())
                }
            }
        }
    }

    // Only DataSection items whose type is exactly "link_type_03" are handled by this binder.
    override fun canBindData(item: Any?): Boolean {
        return item is DataSection && item.type == "link_type_03"
    }
}
