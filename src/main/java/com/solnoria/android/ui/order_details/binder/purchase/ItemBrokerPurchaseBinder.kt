/*
 * Fills one order-summary row of a multi-view list with a ModelTotal's money figures. The proType
 * given at construction decides which labelled rows appear. createViewHolder inflates the layout,
 * and bindViewHolder writes cost and total before branching on proType. Types 0 and 2 send each
 * optional row through a showHide helper that pairs a title view with a value view, while type 3
 * hides most rows directly through the activity. canBindData lets the adapter give only ModelTotal
 * items to this binder.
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

/**
 * proType is fixed for each binder instance, so every item this binder binds takes the same
 * branch. Values other than 0, 2 and 3 only set cost and total and leave the other rows as the
 * layout or an earlier bind left them.
 */
class ItemBrokerPurchaseBinder(
        val activity: BaseActivity,
        val proType: Int
) : ItemBinder<ModelTotal, ItemViewHolder<ModelTotal>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelTotal> {
        // The holder wraps the inflated view without caching its children, so bindViewHolder looks
        // up each id again on every bind.
        val view = inflate(parent, R.layout.item_broker_purchase_order)
        return ItemViewHolder(view)
    }

    /**
     * The showHide helpers set a filled row back to visible. Other rows are only hidden with
     * gone(), so their visibility follows from the layout's starting state plus these calls.
     */
    override fun bindViewHolder(holder: ItemViewHolder<ModelTotal>?, item: ModelTotal?) {
        // A null holder or item skips binding entirely, so a recycled view keeps its previous
        // content.
        holder ?: return
        item ?: return
        // Cost and total are written for every proType, including unlisted ones. The !! throws if
        // containerView is null or the id is missing from the layout.
        holder.containerView?.findViewById<FontTextView>(R.id.tvCost)!!.text = item.totalProduct.toFormatCurrency()
        holder.containerView?.findViewById<FontTextView>(R.id.tvTotal)!!.text = item.total.toFormatCurrency()

        // Which rows of the summary are shown depends on the product type
        when (proType) {
            // Type 0 can show all five optional rows, each only when its own value is present.
            0 -> {
                val tvTitleDiscount = holder.containerView?.findViewById<FontTextView>(R.id.tvTitleDiscountCode)!!
                val tvValueDiscount = holder.containerView?.findViewById<FontTextView>(R.id.tvDiscountCode)!!
                showHideDiscount(item, tvTitleDiscount, tvValueDiscount)

                val tvTitleRewardPoint = holder.containerView?.findViewById<FontTextView>(R.id.tvTitleRewardPoint)!!
                val tvValueRewardPoint = holder.containerView?.findViewById<FontTextView>(R.id.tvRewardPoint)!!
                showHideRewardPoint(item, tvTitleRewardPoint, tvValueRewardPoint)

                val tvTitleCtvFee = holder.containerView?.findViewById<FontTextView>(R.id.tvTitleCommissionCTV)!!
                val tvValueCtvFee = holder.containerView?.findViewById<FontTextView>(R.id.tvCommissionCTV)!!
                showHideCtvFee(item, tvTitleCtvFee, tvValueCtvFee)

                val tvTitleCommissionDeposit = holder.containerView?.findViewById<FontTextView>(R.id.tvTitleCommissionDeposit)!!
                val tvValueCommissionDeposit = holder.containerView?.findViewById<FontTextView>(R.id.tvCommissionDeposit)!!
                showHideCommissionDeposit(item, tvTitleCommissionDeposit, tvValueCommissionDeposit)

                val tvTitleShipFee = holder.containerView?.findViewById<FontTextView>(R.id.tvTitleFeeShipping)!!
                val tvValueShipFee = holder.containerView?.findViewById<FontTextView>(R.id.tvFeeShipping)!!
                showHideShipFee(item, tvTitleShipFee, tvValueShipFee)
            }
            // Type 2 always hides the shipping pair and otherwise runs the same four helpers as
            // type 0.
            2 -> {
                activity.goneView(holder.containerView?.findViewById<View>(R.id.tvTitleFeeShipping), holder.containerView?.findViewById<View>(R.id.tvFeeShipping))

                val tvTitleDiscount = holder.containerView?.findViewById<FontTextView>(R.id.tvTitleDiscountCode)!!
                val tvValueDiscount = holder.containerView?.findViewById<FontTextView>(R.id.tvDiscountCode)!!
                showHideDiscount(item, tvTitleDiscount, tvValueDiscount)

                val tvTitleRewardPoint = holder.containerView?.findViewById<FontTextView>(R.id.tvTitleRewardPoint)!!
                val tvValueRewardPoint = holder.containerView?.findViewById<FontTextView>(R.id.tvRewardPoint)!!
                showHideRewardPoint(item, tvTitleRewardPoint, tvValueRewardPoint)

                val tvTitleCtvFee = holder.containerView?.findViewById<FontTextView>(R.id.tvTitleCommissionCTV)!!
                val tvValueCtvFee = holder.containerView?.findViewById<FontTextView>(R.id.tvCommissionCTV)!!
                showHideCtvFee(item, tvTitleCtvFee, tvValueCtvFee)

                val tvTitleCommissionDeposit = holder.containerView?.findViewById<FontTextView>(R.id.tvTitleCommissionDeposit)!!
                val tvValueCommissionDeposit = holder.containerView?.findViewById<FontTextView>(R.id.tvCommissionDeposit)!!
                showHideCommissionDeposit(item, tvTitleCommissionDeposit, tvValueCommissionDeposit)
            }
            3 -> {
                // The == true check treats a null flag like false, so the cost row is hidden here
                // only when the flag is explicitly true.
                if (item.isNormalOrder == true) {
                    activity.goneView(holder.containerView?.findViewById<View>(R.id.tvTitleCost), holder.containerView?.findViewById<View>(R.id.tvCost), holder.containerView?.findViewById<View>(R.id.lineCost))
                }
                // These four pairs are hidden whatever their values. In type 3 only the CTV
                // commission row and the cost row can still be shown.
                activity.goneView(holder.containerView?.findViewById<View>(R.id.tvTitleDiscountCode), holder.containerView?.findViewById<View>(R.id.tvDiscountCode),
                        holder.containerView?.findViewById<View>(R.id.tvTitleRewardPoint), holder.containerView?.findViewById<View>(R.id.tvRewardPoint),
                        holder.containerView?.findViewById<View>(R.id.tvTitleCommissionDeposit), holder.containerView?.findViewById<View>(R.id.tvCommissionDeposit),
                        holder.containerView?.findViewById<View>(R.id.tvTitleFeeShipping), holder.containerView?.findViewById<View>(R.id.tvFeeShipping)
                )

                // Without a CTV fee, the cost row and its line are hidden even when the flag above
                // left them alone. That leaves total as the only amount row this binder shows.
                if (item.ctvFee == null) {
                    activity.goneView(holder.containerView?.findViewById<View>(R.id.lineCost),
                            holder.containerView?.findViewById<View>(R.id.tvTitleCost), holder.containerView?.findViewById<View>(R.id.tvCost),
                            holder.containerView?.findViewById<View>(R.id.tvTitleCommissionCTV), holder.containerView?.findViewById<View>(R.id.tvCommissionCTV))
                } else {
                    // ctvFee is known to be non-null here, so showHideCtvFee always takes its
                    // visible path.
                    val tvTitleCtvFee = holder.containerView?.findViewById<FontTextView>(R.id.tvTitleCommissionCTV)!!
                    val tvValueCtvFee = holder.containerView?.findViewById<FontTextView>(R.id.tvCommissionCTV)!!
                    showHideCtvFee(item, tvTitleCtvFee, tvValueCtvFee)
                }

            }
        }
    }

    /**
     * A non-null amount shows the pair, including zero, and null hides it. The text goes through
     * toFormatCurrency and then toFormatCurrencyReduce, the same chain the reward-point, CTV and
     * deposit rows use.
     */
    private fun showHideDiscount(item: ModelTotal, tvTitle: FontTextView, tvValue: FontTextView) {
        if (item.totalDiscount != null) {
            tvValue.text = item.totalDiscount?.toFormatCurrency()?.toFormatCurrencyReduce()
            tvTitle.visibility = View.VISIBLE
            tvValue.visibility = View.VISIBLE
        } else {
            tvTitle.gone()
            tvValue.gone()
        }
    }

    private fun showHideRewardPoint(item: ModelTotal, tvTitle: FontTextView, tvValue: FontTextView) {
        if (item.totalPriceUsePoint != null) {
            tvValue.text = item.totalPriceUsePoint?.toFormatCurrency()?.toFormatCurrencyReduce()
            tvTitle.visibility = View.VISIBLE
            tvValue.visibility = View.VISIBLE
        } else {
            tvTitle.gone()
            tvValue.gone()
        }
    }

    private fun showHideCtvFee(item: ModelTotal, tvTitle: FontTextView, tvValue: FontTextView) {
        if (item.ctvFee != null) {
            tvValue.text = item.ctvFee?.toFormatCurrency()?.toFormatCurrencyReduce()
            tvTitle.visibility = View.VISIBLE
            tvValue.visibility = View.VISIBLE
        } else {
            tvTitle.gone()
            tvValue.gone()
        }
    }

    private fun showHideCommissionDeposit(item: ModelTotal, tvTitle: FontTextView, tvValue: FontTextView) {
        // Only an explicit false hides the row regardless of amount. True or null fall through to
        // the amount check, so a null flag with a non-null amount still shows the row.
        if (item.isShowDepositCommission == false) {
            tvTitle.gone()
            tvValue.gone()
        } else {
            if (item.totalPriceDepositCommission != null) {
                tvValue.text = item.totalPriceDepositCommission?.toFormatCurrency()?.toFormatCurrencyReduce()
                tvTitle.visibility = View.VISIBLE
                tvValue.visibility = View.VISIBLE
            } else {
                tvTitle.gone()
                tvValue.gone()
            }
        }
    }

    private fun showHideShipFee(item: ModelTotal, tvTitle: FontTextView, tvValue: FontTextView) {
        if (item.shipFee != null) {
            // Unlike the other optional amounts, shipping is formatted through value() and
            // toFormatCurrency only, without the toFormatCurrencyReduce step.
            tvValue.text = item.shipFee.value().toFormatCurrency()
            tvTitle.visibility = View.VISIBLE
            tvValue.visibility = View.VISIBLE
        } else {
            tvTitle.gone()
            tvValue.gone()
        }
    }

    /**
     * The adapter routes items by this type check, and any ModelTotal matches regardless of
     * proType.
     */
    override fun canBindData(item: Any?): Boolean = item is ModelTotal
}
