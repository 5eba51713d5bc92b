/*
 * Fills one order-totals row of a multi-view list from a ModelTotal. createViewHolder inflates the
 * row layout, canBindData lets the adapter send ModelTotal items here, and bindViewHolder writes
 * the amounts. The product total, grand total, CTV fee and exchange fee rows are set for every
 * item. The discount, reward point, shipping and deposit commission rows depend on the proType
 * passed to the constructor. Each optional amount goes through a showHide helper that shows its
 * title and value pair when the amount is non-null and calls gone() on both otherwise, so a title
 * and its value always change together.
 */
package com.solnoria.android.ui.order_details.binder.purchase

import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelTotal
import com.solnoria.android.utils.toFormatCurrency
import com.solnoria.android.utils.toFormatCurrencyReduce

import kotlinx.android.synthetic.main.item_seller_purchase_order.*

class ItemSellerPurchaseBinder(val activity: BaseActivity, val proType: Int) : ItemBinder<ModelTotal, ItemViewHolder<ModelTotal>>() {

    // The inflated root is wrapped in a plain ItemViewHolder, and the row's views are reached
    // later through the synthetic properties imported for item_seller_purchase_order.
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelTotal> {
        val root = inflate(parent, R.layout.item_seller_purchase_order)
        return ItemViewHolder(root)
    }

    // Any item that is not a ModelTotal, including null, is refused, so the adapter does not route
    // it to bindViewHolder.
    override fun canBindData(item: Any?): Boolean = item is ModelTotal

    override fun bindViewHolder(holder: ItemViewHolder<ModelTotal>?, item: ModelTotal?) {
        // A null holder or item leaves the row untouched rather than clearing it.
        if (holder == null || item == null) return

        // Both totals are formatted with toFormatCurrency alone, without the
        // toFormatCurrencyReduce step that the optional rows add.
        holder.tvCost.text = item.totalProduct.toFormatCurrency()
        holder.tvTotal.text = item.total.toFormatCurrency()

        val tvTitleNetReceive: FontTextView = holder.tvTitleCommissionCTV
        val tvNetReceive: FontTextView = holder.tvCommissionCTV
        // Here tvTitleNetReceive and tvNetReceive hold the CTV fee views; the same local names are
        // reused for the shipping views inside the proType 0 block.
        showHideCtvFee(item, tvTitleNetReceive, tvNetReceive)

        // Phí quy đổi
        val tvTitleCommissionExchange: FontTextView = holder.tvTitleCommissionExchange
        val tvCommissionExchange: FontTextView = holder.tvCommissionExchange
        showHideCommissionExchange(item, tvTitleCommissionExchange, tvCommissionExchange)
        // Only proType 0, 2 and 3 touch the discount, reward point, shipping and deposit
        // commission rows. For any other value those views keep whatever visibility and text a
        // recycled row last had.
        when (proType) {
            0 -> {
                val tvTitleMoneyDiscount: FontTextView = holder.tvTitleDiscountCode
                val tvMoneyDiscount: FontTextView = holder.tvDiscountCode
                showHideDiscount(item, tvTitleMoneyDiscount, tvMoneyDiscount)

                val tvTitleUsePoint: FontTextView = holder.tvTitleRewardPoint
                val tvUsePoint: FontTextView = holder.tvRewardPoint
                showHideRewardPoint(item, tvTitleUsePoint, tvUsePoint)

                val tvTitleNetReceive: FontTextView = holder.tvTitleFeeShipping
                val tvNetReceive: FontTextView = holder.tvFeeShipping
                showHideShipFee(item, tvTitleNetReceive, tvNetReceive)

                val tvTitleDepositCommission: FontTextView = holder.tvTitleCommissionDeposit
                val tvDepositCommission: FontTextView = holder.tvCommissionDeposit
                showHideCommissionDeposit(item, tvTitleDepositCommission, tvDepositCommission)
            }
            2 -> {
                val tvTitleNetReceive: FontTextView? = holder.tvTitleFeeShipping
                val tvNetReceive: FontTextView? = holder.tvFeeShipping
                // For proType 2 the shipping pair is passed to the activity's goneView whatever
                // shipFee holds, while the other three rows still follow their amounts.
                activity.goneView(tvTitleNetReceive, tvNetReceive)

                val tvTitleMoneyDiscount: FontTextView = holder.tvTitleDiscountCode
                val tvMoneyDiscount: FontTextView = holder.tvDiscountCode
                showHideDiscount(item, tvTitleMoneyDiscount, tvMoneyDiscount)

                val tvTitleUsePoint: FontTextView = holder.tvTitleRewardPoint
                val tvUsePoint: FontTextView = holder.tvRewardPoint
                showHideRewardPoint(item, tvTitleUsePoint, tvUsePoint)

                val tvTitleDepositCommission: FontTextView = holder.tvTitleCommissionDeposit
                val tvDepositCommission: FontTextView = holder.tvCommissionDeposit
                showHideCommissionDeposit(item, tvTitleDepositCommission, tvDepositCommission)
            }
            3 -> {

                // For proType 3 all four optional pairs go to goneView without reading the item,
                // so only the totals, CTV fee and exchange fee rows reflect the data.
                activity.goneView(holder.tvTitleDiscountCode,
                        holder.tvDiscountCode,
                        holder.tvTitleRewardPoint,
                        holder.tvRewardPoint,
                        holder.tvTitleFeeShipping,
                        holder.tvFeeShipping,
                        holder.tvTitleCommissionDeposit,
                        holder.tvCommissionDeposit)
            }
        }

    }

    // Example: a null totalDiscount calls gone() on both views, while any non-null value, zero
    // included, makes both visible with the amount formatted and then reduced.
    private fun showHideDiscount(item: ModelTotal, tvTitleMoneyDiscount: FontTextView, tvMoneyDiscount: FontTextView) {
        if (item.totalDiscount != null) {
            tvTitleMoneyDiscount.visibility = View.VISIBLE
            tvMoneyDiscount.visibility = View.VISIBLE
            tvMoneyDiscount.text = item.totalDiscount?.toFormatCurrency()?.toFormatCurrencyReduce()
        } else {
            tvTitleMoneyDiscount.gone()
            tvMoneyDiscount.gone()
        }
    }

    // The CTV fee pair depends only on ctvFee being non-null, and the amount is passed through
    // value() before formatting.
    private fun showHideCtvFee(item: ModelTotal, tvTitleNetReceive: FontTextView, tvNetReceive: FontTextView) {
        if (item.ctvFee != null) {
            tvTitleNetReceive.visibility = View.VISIBLE
            tvNetReceive.visibility = View.VISIBLE
            tvNetReceive.text = item.ctvFee.value().toFormatCurrency().toFormatCurrencyReduce()
        } else {

            tvTitleNetReceive.gone()
            tvNetReceive.gone()
        }
    }

    private fun showHideCommissionDeposit(item: ModelTotal, tvTitleNetReceive: FontTextView, tvNetReceive: FontTextView) {
        // Only an explicit false hides the pair; a null flag is treated like true, so the amount
        // check below decides.
        if (item.isShowDepositCommission == false)
            {

                tvTitleNetReceive.gone()
                tvNetReceive.gone()
            }
         else {
            // With the flag true or null, a null totalPriceDepositCommission still hides the pair.
            if (item.totalPriceDepositCommission != null) {
                tvTitleNetReceive.visibility = View.VISIBLE
                tvNetReceive.visibility = View.VISIBLE
                tvNetReceive.text = item.totalPriceDepositCommission?.toFormatCurrency()?.toFormatCurrencyReduce()
            } else {

                tvTitleNetReceive.gone()
                tvNetReceive.gone()
            }
        }
    }
    // Called for every proType, so the exchange fee row follows totalPriceTransactionUse alone.
    private fun showHideCommissionExchange(item: ModelTotal, tvTitleNetReceive: FontTextView, tvNetReceive: FontTextView) {
        if (item.totalPriceTransactionUse != null) {
            tvTitleNetReceive.visibility = View.VISIBLE
            tvNetReceive.visibility = View.VISIBLE
            tvNetReceive.text = item.totalPriceTransactionUse?.toFormatCurrency()?.toFormatCurrencyReduce()
        } else {

            tvTitleNetReceive.gone()
            tvNetReceive.gone()
        }
    }

    // Shows the pair for any non-null totalPriceUsePoint, zero included.
    private fun showHideRewardPoint(item: ModelTotal, tvTitleUsePoint: FontTextView, tvUsePoint: FontTextView) {
        if (item.totalPriceUsePoint != null) {
            tvTitleUsePoint.visibility = View.VISIBLE
            tvUsePoint.visibility = View.VISIBLE
            tvUsePoint.text = item.totalPriceUsePoint?.toFormatCurrency()?.toFormatCurrencyReduce()
        } else {
            tvTitleUsePoint.gone()
            tvUsePoint.gone()
        }
    }

    private fun showHideShipFee(item: ModelTotal, tvTitleNetReceive: FontTextView, tvNetReceive: FontTextView) {
        if (item.shipFee != null) {
            tvTitleNetReceive.visibility = View.VISIBLE
            tvNetReceive.visibility = View.VISIBLE
            // The shipping amount gets toFormatCurrency only, unlike the other optional rows,
            // which also pass through toFormatCurrencyReduce.
            tvNetReceive.text = item.shipFee.value().toFormatCurrency()
        } else {
            tvTitleNetReceive.gone()
            tvNetReceive.gone()
        }
    }
}
