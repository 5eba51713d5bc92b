/*
 * Fills one order-summary row from an OrderData with a code title built from the id, a status
 * badge and up to three time fields. createViewHolder inflates the row layout, and bindViewHolder
 * then writes each view it manages. The status label is written before the time fields are
 * settled, because the last step compares that displayed label with localized strings and hides
 * time views for two statuses.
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
import kotlinx.android.synthetic.main.item_order_data_for_others.*

class ItemOthersOrderDataBinder : ItemBinder<OrderData, ItemViewHolder<OrderData>>() {

    // Inflates item_order_data_for_others into a holder and leaves every field value to
    // bindViewHolder.
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<OrderData> {
        val view = inflate(parent, R.layout.item_order_data_for_others)
        return ItemViewHolder(view)
    }

    override fun bindViewHolder(holder: ItemViewHolder<OrderData>?, item: OrderData?) {
        // A null holder or item leaves the row untouched. The title's solnoria_key_0 placeholder
        // becomes the id with a leading '#', so id 42 shows as #42.
        holder?.let { viewHolder ->
            item?.let { data ->
                viewHolder.tvTitleCode.text = replaceKeyContent(
                    getStringFromAPI(
                        R.string.shop_management_order_detail_2,
                        R.string.code_order
                    ),
                    R.string.solnoria_key_0.getString() to "#${data.id}"
                )
                // Background, text color and label come from three DataFactory lookups keyed by
                // the same status value, so the badge parts always describe one status.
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
                // A dateBuy of zero or below counts as unset. The text is cleared rather than
                // skipped, so a rebound holder never keeps the time of an earlier order.
                if (data.dateBuy > 0L) {
                    viewHolder.tvOrderTime.text =
                        data.dateBuy.toDateString("dd/MM/yyyy - HH:mm")
                } else {
                    viewHolder.tvOrderTime.text = ""
                }
                // Each optional time sets visible and gone explicitly, because a rebound holder
                // may still carry the visibility from a previous item. The stored value goes to
                // toDateString with input pattern yyyy-MM-dd HH:mm:ss and output pattern
                // dd/MM/yyyy - HH:mm.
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
                    // For the waiting-for-confirm label only the delivery value is hidden. Its
                    // title and the payment views keep whatever visibility the date checks above
                    // set.
                    viewHolder.tvDeliveryTime.gone()
                } else {
                    // This match runs only when the first one fails. It then hides all four
                    // payment and delivery views, even ones just made visible for non-empty dates.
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

    // A null item fails the is-check, so only non-null OrderData values reach this binder.
    override fun canBindData(item: Any?): Boolean {
        return item is OrderData
    }
}
