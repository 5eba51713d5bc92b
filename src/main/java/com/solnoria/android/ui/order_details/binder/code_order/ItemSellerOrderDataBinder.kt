/*
 * Binds an OrderData into the seller variant of the order-summary row, using the same steps as
 * ItemOthersOrderDataBinder but a different layout. The title takes the id, DataFactory turns the
 * status into badge colors and text, and three time fields are formatted or hidden. The final
 * visibility rules compare the label already written to tvStatus, so the status must be bound
 * before that comparison runs.
 */
package com.solnoria.android.ui.order_details.binder.code_order

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.OrderData
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone
import com.solnoria.android.R
import com.solnoria.android.utils.DataFactory
import kotlinx.android.synthetic.main.item_order_data_for_seller.*

class ItemSellerOrderDataBinder : ItemBinder<OrderData, ItemViewHolder<OrderData>>() {

    // Only creates the holder from item_order_data_for_seller; no data is read here.
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<OrderData> {
        val view = inflate(parent, R.layout.item_order_data_for_seller)
        return ItemViewHolder(view)
    }

    override fun bindViewHolder(holder: ItemViewHolder<OrderData>?, item: OrderData?) {
        // Nothing is bound when either argument is null. The placeholder solnoria_key_0 is replaced
        // by "#" plus the id, so 7 becomes #7.
        holder?.let { viewHolder ->
            item?.let { data ->
                viewHolder.tvTitleCode.text = replaceKeyContent(
                    getStringFromAPI(
                        R.string.shop_management_order_detail_2,
                        R.string.code_order
                    ), R.string.solnoria_key_0.getString() to "#${data.id}"
                )
                // The drawable, the text color and the label all derive from data.status, so a new
                // status needs entries in all three DataFactory mappings.
                viewHolder.tvStatus.background = ContextCompat.getDrawable(
                    viewHolder.itemView.context,
                    DataFactory.getOrderStatusWithBackground(data.status)
                )
                viewHolder.tvStatus.setTextColor(
                    DataFactory.getOrderStatusWithColorNew(
                        data.status
                    )
                )
                viewHolder.tvStatus.text =
                    DataFactory.getOrderStatusWithText(
                        data.status
                    )
                // Any value that is not positive leaves the order time empty, and the assignment
                // clears text left over from a reused holder.
                if (data.dateBuy > 0L) {
                    viewHolder.tvOrderTime.text =
                        data.dateBuy.toDateString("dd/MM/yyyy - HH:mm")
                } else {
                    viewHolder.tvOrderTime.text = ""
                }
                // When a payment date is present, both the title and the value are shown again
                // before the text is set. This undoes a gone state from an earlier bind. The date
                // is reformatted from yyyy-MM-dd HH:mm:ss to dd/MM/yyyy - HH:mm.
                if (data.datePayment.isNotNullAndEmpty()) {
                    viewHolder.tvTitlePaymentTime.visible()
                    viewHolder.tvPaymentTime.visible()
                    viewHolder.tvPaymentTime.text =
                        data.datePayment.toDateString(
                            "yyyy-MM-dd HH:mm:ss",
                            "dd/MM/yyyy - HH:mm"
                        )
                } else {
                    viewHolder.tvTitlePaymentTime.gone()
                    viewHolder.tvPaymentTime.gone()
                }
                // Delivery follows the same present/absent rule as payment, with each branch
                // fixing both views' visibility.
                if (data.dateExpectedDelivery.isNotNullAndEmpty()) {
                    viewHolder.tvTitleDeliveryTime.visible()
                    viewHolder.tvDeliveryTime.visible()
                    viewHolder.tvDeliveryTime.text =
                        data.dateExpectedDelivery.toDateString(
                            "yyyy-MM-dd HH:mm:ss",
                            "dd/MM/yyyy - HH:mm"
                        )
                } else {
                    viewHolder.tvTitleDeliveryTime.gone()
                    viewHolder.tvDeliveryTime.gone()
                }
                // Hide time fields that do not apply to the displayed status
                if (viewHolder.tvStatus.text.toString() ==
                    getStringFromAPI(
                        R.string.shop_management_order_detail_47,
                        R.string.waiting_for_confirm
                    ).value()) {
                    // Waiting-for-confirm hides just the delivery value. tvTitleDeliveryTime and
                    // both payment views stay as the date checks left them.
                    viewHolder.tvDeliveryTime.gone()
                } else {
                    // It is checked only after the waiting-for-confirm match fails. A match with
                    // general_25 hides both time titles and both values, whatever the dates held.
                    if (viewHolder.tvStatus.text.toString() == R.string.general_25.getStringMultiLanguage()
                            .value()
                    ) {
                        viewHolder.tvPaymentTime.gone()
                        viewHolder.tvDeliveryTime.gone()
                        viewHolder.tvTitleDeliveryTime.gone()
                        viewHolder.tvTitlePaymentTime.gone()
                    }
                }
            }
        }
    }

    // A null item is not an OrderData, so it is refused.
    override fun canBindData(item: Any?): Boolean {
        return item is OrderData
    }
}
