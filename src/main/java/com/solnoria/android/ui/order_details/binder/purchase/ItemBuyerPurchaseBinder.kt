/*
 * Fills a row of order totals in a multi-view list from a ModelTotal. createViewHolder inflates
 * item_buyer_purchase_order, and bindViewHolder writes the product cost and grand total. It then
 * uses the proType fixed at construction to choose which optional rows appear. Each of the three
 * private showHide helpers pairs a title view with a value view and shows both only when its field
 * on the item is non-null.
 */
package com.solnoria.android.ui.order_details.binder.purchase

import android.view.ViewGroup
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelTotal
import com.solnoria.android.utils.toFormatCurrency
import com.solnoria.android.utils.toFormatCurrencyReduce
import kotlinx.android.synthetic.main.item_buyer_purchase_order.*

class ItemBuyerPurchaseBinder(
        val activity: BaseActivity,
        val proType: Int
) : ItemBinder<ModelTotal, ItemViewHolder<ModelTotal>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelTotal> {
        val view = inflate(parent, R.layout.item_buyer_purchase_order)
        return ItemViewHolder(view)
    }

    // A null holder or a null item makes this call do nothing, so the recycled row keeps whatever
    // text and visibility it had from its previous bind.
    override fun bindViewHolder(holder: ItemViewHolder<ModelTotal>?, item: ModelTotal?) {
        holder?.apply {
            item?.apply {
                //Common for all product types
                tvCost.text = totalProduct.toFormatCurrency()
                tvTotal.text = total.toFormatCurrency()

                // With proType 0, all three optional rows decide for themselves. With 2, shipping
                // is always hidden and discount and reward points decide. With 3, all six optional
                // views are hidden. Any other value, for example 1, matches no branch, so those
                // views stay as the layout or an earlier bind left them.
                when (proType) {
                    0 -> {
                        showHideDiscount(item,
                                tvTitleDiscountCode,
                                tvDiscountCode)
                        showHideRewardPoint(item,
                                tvTitleRewardPoint,
                                tvRewardPoint)
                        showHideShipFee(item,
                                tvTitleFeeShipping,
                                tvFeeShipping)
                    }
                    2 -> {
                        activity.goneView(
                                tvTitleFeeShipping,
                                tvFeeShipping
                        )
                        showHideDiscount(item,
                                tvTitleDiscountCode,
                                tvDiscountCode)
                        showHideRewardPoint(item,
                                tvTitleRewardPoint,
                                tvRewardPoint)
                    }
                    3 -> {
                        activity.goneView(
                                tvTitleDiscountCode,
                                tvDiscountCode,
                                tvTitleRewardPoint,
                                tvRewardPoint,
                                tvTitleFeeShipping,
                                tvFeeShipping
                        )

                    }
                }

            }
        }
    }

    // Shows the discount pair only when totalDiscount is non-null; a discount of zero is still
    // non-null, so the row still appears. The amount is formatted as currency and then passed
    // through toFormatCurrencyReduce.
    private fun showHideDiscount(item: ModelTotal, tvTitle: FontTextView, tvValue: FontTextView) {
        item.totalDiscount?.apply {
            tvValue.text =
                    item.totalDiscount?.let { it.toFormatCurrency()?.toFormatCurrencyReduce() }
            tvTitle.visible()
            tvValue.visible()
        } ?: run {
            tvTitle.gone()
            tvValue.gone()
        }
    }

    // Follows the same show-or-hide rule as the discount row, but keyed on totalPriceUsePoint,
    // with the same two-step formatting.
    private fun showHideRewardPoint(item: ModelTotal, tvTitle: FontTextView, tvValue: FontTextView) {
        item.totalPriceUsePoint?.apply {
            tvValue.text =
                    item.totalPriceUsePoint?.let { it.toFormatCurrency()?.toFormatCurrencyReduce() }
            tvTitle.visible()
            tvValue.visible()
        } ?: run {
            tvTitle.gone()
            tvValue.gone()
        }
    }

    // Unlike the other two rows, the fee is formatted with toFormatCurrency alone, with no
    // toFormatCurrencyReduce step.
    private fun showHideShipFee(item: ModelTotal, tvTitle: FontTextView, tvValue: FontTextView) {
        item.shipFee?.apply {
            tvValue.text =
                    item.shipFee.value().toFormatCurrency()
            tvTitle.visible()
            tvValue.visible()
        } ?: run {
            tvTitle.gone()
            tvValue.gone()
        }
    }

    // Accepts any ModelTotal instance; a null item fails the is check and returns false.
    override fun canBindData(item: Any?): Boolean {
        return (item is ModelTotal)
    }

}
