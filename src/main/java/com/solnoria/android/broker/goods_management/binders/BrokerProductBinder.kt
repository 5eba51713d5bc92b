/*
 * Renders one product row for the multi-view adapter. createViewHolder prepares the row and sets
 * the selection checkbox rules. bindViewHolder fills image, name, prices, hidden marker and
 * selection state, delegating the price logic to showPrice. The payload overload updates only the
 * checkbox. Selection lives in the ItemViewHolder and is read back with isItemSelected.
 */
package com.solnoria.android.broker.goods_management.binders

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.broker.BrokerProduct
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.broker.R

class BrokerProductBinder(var typeRole: String?) : ItemBinder<BrokerProduct, ItemViewHolder<BrokerProduct>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<BrokerProduct> {
        return ItemViewHolder<BrokerProduct>(inflate(parent, R.layout.item_product_broker)).also {
            it.itemView.setClipToOutline(true)
            // The strike-through flag is set once at creation and stays on the view through every
            // rebind, so the original price always shows crossed out.
            it.containerView.findViewById<FontTextView>(R.id.tvOriginPrice).let { tv -> tv.paintFlags = tv.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
            // The checkbox shows only for a null typeRole and a broker owner; the owner check
            // below runs last and wins.
            if (typeRole == null) {
                it.containerView.findViewById<View>(R.id.cbxSelected).visible()
            } else it.containerView.findViewById<View>(R.id.cbxSelected).gone()

            it.containerView.findViewById<AppCompatCheckBox>(R.id.cbxSelected).setOnClickListener { _ ->
                it.toggleItemSelection()
            }
            if (!Solnoria.getInstance().isBrokerOwner()) {
                it.containerView.findViewById<View>(R.id.cbxSelected).gone()
            }
        }
    }

    /**
     * With multiple prices, a fixed API label replaces the sale price and the original price is
     * hidden. Otherwise the original price shows only when it differs. For example, salePrice 80
     * and proCost 100 show 80 with 100 struck through, while equal values show only 80. Two null
     * prices also compare equal, so the original stays hidden.
     */
    private fun showPrice(holder: ItemViewHolder<BrokerProduct>, product: BrokerProduct?) {
        if (product?.hasMultiPrices.value()) {
            holder.containerView.findViewById<FontTextView>(R.id.tvSalePrice).text = getStringFromAPI(com.solnoria.android.R.string.shop_page_store_37)
            holder.containerView.findViewById<View>(R.id.tvOriginPrice).gone()
        } else {
            holder.containerView.findViewById<FontTextView>(R.id.tvSalePrice).text = product?.salePrice?.toFormatCurrency()
            if (product?.salePrice == product?.proCost) holder.containerView.findViewById<View>(R.id.tvOriginPrice).gone()
            else {
                holder.containerView.findViewById<FontTextView>(R.id.tvOriginPrice).text = product?.proCost?.toFormatCurrency()
                holder.containerView.findViewById<View>(R.id.tvOriginPrice).visible()
            }
        }
    }

    override fun bindViewHolder(holder: ItemViewHolder<BrokerProduct>?, item: BrokerProduct?) {
        if (holder == null || item == null) return
        holder.run {

            containerView.findViewById<ImageView>(R.id.ivAvatar).loadFromUrl(item.patchImage.value())
            containerView.findViewById<FontTextView>(R.id.tvName).text = item.name.value()
            showPrice(holder, item)
            if (item.isAppBlock.value()) {
                containerView.findViewById<View>(R.id.ivHidden).visible()
            } else containerView.findViewById<View>(R.id.ivHidden).gone()

            // Recycled rows need the checkbox reset from stored selection on every full bind.
            containerView.findViewById<AppCompatCheckBox>(R.id.cbxSelected).isChecked = isItemSelected()

        }
    }

    override fun bindViewHolder(holder: ItemViewHolder<BrokerProduct>?, item: BrokerProduct?, payloads: MutableList<Any>?) {
        if (holder == null || item == null) return
        // Only a first payload of "selection_payload" updates the checkbox; other payloads leave
        // the row as it is.
        if (payloads.isNotNullAndEmpty() && payloads?.get(0)?.toString() == "selection_payload") {
            holder.containerView.findViewById<AppCompatCheckBox>(R.id.cbxSelected).isChecked = holder.isItemSelected()
        }
    }

    /**
     * The adapter routes only BrokerProduct items to this binder.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is BrokerProduct
    }
}
