/*
 * Shows one commission amount with a title chosen from the order's role and from whether the
 * commission goes to a CTV. bindViewHolder gets the title from getTitleCommission and formats the
 * amount with toFormatCurrency. getTitleCommission maps TypeOrder ordinals to pairs of an API
 * string key and a local fallback resource. Roles outside the listed TypeOrder values get an empty
 * title.
 */
package com.solnoria.android.ui.order_details.binder.detail_commission

import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.AmountBasedCommission
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import com.solnoria.android.utils.toFormatCurrency
import kotlinx.android.synthetic.main.item_amount_based_commission.*

class ItemAmountBasedCommissionBinder : ItemBinder<AmountBasedCommission, ItemViewHolder<AmountBasedCommission>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<AmountBasedCommission> {
        val view = inflate(parent, R.layout.item_amount_based_commission)
        return ItemViewHolder(view)
    }

    override fun canBindData(item: Any?): Boolean = item is AmountBasedCommission
    override fun bindViewHolder(holder: ItemViewHolder<AmountBasedCommission>?, item: AmountBasedCommission?) {
        if (holder == null || item == null) return
        holder.tvTitleCommission.text = getTitleCommission(item)
        // A null amount yields null through the safe call, and a TextView shows null text as
        // empty.
        holder.tvAmount.text = item.amount?.toFormatCurrency()

    }

    // role is matched against TypeOrder ordinals, so reordering the enum's constants changes which
    // title each stored role number receives.
    private fun getTitleCommission(item: AmountBasedCommission): String {
        val isCommissionCTV = item.isCommissionCTV.value()
        val type = item.role.value()
        when (type) {
            TypeOrder.SHOP.ordinal, TypeOrder.EXCHANGE.ordinal -> {
                return if (isCommissionCTV) {
                    getStringFromAPI(R.string.shop_management_order_detail_91, R.string.commission_paid_for_ctv)

                } else {
                    // Every non-CTV branch except CONSIGN_RECEIVER falls back to this same
                    // deposit-paid text (key 93).
                    getStringFromAPI(R.string.shop_management_order_detail_93, R.string.commission_paid_for_deposit)
                }
            }
            TypeOrder.GROUP.ordinal, TypeOrder.BROKER.ordinal -> {
                return if (isCommissionCTV) {
                    // When the commission goes to a CTV, GROUP and BROKER share the system-CTV
                    // text with CONSIGN_RECEIVER.
                    getStringFromAPI(R.string.shop_management_order_detail_113, R.string.commission_paid_for_system_ctv)

                } else {
                    getStringFromAPI(R.string.shop_management_order_detail_93, R.string.commission_paid_for_deposit)
                }
            }
            // Example: role CTV.ordinal with isCommissionCTV true gives the received-commission
            // text from key 100, and with false it gives the deposit-paid text from key 93.
            TypeOrder.CTV.ordinal -> {
                return if (isCommissionCTV) {
                    getStringFromAPI(R.string.shop_management_order_detail_100, R.string.commission_ctv_receive)
                } else {
                    getStringFromAPI(R.string.shop_management_order_detail_93, R.string.commission_paid_for_deposit)
                }
            }
            TypeOrder.CONSIGN_RECEIVER.ordinal -> {
                return if (isCommissionCTV) {
                    getStringFromAPI(R.string.shop_management_order_detail_113, R.string.commission_paid_for_system_ctv)
                } else {
                    getStringFromAPI(R.string.shop_management_order_detail_96, R.string.commission_deposit_receive)
                }
            }
            else -> {
                // A role ordinal that matches none of the branches shows a blank title instead of
                // throwing.
                return ""
            }

        }
    }
}
