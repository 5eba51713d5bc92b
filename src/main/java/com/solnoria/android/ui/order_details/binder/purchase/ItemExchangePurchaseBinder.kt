/*
 * Binds a ModelTotal to the item_exchange_purchase_order layout. Product cost and total are always
 * written, and then proType chooses how five optional title and value pairs are handled: discount,
 * reward point, ctv fee, deposit commission and shipping. Each private helper writes one amount
 * and shows both views only when that amount is non-null, otherwise calling gone() on both; the
 * deposit helper checks a flag first. Branch 3 differs because it passes most rows straight to
 * activity.goneView instead of using the helpers, except for the ctv fee row. Views are looked up
 * with findViewById on every bind, and any missing id makes its !! throw.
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

/**
 * Only proType 0, 2 and 3 have branches. Any other value leaves the optional rows untouched once
 * cost and total are set.
 */
class ItemExchangePurchaseBinder(
    val activity: BaseActivity,
    val proType: Int,
) : ItemBinder<ModelTotal, ItemViewHolder<ModelTotal>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelTotal> {
        val root = inflate(parent, R.layout.item_exchange_purchase_order)
        return ItemViewHolder(root)
    }

    override fun bindViewHolder(viewHolder: ItemViewHolder<ModelTotal>?, item: ModelTotal?) {
        // A null holder or a null item returns before any view is touched.
        if (viewHolder == null || item == null) return
        // Cost is written before the branch, even when branch 3 later passes its row to goneView.
        viewHolder.containerView?.findViewById<FontTextView>(R.id.tvCost)!!.text =
            item.totalProduct.toFormatCurrency()
        viewHolder.containerView?.findViewById<FontTextView>(R.id.tvTotal)!!.text =
            item.total.toFormatCurrency()

        when (proType) {
            // Type 0 lets the data decide all five optional rows. The order of the calls does not
            // matter because each helper touches only its own pair.
            0 -> {
                viewHolder.containerView?.findViewById<FontTextView>(R.id.tvTitleDiscountCode)!!
                    .also {
                        showHideDiscount(
                            item,
                            it,
                            viewHolder.containerView?.findViewById<FontTextView>(R.id.tvDiscountCode)!!
                        )
                    }

                viewHolder.containerView?.findViewById<FontTextView>(R.id.tvTitleRewardPoint)!!
                    .also {
                        showHideRewardPoint(
                            item, it,
                            viewHolder.containerView?.findViewById<FontTextView>(R.id.tvRewardPoint)!!
                        )
                    }


                viewHolder.containerView?.findViewById<FontTextView>(R.id.tvTitleCommissionCTV)!!
                    .also {
                        showHideCtvFee(
                            item, it,
                            viewHolder.containerView?.findViewById<FontTextView>(R.id.tvCommissionCTV)!!
                        )
                    }

                viewHolder.containerView?.findViewById<FontTextView>(R.id.tvTitleCommissionDeposit)!!
                    .also {
                        showHideCommissionDeposit(
                            item, it,
                            viewHolder.containerView?.findViewById<FontTextView>(R.id.tvCommissionDeposit)!!
                        )
                    }

                viewHolder.containerView?.findViewById<FontTextView>(R.id.tvTitleFeeShipping)!!.also {
                    showHideShipFee(
                        item, it,
                        viewHolder.containerView?.findViewById<FontTextView>(R.id.tvFeeShipping)!!
                    )
                }
            }
            // Type 2 matches type 0, except that the shipping pair always goes to goneView, even
            // when shipFee is set.
            2 -> {
                activity.goneView(
                    viewHolder.containerView?.findViewById(R.id.tvTitleFeeShipping),
                    viewHolder.containerView?.findViewById(R.id.tvFeeShipping)
                )

                viewHolder.containerView?.findViewById<FontTextView>(R.id.tvTitleDiscountCode)!!
                    .also {
                        showHideDiscount(
                            item,
                            it,
                            viewHolder.containerView?.findViewById<FontTextView>(R.id.tvDiscountCode)!!
                        )
                    }

                viewHolder.containerView?.findViewById<FontTextView>(R.id.tvTitleRewardPoint)!!
                    .also {
                        showHideRewardPoint(
                            item, it,
                            viewHolder.containerView?.findViewById<FontTextView>(R.id.tvRewardPoint)!!
                        )
                    }

                viewHolder.containerView?.findViewById<FontTextView>(R.id.tvTitleCommissionCTV)!!
                    .also {
                        showHideCtvFee(
                            item, it,
                            viewHolder.containerView?.findViewById<FontTextView>(R.id.tvCommissionCTV)!!
                        )
                    }

                viewHolder.containerView?.findViewById<FontTextView>(R.id.tvTitleCommissionDeposit)!!
                    .also {
                        showHideCommissionDeposit(
                            item, it,
                            viewHolder.containerView?.findViewById<FontTextView>(R.id.tvCommissionDeposit)!!
                        )
                    }
            }
            // In type 3, fixed rules decide most rows and only the ctv fee row depends on an
            // amount. Comparing isNormalOrder with true means a null value counts as false, so the
            // cost row is kept in that case.
            3 -> {
                if (item.isNormalOrder == true) {
                    activity.goneView(
                        viewHolder.containerView?.findViewById(R.id.tvTitleCost),
                        viewHolder.containerView?.findViewById(R.id.tvCost),
                        viewHolder.containerView?.findViewById(R.id.lineCost)
                    )
                }
                // These four pairs go to goneView for every type 3 item, whatever their amounts
                // are.
                activity.goneView(
                    viewHolder.containerView?.findViewById(R.id.tvTitleDiscountCode),
                    viewHolder.containerView?.findViewById(R.id.tvDiscountCode),
                    viewHolder.containerView?.findViewById(R.id.tvTitleRewardPoint),
                    viewHolder.containerView?.findViewById(R.id.tvRewardPoint),
                    viewHolder.containerView?.findViewById(R.id.tvTitleCommissionDeposit),
                    viewHolder.containerView?.findViewById(R.id.tvCommissionDeposit),
                    viewHolder.containerView?.findViewById(R.id.tvTitleFeeShipping),
                    viewHolder.containerView?.findViewById(R.id.tvFeeShipping)
                )
                // A null ctvFee also sends the cost row and its line to goneView. For example,
                // with isNormalOrder false and ctvFee null, only the total is left among this
                // layout's rows.
                if (item.ctvFee == null) {
                    activity.goneView(
                        viewHolder.containerView?.findViewById(R.id.lineCost),
                        viewHolder.containerView?.findViewById(R.id.tvTitleCost),
                        viewHolder.containerView?.findViewById(R.id.tvCost),
                        viewHolder.containerView?.findViewById(R.id.tvTitleCommissionCTV),
                        viewHolder.containerView?.findViewById(R.id.tvCommissionCTV)
                    )
                } else {
                    // Here ctvFee is non-null, so the helper always takes its visible path. The
                    // cost row stays only if isNormalOrder was not true.
                    viewHolder.containerView?.findViewById<FontTextView>(R.id.tvTitleCommissionCTV)!!
                        .also {
                            showHideCtvFee(
                                item, it,
                                viewHolder.containerView?.findViewById<FontTextView>(R.id.tvCommissionCTV)!!
                            )
                        }
                }
            }
        }
    }

    /**
     * Show or hide discount
     */
    private fun showHideDiscount(
        item: ModelTotal,
        tvTitle: FontTextView,
        tvValue: FontTextView
    ) {
        // A discount of zero is not null, so it still shows the pair. The amount is formatted as
        // currency and then reduced, the same way as reward points.
        if (item.totalDiscount != null) {
            tvValue.text = item.totalDiscount?.toFormatCurrency()?.toFormatCurrencyReduce()
            tvTitle.visible()
            tvValue.visible()
        } else {
            tvTitle.gone()
            tvValue.gone()
        }
    }

    /**
     * Hiển thị or ẩn reward point
     */
    private fun showHideRewardPoint(
        item: ModelTotal,
        tvTitle: FontTextView,
        tvValue: FontTextView
    ) {
        // Reward points show only when totalPriceUsePoint is non-null. Branch 3 never calls this
        // helper and sends the pair to goneView directly.
        if (item.totalPriceUsePoint != null) {
            tvValue.text = item.totalPriceUsePoint?.toFormatCurrency()?.toFormatCurrencyReduce()
            tvTitle.visible()
            tvValue.visible()
        } else {
            tvTitle.gone()
            tvValue.gone()
        }
    }

    /**
     * Hiển thị or ẩn ctv fee
     */
    private fun showHideCtvFee(
        item: ModelTotal,
        tvTitle: FontTextView,
        tvValue: FontTextView
    ) {
        if (item.ctvFee != null) {
            // ctvFee goes through value() before currency formatting and then through
            // toFormatCurrencyReduce, like the discount and reward point amounts.
            tvValue.text = item.ctvFee.value().toFormatCurrency().toFormatCurrencyReduce()
            tvTitle.visible()
            tvValue.visible()
        } else {
            tvTitle.gone()
            tvValue.gone()
        }
    }

    /**
     * Hiển thị or ẩn commission deposit
     */
    private fun showHideCommissionDeposit(
        item: ModelTotal,
        tvTitle: FontTextView,
        tvValue: FontTextView
    ) {
        // Only an explicit false hides the pair at once. Both true and null fall through to the
        // amount check, so a null flag with an amount set still shows the row.
        if (item.isShowDepositCommission == false) {
            tvTitle.gone()
            tvValue.gone()
        } else {
            // When the flag is not false, the row appears only if totalPriceDepositCommission is
            // non-null.
            if (item.totalPriceDepositCommission != null) {
                tvValue.text =
                    item.totalPriceDepositCommission?.toFormatCurrency()?.toFormatCurrencyReduce()
                tvTitle.visible()
                tvValue.visible()
            } else {
                tvTitle.gone()
                tvValue.gone()
            }
        }
    }

    /**
     * Hiển thị or ẩn phí ship
     */
    private fun showHideShipFee(
        item: ModelTotal,
        tvTitle: FontTextView,
        tvValue: FontTextView
    ) {
        if (item.shipFee != null) {
            // The shipping fee is formatted without toFormatCurrencyReduce, unlike the other
            // amounts in this class.
            tvValue.text = item.shipFee.value().toFormatCurrency()
            tvTitle.visible()
            tvValue.visible()
        } else {
            tvTitle.gone()
            tvValue.gone()
        }
    }

    /**
     * Any ModelTotal is accepted, and null yields false.
     */
    override fun canBindData(item: Any?): Boolean = item is ModelTotal
}
