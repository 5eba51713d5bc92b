/*
 * Displays one shop's logo, name and total as a row in a statistics list, with the unit label
 * chosen from the chart type given to the binder. Tapping the total sends the bound ShopData to
 * onClick, but only for shops whose shopShow is 1.
 */
package com.solnoria.android.ui.statistical.binders

import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.group.ShopData
import solnoria.com.core_app.data.model.group.statistical.TypeChart
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.utils.toNumber
import kotlinx.android.synthetic.main.item_shop_data.*

class ItemShopDataBinder(var type: TypeChart?, var onClick: (ShopData) -> Unit) :
    ItemBinder<ShopData, ItemViewHolder<ShopData>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ShopData> {
        val holder = ItemViewHolder<ShopData>(inflate(parent, R.layout.item_shop_data))
        // The listener is created once per holder and reads holder.item at tap time, so it always
        // uses the shop bound at that moment.
        holder.tvTotal.setOnClickListener {
            if (holder.item.shopShow == 1) {
                onClick(holder.item)
            }
        }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<ShopData>?, item: ShopData?) {
        if (holder != null && item != null) {
            val context = holder.itemView.context
            ImageUtils.loadCircleImage(context, item.shopLogo.value(), holder.ivShopImage)
            // Any other type, null included, leaves tvUnit with the text it already had.
            when(type){
                TypeChart.TYPE_REVENUE -> {
                    holder.tvUnit.text = getString(R.string.money_unit_vn)
                }
                TypeChart.TYPE_ORDER -> {
                    holder.tvUnit.text = getStringMultiLanguage(R.string.broker_5)?.toUpperCase().value()
                }
                else -> {}
            }
            // A null total sets the text to null, which clears the field.
            holder.tvTotal.text = item.total?.toNumber()
            holder.tvShopName.text = item.shopName.value()
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ShopData
    }
}
