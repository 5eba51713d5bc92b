/*
 * Shows related products as tappable cards with an image, name, sale price and struck-through
 * original price, and opens the product detail screen for the tapped card. While binding, a card
 * whose sale flag and begin and end timestamps pass the date checks gets a time-sale banner.
 * countDownTimeSale subscribes to a per-tick countdown that writes the remaining time and
 * recomputes the bar through setTimeSaleProgressBar. The adapter keeps a single disposable, so
 * starting a countdown for any card disposes the one started before it.
 */
package com.solnoria.android.ui.detail_product_new.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

class ProductRelativeAdapter(inflater: LayoutInflater) :
    BaseAdapter<Community, ProductRelativeAdapter.ItemVh>(inflater) {

    var disposable: Disposable? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVh {
        val itemView = inflater.inflate(R.layout.item_product_relative, parent, false)
        return ItemVh(itemView)
    }

    inner class ItemVh(itemView: View) : BaseHolder<Community>(itemView) {

        init {
            itemView.setOnClickListener {
                // adapterPosition is negative (NO_POSITION) when the holder is no longer tied to
                // an item, for example during removal, so indexing dataSource then would fail.
                if (adapterPosition < 0) return@setOnClickListener
                val data = dataSource[adapterPosition]
                Navigator.openNewDetailProductWithAfId(
                    itemView.context,
                    data.id?.toLong().value(),
                    data.afKey,
                    null,
                    data.depositId,
                    data.proType.value()
                )
            }
        }

        override fun bind(data: Community, position: Int) {

            showCountDown(itemView, data)

            ImageUtils.loadImage(
                itemView.context,
                data.patchImage.value(),
                containerView.findViewById<ImageView>(R.id.ivProduct)
            )

            containerView.findViewById<FontTextView>(R.id.tvProductName).text = data.name
            containerView.findViewById<FontTextView>(R.id.tvSalePrice).text =
                data.salePrice.value(0.0).toFormatCurrency()
            containerView.findViewById<FontTextView>(R.id.tvProCost).text =
                data.proCost.value(0.0).toFormatCurrency()
            containerView.findViewById<FontTextView>(R.id.tvProCost).paintFlags =
                Paint.STRIKE_THRU_TEXT_FLAG
            // The original price is hidden when it equals the sale price and shown again
            // otherwise, because the view may come from a recycled holder.
            if (data.salePrice == data.proCost) containerView.findViewById<View>(R.id.tvProCost)
                .gone()
            else containerView.findViewById<View>(R.id.tvProCost).visible()
        }

    }

    /**
     * Timestamps are multiplied by 1000 to milliseconds before the date checks; the banner appears
     * only when saleOff is 1 and all checks on beginDate and endDate pass.
     */
    private fun showCountDown(itemView: View, data: Community) {
        // Timesale
        if (data.saleOff == 1
            && data.beginDate.isNotNullAndZero()
            && DateUtils.equalsDate(data.beginDate!! * 1000)
            && data.endDate.isNotNullAndZero()
            && DateUtils.isExpired(data.endDate!! * 1000)
        ) {
            itemView.findViewById<FrameLayout>(R.id.flTimeSale).visible()
            countDownTimeSale(
                itemView,
                data,
                WeakReference(itemView.findViewById<TextView>(R.id.tvCountDown))
            )

        } else {
            itemView.findViewById<FrameLayout>(R.id.flTimeSale).invisible()
        }
    }

    private fun countDownTimeSale(
        itemView: View,
        data: Community,
        tvTime: WeakReference<TextView>
    ) {
        val endDate = data.endDate.value(0) * 1000
        disposable?.dispose()

        // The format string is read once, so each tick only fills in the remaining time.
        val formatTime = getStringMultiLanguage(R.string.ecommerce_52).value()

        disposable = DateUtils.countDownTimeSale(endDate) {

            // The TextView is held weakly; if it has been collected, get() is null and the text
            // update is skipped while the bar still updates.
            tvTime.get()?.asyncText(formatTime.formatStringMultiLanguage(it.value()))

            val totalTime = data.endDate.value(0) * 1000 - data.beginDate.value(0) * 1000

            setTimeSaleProgressBar(
                itemView,
                data.beginDate.value(0),
                System.currentTimeMillis(),
                totalTime
            )

            // The banner is hidden once the countdown text equals exactly this zero string.
            if (it == "00: 00: 00") {
                itemView.findViewById<FrameLayout>(R.id.flTimeSale).invisible()
            }
        }
    }

    fun setTimeSaleProgressBar(
        itemView: View,
        beginDate: Long,
        current: Long,
        total: Long
    ) {
        // Remaining share as a percentage: with beginDate 1000 s, endDate 2000 s and current
        // 1,250,000 ms, elapsed is 250,000 of 1,000,000 ms, so 25 percent has passed and distance
        // is 75.
        val distance = 100.0 - ((current - beginDate.value(0) * 1000).toFloat() / total.toFloat()) * 100
        // Capped at 99 so a sale that has just begun never shows a full bar; the bar is written
        // only when this differs from its current percentage.
        val distanceFinal = if (distance > 99) 99.0 else distance

        if (itemView.findViewById<RoundedProgressBar>(R.id.pbTimeSale).progressPercentage != distanceFinal) {
            itemView.findViewById<RoundedProgressBar>(R.id.pbTimeSale)
                .setProgressPercentage(distanceFinal)
        }
    }
}
