/*
 * Renders one discount-code row for the multi-view adapter. createViewHolder inflates the row once
 * and sets checkbox visibility and its click handler. bindViewHolder fills image, name, apply
 * rule, end date, background, shop label, price and blocked marker. The payload overload refreshes
 * only the checkbox. Selection state is kept by the ItemViewHolder: toggleItemSelection changes it
 * and isItemSelected reads it back, so the checkbox always follows that state.
 */
package com.solnoria.android.broker.goods_management.binders

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.broker.BrokerDiscountCode
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.configGlide8888
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.toNumber
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.broker.R
import com.google.android.material.checkbox.MaterialCheckBox

class BrokerDiscountCodeBinder(var typeRole: String?) : ItemBinder<BrokerDiscountCode, ItemViewHolder<BrokerDiscountCode>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<BrokerDiscountCode> {
        return ItemViewHolder<BrokerDiscountCode>(inflate(parent, R.layout.item_broker_discount_code)).also {
            if (typeRole == null) {
                it.containerView.findViewById<View>(R.id.cbxChecked).visible()
            } else it.containerView.findViewById<View>(R.id.cbxChecked).gone()

            // A click only toggles the holder's selection; the box's checked state is reapplied
            // from isItemSelected during binding.
            it.containerView.findViewById<MaterialCheckBox>(R.id.cbxChecked).setOnClickListener { _ ->
                it.toggleItemSelection()
            }
            it.containerView.findViewById<View>(R.id.tvCtv).gone()
            if (!Solnoria.getInstance().isBrokerOwner()) {
                it.containerView.findViewById<View>(R.id.cbxChecked).gone()
            }

        }
    }

    override fun bindViewHolder(holder: ItemViewHolder<BrokerDiscountCode>?, item: BrokerDiscountCode?) {
        if (holder == null || item == null) return
        holder.run {

            containerView.findViewById<ImageView>(R.id.ivImage).loadFromUrl(item.mainImgFull.value())
            containerView.findViewById<FontTextView>(R.id.tvName).text = item.voucherName.value()

            // The API template has its key replaced with priceRank converted to a number, so the
            // row shows the minimum-spend condition in localized text.
            containerView.findViewById<FontTextView>(R.id.tvApply).text = getStringFromAPI(com.solnoria.android.R.string.shop_page_store_30).value().replaceKeyContent(
                *arrayOf(getString(com.solnoria.android.R.string.solnoria_key_0) to item.priceRank.value().toNumber())
            )
            // timeEnd is parsed with the source pattern and re-rendered as day/month/year, and
            // that text fills the template key.
            containerView.findViewById<FontTextView>(R.id.tvDate).text = getStringFromAPI(com.solnoria.android.R.string.shop_page_store_32).value().replaceKeyContent(
                    *arrayOf(getString(com.solnoria.android.R.string.solnoria_key_0) to DateUtils.dateToString(DateUtils.dateFromString(item.timeEnd.value(),
                            "yyyy-MM-dd hh:mm:ss")!!, "dd/MM/yyyy"))
            )

            // Rows are recycled, so the box must be reset from the stored selection on every bind,
            // or it would keep a previous item's state.
            containerView.findViewById<MaterialCheckBox>(R.id.cbxChecked).isChecked = isItemSelected()

            // Blocked codes load the unselected background variant; all others load the normal
            // one. Both are decoded with the ARGB_8888 Glide setting.
            ImageUtils.glideRequestBuilder(holder.itemView.context)?.configGlide8888(true)?.load(
                    if (item.isAppBlock.value()) com.solnoria.android.R.drawable.bg_discount_code_2_unselected else com.solnoria.android.R.drawable.bg_discount_code_2
            )?.into(containerView.findViewById<ImageView>(R.id.ivBackground))

            // A productType of 2 shows a fixed API label in place of the shop name.
            containerView.findViewById<FontTextView>(R.id.tvShopName).text = if (item.productType != 2) item.shopName.value()
            else getStringFromAPI(com.solnoria.android.R.string.shop_management_post_coupon_17)

            // A type of 2 hides the price. Any other type shows price formatted as currency, and
            // the text becomes null when price is null.
            if (item.type != 2) {
                containerView.findViewById<FontTextView>(R.id.tvPrice).visible()
                containerView.findViewById<FontTextView>(R.id.tvPrice).text = item.price?.toFormatCurrency()
            }
            else  containerView.findViewById<FontTextView>(R.id.tvPrice).gone()

            if (item.isAppBlock.value()){
                containerView.findViewById<View>(R.id.ivBlocked).visible()
            }else  containerView.findViewById<View>(R.id.ivBlocked).gone()

        }
    }

    override fun bindViewHolder(holder: ItemViewHolder<BrokerDiscountCode>?, item: BrokerDiscountCode?, payloads: MutableList<Any>?) {
        if (holder == null || item == null) return
        // This is a partial rebind. It acts only when the first payload equals
        // "selection_payload". Any other payload changes nothing, and no full bind happens here.
        if (payloads.isNotNullAndEmpty() && payloads?.get(0)?.toString() == "selection_payload") {
            holder.containerView.findViewById<MaterialCheckBox>(R.id.cbxChecked).isChecked = holder.isItemSelected()
        }
    }

    /**
     * The adapter uses this check to send only BrokerDiscountCode items to this binder.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is BrokerDiscountCode
    }
}
