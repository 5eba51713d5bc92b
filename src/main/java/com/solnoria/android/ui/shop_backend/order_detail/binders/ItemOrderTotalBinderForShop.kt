/*
 * Fills the order-total row of a multi-view list for the shop side. create inflates the layout
 * once and wires three info icons to dialogs, and bind writes the money figures and chooses which
 * rows are shown. Amounts go through value() and toFormatCurrency(), and the ctv fee, discount and
 * reward points get a "- " prefix to show them as deductions. The fee area shows either the
 * transaction fee or the commission, never both, and shows a detail icon only when
 * canViewListBrokerRevenue is set. Because holders are reused, every bind branch sets the
 * visibility of each view it can toggle.
 */
package com.solnoria.android.ui.shop_backend.order_detail.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.order_detail.BrokerRevenueDialog
import com.solnoria.android.ui.shop_backend.order_detail.RewardPointDialog
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelTotal
import com.solnoria.android.utils.toFormatCurrency

class ItemOrderTotalBinderForShop : ItemBinder<ModelTotal, ItemViewHolder<ModelTotal>>() {
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<ModelTotal> {
        val itemOrderTotal =
            ItemViewHolder<ModelTotal>(inflater.inflate(R.layout.item_order_total_for_shop, parent, false))

        // Listeners are attached once per holder and read itemOrderTotal.item only when tapped, so
        // each tap uses the model from the latest bind rather than from creation.
        itemOrderTotal.containerView!!.findViewById<AppCompatImageView>(R.id.ivRewardPoint).setOnClickListener {
            // The dialog gets the point count, the ratio and the money value of the points. The
            // fragment manager comes from the tapped view's context and is null when that context
            // is not a BaseActivity.
            RewardPointDialog.newInstance(
                itemOrderTotal.item.usePoint.value(),
                itemOrderTotal.item.ratioPoint.value(),
                itemOrderTotal.item.totalPriceUsePoint.value()
            ).showDialog((it.context as? BaseActivity)?.supportFragmentManager)
        }

        itemOrderTotal.containerView!!.findViewById<AppCompatImageView>(R.id.ivExchangeFee).setOnClickListener {
            // Opened from the transaction-fee icon, so it receives the broker revenue list plus
            // the commission total and the owner-commission total.
            BrokerRevenueDialog.newInstance(
                itemOrderTotal.item.listBrokerRevenue.value(),
                itemOrderTotal.item.totalCommission,
                itemOrderTotal.item.totalPriceOwnerCommission
            ).showDialog((it.context as? BaseActivity)?.supportFragmentManager)
        }

        itemOrderTotal.containerView!!.findViewById<AppCompatImageView>(R.id.ivCommissionFee).setOnClickListener {
            // The commission icon opens the same dialog with only the revenue list, and both
            // totals are passed as null.
            BrokerRevenueDialog.newInstance(
                itemOrderTotal.item.listBrokerRevenue.value(),
                null,
                null
            ).showDialog((it.context as? BaseActivity)?.supportFragmentManager)
        }
        return itemOrderTotal
    }

    override fun canBindData(item: Any?): Boolean = item is ModelTotal
    override fun bind(holder: ItemViewHolder<ModelTotal>?, item: ModelTotal?) {
        // With a null holder or item, bind returns without touching the views and leaves whatever
        // the reused holder showed before.
        if (holder != null && item != null) {
            holder.containerView!!.findViewById<FontTextView>(R.id.tvTotalProductPrice).text =
                item.totalProduct.toFormatCurrency()
            holder.containerView!!.findViewById<FontTextView>(R.id.tvShipFee).text =
                item.shipFee.value().toFormatCurrency()
            holder.containerView!!.findViewById<FontTextView>(R.id.tvCtvFee).text =
                "- ${item.ctvFee.value().toFormatCurrency()}"
            holder.containerView!!.findViewById<FontTextView>(R.id.tvDiscount).text =
                "- ${item.totalDiscount.value().toFormatCurrency()}"
            holder.containerView!!.findViewById<FontTextView>(R.id.tvTotal).text =
                item.total.value().toFormatCurrency()
            // The tvRewardPoint text is written only when the group is shown. When the group is
            // hidden, stale text from an earlier item stays but is not visible.
            if (item.usePoint.isNotNullAndZero()) {
                holder.containerView!!.findViewById<View>(R.id.groupRewardPoint).visible()
                holder.containerView!!.findViewById<FontTextView>(R.id.tvRewardPoint).text =
                    "- ${item.totalPriceUsePoint.value().toFormatCurrency()}"
            } else {
                holder.containerView!!.findViewById<View>(R.id.groupRewardPoint).gone()
            }

            //Có phí giao dịch thì hiện phí giao dịch, không thì hiện hoa hồng
            if (item.totalPriceTransactionUse != null) {
                // The transaction fee wins over the commission. With totalPriceTransactionUse 5000
                // and totalCommission 3000, this branch shows 5000 and hides the commission row
                // even though it has a value.
                holder.containerView!!.findViewById<FontTextView>(R.id.lbExchangeFee).visible()
                holder.containerView!!.findViewById<FontTextView>(R.id.tvExchangeFee).visible()

                //Nếu có bảng giải chi tiết thì view ra icon
                // và có thể click để xem bảng giải chi tiết
                if (item.canViewListBrokerRevenue.value()) {
                    holder.containerView!!.findViewById<View>(R.id.ivExchangeFee).visible()
                } else {
                    holder.containerView!!.findViewById<View>(R.id.ivExchangeFee).gone()
                }
                holder.containerView!!.findViewById<FontTextView>(R.id.tvExchangeFee).text =
                    item.totalPriceTransactionUse.value().toFormatCurrency()

                // The commission row and its icon must be hidden here, since a recycled holder may
                // have shown them for a previous item.
                holder.containerView!!.findViewById<FontTextView>(R.id.lbCommission).gone()
                holder.containerView!!.findViewById<FontTextView>(R.id.tvCommission).gone()
                holder.containerView!!.findViewById<View>(R.id.ivCommissionFee).gone()
            } else {
                // With no transaction fee, all three exchange-fee views, including the icon, are
                // hidden before the commission row is decided.
                holder.containerView!!.findViewById<FontTextView>(R.id.lbExchangeFee).gone()
                holder.containerView!!.findViewById<FontTextView>(R.id.tvExchangeFee).gone()
                holder.containerView!!.findViewById<View>(R.id.ivExchangeFee).gone()

                if (item.totalCommission != null) {
                    holder.containerView!!.findViewById<FontTextView>(R.id.lbCommission).visible()
                    holder.containerView!!.findViewById<FontTextView>(R.id.tvCommission).visible()
                    //Nếu có bảng giải chi tiết thì view ra icon
                    // và có thể click để xem bảng giải chi tiết
                    if (item.canViewListBrokerRevenue.value()) {
                        holder.containerView!!.findViewById<View>(R.id.ivCommissionFee).visible()
                    } else {
                        holder.containerView!!.findViewById<View>(R.id.ivCommissionFee).gone()
                    }
                    holder.containerView!!.findViewById<FontTextView>(R.id.tvCommission).text =
                        item.totalCommission.value().toFormatCurrency()
                } else {
                    // Neither figure is present, so the whole fee area stays empty.
                    holder.containerView!!.findViewById<FontTextView>(R.id.lbCommission).gone()
                    holder.containerView!!.findViewById<FontTextView>(R.id.tvCommission).gone()
                    holder.containerView!!.findViewById<View>(R.id.ivCommissionFee).gone()
                }
            }
        }
    }
}
