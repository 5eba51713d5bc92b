/*
 * Renders ConsignStatistical items as rows in a multi-view adapter. canBindData claims those
 * items, createViewHolder inflates the row and routes taps to onClickItem, and bindViewHolder
 * passes each non-null item to the holder's bind. That bind step fills in the shop logo and name,
 * the order count and the revenue, and colours the numeric part of each line pink.
 */
package com.solnoria.android.ui.main.group.statistical.binders

import android.view.LayoutInflater
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.data.model.consign.ConsignStatistical
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.spanColor
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.ul.ItemHolder

import kotlinx.android.synthetic.main.item_store_statistic.*

class StoreStatisticalBinder(
    var onClickItem: (ConsignStatistical) -> Unit
) : ItemBinder<ConsignStatistical, ItemHolder<ConsignStatistical>>() {

    override fun createViewHolder(parent: ViewGroup?): ItemHolder<ConsignStatistical> {
        return object : ItemHolder<ConsignStatistical>(
            LayoutInflater.from(parent?.context).inflate(R.layout.item_store_statistic, parent, false)
        ) {
            init {
                // The lambda reads the holder's item when the tap happens, not when the listener
                // is set.
                itemView.setOnClickListener {
                    onClickItem.invoke(item)
                }
            }

            override fun bind(data: ConsignStatistical) {
                ivLogo.loadFromUrl(data.shopSendInfo?.shopLogoFull.value())
                tvName.asyncText(data.shopSendInfo?.name.value())

                val statistic =
                    "${getStringMultiLanguage(R.string.shop_management_consignment_statistic_4)}"
                // Example: with a label of "Orders" and totalOrder 5, this yields "5 orders", so
                // tvOrder reads "Orders: 5 orders" and spanColor is given "5 orders".
                val countStatisticText =
                    (data.totalOrder.value().toString() + " " + statistic).toLowerCase()
                tvOrder.text = "$statistic: $countStatisticText"
                tvOrder.spanColor(countStatisticText, R.color.pink)

                val revenue = "${getStringMultiLanguage(R.string.shop_management_consignment_statistic_3)}"
                // A null totalRevenue skips formatting, and value() then supplies the fallback
                // string that is shown and coloured.
                val result =
                    data.totalRevenue?.toFormatCurrency().value()
                tvRevenue.text =
                    "${revenue}: $result"
                tvRevenue.spanColor(result, R.color.pink)
            }
        }
    }

    override fun bindViewHolder(holder: ItemHolder<ConsignStatistical>?, item: ConsignStatistical?) {
        // If item is null nothing is bound, and a null holder also makes the call do nothing.
        item?.let { holder?.bind(it) }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ConsignStatistical
    }
}
