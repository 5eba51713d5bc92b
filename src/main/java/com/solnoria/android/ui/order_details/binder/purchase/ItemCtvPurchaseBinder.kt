/*
 * Binds a ModelTotal to the item_ctv_purchase_order layout. It fills the grand total and the
 * product cost, then uses the proType given at construction to decide which optional fee rows
 * appear. createViewHolder inflates the layout once per holder, and bindViewHolder looks each
 * TextView up again on every bind. The two private helpers share one rule: a title and value pair
 * is filled and made visible only when its amount is non-null, and otherwise both views get
 * gone().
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
 * proType picks the branch in bindViewHolder, and only 2, 3 and 5 have one. Any other value sets
 * only tvTotal and tvCost and leaves every other row untouched.
 */
class ItemCtvPurchaseBinder(val activity: BaseActivity, val proType:Int) : ItemBinder<
    ModelTotal,
    ItemViewHolder<ModelTotal>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ModelTotal> {
        val root = inflate(parent, R.layout.item_ctv_purchase_order)
        return ItemViewHolder(root)
    }

    override fun bindViewHolder(viewHolder: ItemViewHolder<ModelTotal>?, item: ModelTotal?) {
        // A null holder or a null item returns before any view is touched.
        if (viewHolder == null || item == null) return
        // Each !! throws if containerView is null or the layout lacks the id, so every id used in
        // this method must exist in item_ctv_purchase_order.
        viewHolder.containerView?.findViewById<FontTextView>(R.id.tvTotal)!!.text = item.total.toFormatCurrency()
        viewHolder.containerView?.findViewById<FontTextView>(R.id.tvCost)!!.text = item.totalProduct.toFormatCurrency()

        when(proType){
            // Type 3 lets the data decide both the reward point row and the shipping row.
            3 -> {
                viewHolder.containerView?.findViewById<FontTextView>(R.id.tvTitleRewardPoint)!!.also {
                    showHideRewardPoint(
                        item, it,
                        viewHolder.containerView?.findViewById<FontTextView>(R.id.tvRewardPoint)!!
                    )
                }

                viewHolder.containerView?.findViewById<FontTextView>(R.id.tvTitleFeeShipping)!!.also {
                    showHideShipFee(
                        item, it,
                        viewHolder.containerView?.findViewById<FontTextView>(R.id.tvFeeShipping)!!
                    )
                }
            }
            // Type 5 always passes the shipping pair to goneView, whatever shipFee holds, so only
            // the reward point row depends on the data.
            5 -> {
                activity.goneView(viewHolder.containerView?.findViewById(R.id.tvTitleFeeShipping),
                    viewHolder.containerView?.findViewById(R.id.tvFeeShipping))

                viewHolder.containerView?.findViewById<FontTextView>(R.id.tvTitleRewardPoint)!!.also {
                    showHideRewardPoint(
                        item, it,
                        viewHolder.containerView?.findViewById<FontTextView>(R.id.tvRewardPoint)!!
                    )
                }
            }
            // Type 2 passes the cost, reward point and shipping rows to goneView unconditionally.
            // tvCost is still filled above before this happens.
            2 -> {
                activity.goneView(viewHolder.containerView?.findViewById(R.id.tvCost),
                    viewHolder.containerView?.findViewById(R.id.lineCost),
                    viewHolder.containerView?.findViewById(R.id.tvTitleCost),
                    viewHolder.containerView?.findViewById(R.id.tvCost),
                    viewHolder.containerView?.findViewById(R.id.tvTitleRewardPoint),
                    viewHolder.containerView?.findViewById(R.id.tvRewardPoint),
                    viewHolder.containerView?.findViewById(R.id.tvTitleFeeShipping),
                    viewHolder.containerView?.findViewById(R.id.tvFeeShipping)
                    )
            }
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
        if (item.totalPriceUsePoint != null) {
            // The amount is formatted as currency first, and that string is then passed through
            // toFormatCurrencyReduce.
            tvValue.text = item.totalPriceUsePoint?.toFormatCurrency()?.toFormatCurrencyReduce()
            tvTitle.visible()
            tvValue.visible()
        } else {
            tvTitle.gone()
            tvValue.gone()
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
            // Unlike reward points, the shipping fee goes through value() and plain currency
            // formatting, with no toFormatCurrencyReduce.
            tvValue.text = item.shipFee.value().toFormatCurrency()
            tvTitle.visible()
            tvValue.visible()
        } else {
            tvTitle.gone()
            tvValue.gone()
        }
    }

    /**
     * Any ModelTotal is accepted, and a null item yields false because null is not a ModelTotal.
     */
    override fun canBindData(item: Any?): Boolean = item is ModelTotal
}
