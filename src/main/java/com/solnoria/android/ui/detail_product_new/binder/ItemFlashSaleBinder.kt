/*
 * Shows a flash-sale countdown in a row. Dates are taken as seconds and multiplied by 1000; if any
 * check fails the countdown text is hidden, otherwise a DateUtils countdown updates it each tick
 * and hides the flash-sale block when it reaches zero. One disposable on the binder holds the
 * running countdown, replaced on each start and ended by stopCountDown.
 */
package com.solnoria.android.ui.detail_product_new.binder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.product_detail.local.FlashSale
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.item_flash_sale.*
import kotlinx.android.synthetic.main.item_flash_sale.view.*

import java.lang.ref.WeakReference

class ItemFlashSaleBinder : ItemBinder<FlashSale, ItemViewHolder<FlashSale>>() {

    /**
     * Only one countdown per binder runs at a time.
     */
    private var disposable: Disposable? = null

    override fun createViewHolder(parent: ViewGroup) =
            ItemViewHolder<FlashSale>(inflate(parent, R.layout.item_flash_sale))

    override fun canBindData(item: Any?) = item is FlashSale

    override fun bindViewHolder(holder: ItemViewHolder<FlashSale>?, data: FlashSale?) {
        if (holder != null && data != null) {
            // Runs the countdown only when both dates are non-zero, equalsDate holds for the start
            // and isExpired holds for the end; a startDate of 0 hides the text.
            if (!data.startDate.isNotNullAndZero() || !DateUtils.equalsDate(data.startDate!! * 1000) || !data.endDate.isNotNullAndZero() || !DateUtils.isExpired(data.endDate!! * 1000)) {
                holder.tvCountDown.invisible()
            } else {
                countDownTimeSale(holder.itemView, data, WeakReference(holder.tvCountDown))
            }
        }
    }

    private fun countDownTimeSale(itemView: View, data: FlashSale, tvTime: WeakReference<TextView?>) {

        // Lấy endTime tính bằng mili giây
        val endTime = data.endDate.value() * 1000

        // Dispose the earlier countdown so a rebind leaves no second timer writing to views.
        disposable?.dispose()

        val beforeText = getStringMultiLanguage(R.string.ecommerce_52).value()

        disposable = DateUtils.countDownTimeSale(endTime) {
            tvTime.get()?.asyncText(beforeText.formatStringMultiLanguage(it.value()))

            // A literal match, so it fires only if the tick string has exactly this spacing.
            if (it == "00: 00: 00") {
                itemView.rlFlashSale.invisible()
            }
        }
    }

    /** Stops the countdown, so it no longer holds the row; the screen calls it when it is destroyed. */
    fun stopCountDown() {
        disposable?.dispose()
    }

}
