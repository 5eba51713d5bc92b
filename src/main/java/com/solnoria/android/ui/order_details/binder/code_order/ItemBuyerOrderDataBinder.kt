/*
 * Binds one OrderData into the buyer's order summary card: a title carrying the order id, a status
 * badge, the purchase time, and the optional payment and expected delivery times. The badge's
 * background, colour and text all come from DataFactory using the same status value. The payment
 * and delivery rows appear only when their date strings are non-empty. A final check hides both
 * rows again when the displayed status text equals the localized general_25 string. canBindData
 * returns true only for OrderData instances.
 */
package com.solnoria.android.ui.order_details.binder.code_order

import android.view.ViewGroup

import androidx.core.content.ContextCompat

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.OrderData
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.utils.DataFactory

import kotlinx.android.synthetic.main.item_order_data_for_buyer.*

class ItemBuyerOrderDataBinder : ItemBinder<OrderData, ItemViewHolder<OrderData>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<OrderData> {
        val view = inflate(parent, R.layout.item_order_data_for_buyer)
        return ItemViewHolder(view)
    }

    override fun bindViewHolder(holder: ItemViewHolder<OrderData>?, item: OrderData?) {
        // A null holder or a null item leaves the views exactly as they were.
        if (holder != null && item != null) {
            // Fetches the title template and replaces the solnoria_key_0 placeholder with "#" plus
            // the id, so id 123 appears as "#123".
            holder.tvTitleCode.text = R.string.shop_management_order_detail_2.getStringFromAPI(R.string.code_order)
                    .replaceKeyContent(R.string.solnoria_key_0.getString() to "#${item.id}")
            holder.tvStatus.background = ContextCompat.getDrawable(holder.itemView.context, DataFactory.getOrderStatusWithBackground(item.status))
            holder.tvStatus.setTextColor(DataFactory.getOrderStatusWithColorNew(item.status))
            holder.tvStatus.text = DataFactory.getOrderStatusWithText(item.status, true)

            // Only a positive dateBuy is formatted; otherwise tvOrderTime is cleared.
            if (item.dateBuy > 0) {
                holder.tvOrderTime.text = item.dateBuy.toDateString("dd/MM/yyyy - HH:mm")
            } else {
                holder.tvOrderTime.text = ""
            }

            // The title and value views are toggled together, so a row is never half shown. The
            // stored "yyyy-MM-dd HH:mm:ss" string is reformatted to "dd/MM/yyyy - HH:mm".
            if (item.datePayment.isNotNullAndEmpty()) {
                holder.tvTitlePaymentTime.visible()
                holder.tvPaymentTime.visible()
                holder.tvPaymentTime.text = item.datePayment.toDateString("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy - HH:mm")
            } else {
                holder.tvTitlePaymentTime.gone()
                holder.tvPaymentTime.gone()
            }

            // Uses the same show or hide rule and the same date formats as the payment row.
            if (item.dateExpectedDelivery.isNotNullAndEmpty()) {
                holder.tvTitleDeliveryTime.visible()
                holder.tvDeliveryTime.visible()
                holder.tvDeliveryTime.text = item.dateExpectedDelivery.toDateString("yyyy-MM-dd HH:mm:ss", "dd/MM/yyyy - HH:mm")
            } else {
                holder.tvTitleDeliveryTime.gone()
                holder.tvDeliveryTime.gone()
            }

            // This check must run after the blocks above, because it overrides their visibility.
            // It compares the already rendered status text, not item.status, with the localized
            // general_25 string.
            if (holder.tvStatus.text.toString() == R.string.general_25.getStringMultiLanguage().value()) {
                holder.tvTitlePaymentTime.gone()
                holder.tvPaymentTime.gone()
                holder.tvTitleDeliveryTime.gone()
                holder.tvDeliveryTime.gone()
            }
        }
    }

    // Returns false for null and for any type other than OrderData.
    override fun canBindData(item: Any?): Boolean {
        return item is OrderData
    }
}
