/*
 * Binds a ModelTotal to a totals row built from item_consign_receiver_purchase_order, and its
 * logic matches the buyer binder line for line. bindViewHolder always sets the cost and total
 * text, then branches on the constructor's proType. In that branch, whole title/value pairs are
 * either passed to activity.goneView or handed to a helper. Each helper toggles its pair's
 * visibility on whether one nullable field is present.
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
import kotlinx.android.synthetic.main.item_consign_receiver_purchase_order.*

class ItemConsignReceiverPurchaseBinder(
        val activity: BaseActivity,
        val proType: Int
) : ItemBinder<ModelTotal, ItemViewHolder<ModelTotal>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelTotal> {
        val view = inflate(parent, R.layout.item_consign_receiver_purchase_order)
        return ItemViewHolder(view)
    }

    // Nothing is written when the holder or the item is null, and neither totalProduct nor total
    // is null-checked before formatting.
    override fun bindViewHolder(holder: ItemViewHolder<ModelTotal>?, item: ModelTotal?) {
        holder?.apply {
            item?.apply {
                //Common for all product types
                tvCost.text = totalProduct.toFormatCurrency()
                tvTotal.text = total.toFormatCurrency()

                // Branch 0 lets discount, reward points and shipping each follow their own data.
                // Branch 2 first passes the shipping pair to goneView, then checks discount and
                // reward points. Branch 3 passes all six optional views to goneView. A proType
                // such as 1 matches no branch and leaves those views untouched.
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

    // A non-null totalDiscount, zero included, fills the value text and makes both views visible;
    // null hides both. The text goes through toFormatCurrency and then toFormatCurrencyReduce.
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

    // Shows or hides the reward-point pair on the same non-null rule as the discount pair, keyed
    // on totalPriceUsePoint.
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

    // Formats the shipping fee with toFormatCurrency alone, so it skips the reduce step that
    // discount and reward points get.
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

    // Returns true only for ModelTotal instances; null and any other type give false.
    override fun canBindData(item: Any?): Boolean {
        return (item is ModelTotal)
    }

}
