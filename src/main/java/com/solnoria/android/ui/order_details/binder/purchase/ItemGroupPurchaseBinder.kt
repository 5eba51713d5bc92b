/*
 * Renders the money summary row of a purchase order's detail list. Product cost and total are
 * always written. proType then decides which of the discount, reward-point, CTV commission and
 * shipping rows appear. The adapter routes items with canBindData, inflates through
 * createViewHolder, and then calls bindViewHolder. Each optional row goes through a showHide
 * helper, which either writes the formatted amount or hides both its title and value views.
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
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelTotal
import com.solnoria.android.utils.toFormatCurrency
import com.solnoria.android.utils.toFormatCurrencyReduce

/**
 * proType picks the variant: 0, 2 and 3 each have a branch. Any other value fills only cost and
 * total and leaves every optional row as the layout declares it.
 */
class ItemGroupPurchaseBinder(val activity: BaseActivity, val proType: Int) :
    ItemBinder<ModelTotal, ItemViewHolder<ModelTotal>>() {
    override fun canBindData(item: Any?): Boolean {
        // Only ModelTotal instances are accepted, so the unchecked item type in bindViewHolder
        // matches what the adapter routes here.
        return item is ModelTotal
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelTotal> {
        // inflate comes from ItemBinder; the holder wraps the inflated root, which bindViewHolder
        // reads back as containerView.
        val root = inflate(parent, R.layout.item_group_purchase_order)
        return ItemViewHolder(root)
    }

    override fun bindViewHolder(holder: ItemViewHolder<ModelTotal>?, item: ModelTotal?) {
        // A null holder or item binds nothing and leaves the views with whatever they last showed.
        holder ?: return
        item ?: return

        //cost
        holder.containerView?.findViewById<FontTextView>(R.id.tvCost)!!.text =
            item.totalProduct.toFormatCurrency()
        //total
        holder.containerView?.findViewById<FontTextView>(R.id.tvTotal)!!.text =
            item.total.toFormatCurrency()

        // The when has no else branch, so unmatched proType values skip all optional-row handling.
        when (proType) {
            // Variant 0 handles all four optional rows, and each row's visibility depends only on
            // whether its field is null.
            0 -> {

                // Inside run, this is the nullable lookup result, so this!! throws if the layout
                // lacks the id rather than silently skipping the row.
                holder.containerView?.findViewById<FontTextView>(R.id.tvTitleDiscountCode)
                    .run {
                        showHideDiscount(
                            item,
                            this!!,
                            holder.containerView?.findViewById(R.id.tvDiscountCode)!!
                        )
                    }

                holder.containerView?.findViewById<FontTextView>(R.id.tvTitleRewardPoint)
                    .run {
                        showHideRewardPoint(
                            item,
                            this!!,
                            holder.containerView?.findViewById(R.id.tvRewardPoint)!!
                        )
                    }


                holder.containerView?.findViewById<FontTextView>(R.id.tvTitleCommissionCTV)
                    .run {
                        showHideCtvFee(
                            item,
                            this!!,
                            holder.containerView?.findViewById(R.id.tvCommissionCTV)!!
                        )
                    }


                holder.containerView?.findViewById<FontTextView>(R.id.tvTitleFeeShipping)
                    .run {
                        showHideShipFee(
                            item,
                            this!!,
                            holder.containerView?.findViewById(R.id.tvFeeShipping)!!
                        )
                    }

            }
            // Variant 2 matches variant 0 except that the shipping title and value are always
            // passed to goneView, whatever shipFee holds.
            2 -> {
                activity.goneView(
                    holder.containerView?.findViewById(R.id.tvTitleFeeShipping),
                    holder.containerView?.findViewById(R.id.tvFeeShipping)
                )
                holder.containerView?.findViewById<FontTextView>(R.id.tvTitleDiscountCode)
                    .run {
                        showHideDiscount(
                            item,
                            this!!,
                            holder.containerView?.findViewById(R.id.tvDiscountCode)!!
                        )
                    }

                holder.containerView?.findViewById<FontTextView>(R.id.tvTitleRewardPoint)
                    .run {
                        showHideRewardPoint(
                            item,
                            this!!,
                            holder.containerView?.findViewById(R.id.tvRewardPoint)!!
                        )
                    }


                holder.containerView?.findViewById<FontTextView>(R.id.tvTitleCommissionCTV)
                    .run {
                        showHideCtvFee(
                            item,
                            this!!,
                            holder.containerView?.findViewById(R.id.tvCommissionCTV)!!
                        )
                    }
            }
            // Variant 3 always drops discount, reward-point and shipping rows, and shows at most
            // cost, CTV commission and total.
            3 -> {
                // isNormalOrder is compared with true because it is nullable, so both null and
                // false keep the cost row.
                if (item.isNormalOrder == true) {
                    activity.goneView(
                        holder.containerView?.findViewById(R.id.tvTitleCost),
                        holder.containerView?.findViewById(R.id.tvCost),
                        holder.containerView?.findViewById(R.id.lineCost)
                    )
                }

                activity.goneView(
                    holder.containerView?.findViewById(R.id.tvTitleDiscountCode),
                    holder.containerView?.findViewById(R.id.tvDiscountCode),
                    holder.containerView?.findViewById(R.id.tvTitleRewardPoint),
                    holder.containerView?.findViewById(R.id.tvRewardPoint),
                    holder.containerView?.findViewById(R.id.tvTitleFeeShipping),
                    holder.containerView?.findViewById(R.id.tvFeeShipping)
                )

                // Without a CTV fee, the cost row and line go as well, leaving only the total. For
                // example, ctvFee null with isNormalOrder false still hides tvCost here.
                if (item.ctvFee == null) {
                    activity.goneView(
                        holder.containerView?.findViewById(R.id.lineCost),
                        holder.containerView?.findViewById(R.id.tvTitleCost),
                        holder.containerView?.findViewById(R.id.tvCost),
                        holder.containerView?.findViewById(R.id.tvTitleCommissionCTV),
                        holder.containerView?.findViewById(R.id.tvCommissionCTV)
                    )
                } else {
                    // ctvFee is non-null in this branch, so showHideCtvFee always takes its
                    // text-setting path and never hides.
                    holder.containerView?.findViewById<FontTextView>(R.id.tvTitleCommissionCTV)
                        .run {
                            showHideCtvFee(
                                item,
                                this!!,
                                holder.containerView?.findViewById(R.id.tvCommissionCTV)!!
                            )
                        }
                }
            }
        }
    }

    /**
     * Writes the discount when totalDiscount is non-null and otherwise hides both views. The other
     * helpers follow the same null test.
     */
    private fun showHideDiscount(
        order: ModelTotal,
        tvTitle: FontTextView,
        tvValue: FontTextView
    ) {
        if (order.totalDiscount != null) {
            tvValue.text = order.totalDiscount?.toDouble()?.toFormatCurrency()?.toFormatCurrencyReduce()
            tvTitle.visible()
            tvValue.visible()
        } else {
            tvTitle.gone()
            tvValue.gone()
        }
    }

    private fun showHideRewardPoint(
        order: ModelTotal,
        tvTitle: FontTextView,
        tvValue: FontTextView
    ) {
        if (order.totalPriceUsePoint != null) {
            // totalPriceUsePoint gets the same reduced currency formatting as the discount.
            tvValue.text = order.totalPriceUsePoint?.toDouble()?.toFormatCurrency()?.toFormatCurrencyReduce()
            tvTitle.visible()
            tvValue.visible()
        } else {
            tvTitle.gone()
            tvValue.gone()
        }
    }

    private fun showHideCtvFee(
        order: ModelTotal,
        tvTitle: FontTextView,
        tvValue: FontTextView
    ) {
        if (order.ctvFee != null) {
            // The CTV fee is formatted the same way as the discount and reward-point amounts.
            tvValue.text = order.ctvFee?.toDouble()?.toFormatCurrency()?.toFormatCurrencyReduce()
            tvTitle.visible()
            tvValue.visible()
        } else {
            tvTitle.gone()
            tvValue.gone()
        }
    }

    private fun showHideShipFee(
        order: ModelTotal,
        tvTitle: FontTextView,
        tvValue: FontTextView
    ) {
        if (order.shipFee != null) {
            // value() unwraps shipFee, which the if has already found non-null, and only
            // toFormatCurrency is applied, so no reduced form is used.
            tvValue.text = order.shipFee.value().toFormatCurrency()
            tvTitle.visible()
            tvValue.visible()
        } else {
            tvTitle.gone()
            tvValue.gone()
        }
    }
}
