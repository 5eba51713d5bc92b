/*
 * Fills the order-total row for the user side. create wires the reward-point icon to its dialog,
 * and bind writes the product total, shipping, discount and grand total and toggles the
 * reward-point group. Unlike the shop binder, it has no collaborator fee, transaction fee or
 * commission rows, and the discount and points carry a "- " prefix as deductions.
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
import com.solnoria.android.ui.shop_backend.order_detail.RewardPointDialog
import com.solnoria.android.ui.shop_backend.order_detail.middle_model.ModelTotal
import com.solnoria.android.utils.toFormatCurrency

class ItemOrderTotalBinderForUser : ItemBinder<ModelTotal, ItemViewHolder<ModelTotal>>() {
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<ModelTotal> {
        val itemOrderTotal =
            ItemViewHolder<ModelTotal>(inflater.inflate(R.layout.item_order_total_for_user, parent, false))

        // The listener reads the holder's item when tapped, so it reflects the latest bind.
        itemOrderTotal.containerView!!.findViewById<AppCompatImageView>(R.id.ivRewardPoint).setOnClickListener {
            // The fragment manager comes from the parent passed to create, not from the tapped
            // view. A null parent or a context that is not a BaseActivity yields null.
            RewardPointDialog.newInstance(
                itemOrderTotal.item.usePoint.value(),
                itemOrderTotal.item.ratioPoint.value(),
                itemOrderTotal.item.totalPriceUsePoint.value()
            ).showDialog((parent?.context as? BaseActivity)?.supportFragmentManager)
        }
        return itemOrderTotal
    }

    override fun canBindData(item: Any?): Boolean = item is ModelTotal
    override fun bind(holder: ItemViewHolder<ModelTotal>?, item: ModelTotal?) {
        // A null holder or item leaves the reused views unchanged.
        if (holder != null && item != null) {
            holder.containerView!!.findViewById<FontTextView>(R.id.tvTotalProductPrice).text =
                item.totalProduct.toFormatCurrency()
            holder.containerView!!.findViewById<FontTextView>(R.id.tvShipFee).text =
                item.shipFee.value().toFormatCurrency()
            holder.containerView!!.findViewById<FontTextView>(R.id.tvDiscount).text =
                "- ${item.totalDiscount.value().toFormatCurrency()}"
            holder.containerView!!.findViewById<FontTextView>(R.id.tvTotal).text =
                item.total.value().toFormatCurrency()
            // Both branches set the group's visibility so a recycled holder cannot keep a stale
            // reward row, and the text is written only when the row is shown.
            if (item.usePoint.isNotNullAndZero()) {
                holder.containerView!!.findViewById<View>(R.id.groupRewardPoint).visible()
                holder.containerView!!.findViewById<FontTextView>(R.id.tvRewardPoint).text =
                    "- ${item.totalPriceUsePoint.value().toFormatCurrency()}"
            } else {
                holder.containerView!!.findViewById<View>(R.id.groupRewardPoint).gone()
            }
        }
    }
}
