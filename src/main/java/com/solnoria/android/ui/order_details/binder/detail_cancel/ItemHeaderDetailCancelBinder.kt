/*
 * Binds a HeaderCancelDetail row in the multi-view adapter. canBindData sends only
 * HeaderCancelDetail items here, createViewHolder inflates the header layout, and bindViewHolder
 * builds the description text from the item's cancel date.
 */
package com.solnoria.android.ui.order_details.binder.detail_cancel

import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.HeaderCancelDetail
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.getString

import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_header_detail_cancel_binder.*

class ItemHeaderDetailCancelBinder : ItemBinder<HeaderCancelDetail, ItemViewHolder<HeaderCancelDetail>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<HeaderCancelDetail> {
        val view = inflate(parent, R.layout.item_header_detail_cancel_binder)
        return ItemViewHolder(view)
    }

    // The adapter uses this type check to pick this binder. A null item returns false because null
    // is not a HeaderCancelDetail.
    override fun canBindData(item: Any?): Boolean {
        return item is HeaderCancelDetail
    }

    override fun bindViewHolder(holder: ItemViewHolder<HeaderCancelDetail>?, item: HeaderCancelDetail?) {
        // If the holder or item is null, nothing is written, so the row keeps whatever text it
        // already showed.
        if (holder == null || item == null) return
        // The local string is the fallback for the API text, and the solnoria_key_0 placeholder in
        // it is replaced by the order's cancel date.
        holder.tvDescription.text = getStringFromAPI(R.string.shop_management_order_detail_52, R.string.description_order_canceled).replaceKeyContent(getString(R.string.solnoria_key_0) to item.cancelDate)
    }

}
