/*
 * Binds Community items into product cards in a list, each showing an image, name, sale price, a
 * struck-through cost, an affiliate commission badge and a flash-sale countdown. Tapping a card
 * opens product detail through Navigator. The badge's style and text are chosen at bind time, and
 * its tag records which ClickItemListener callback a tap should fire. All holders share one
 * countdown Disposable, so starting a countdown cancels the one before it. Dates on Community are
 * seconds and are multiplied by 1000 before any millisecond maths.
 */
package com.solnoria.android.ui.detail_product_new.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.item_product_similar.*
import kotlinx.android.synthetic.main.item_product_similar.view.*

import java.lang.ref.WeakReference

class ProductSimilarAdapter(inflater: LayoutInflater,private var listener: ClickItemListener) : BaseAdapter<Community, ProductSimilarAdapter.ItemVh>(inflater) {
    /**
     * Shared by every holder, so only the most recently started countdown keeps ticking.
     */
    var disposable: Disposable? = null

    inner class ItemVh(itemView: View) : BaseHolder<Community>(itemView) {
        init {
            itemView.setOnClickListener {
                // A negative position means the holder is not bound to a row, so the tap is
                // ignored.
                if (adapterPosition < 0) return@setOnClickListener
                val community = dataSource.get(adapterPosition)
                Navigator.openNewDetailProductWithAfId(
                    itemView.context,
                    community.id?.toLong().value(),
                    community.afKey,
                    null,
                    community.depositId,
                    community.proType.value()
                )
            }
        }

        /**
         * The countdown is set up before the other fields, and the affiliate badge is set up after
         * them.
         */
        override fun bind(data: Community, position: Int) {
            showCountDown(itemView, data)
            ImageUtils.loadImage(itemView.context,data.patchImage.value(),ivProduct)
            tvProductName.text = data.name
            tvSalePrice.text = data.salePrice.value().toFormatCurrency()
            tvProCost.text = data.proCost.value().toFormatCurrency()
            tvProCost.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            // The old cost is hidden when it equals the sale price, and this includes both being
            // null.
            if (data.salePrice == data.proCost) {
                tvProCost.gone()
            } else {
                tvProCost.visible()
            }
            checkJoinAff(itemView, data)
        }
    }
    /**
     * A product that is not an affiliate product hides the badge. One that can be joined shows a
     * join button, which goes to registration when the user is logged out. Otherwise the badge
     * shows the commission.
     */
    private fun checkJoinAff(itemView: View, data: Community){
        if (data.affiliate==true){
            itemView.tvCommission.visible()
            if (data.canAddAffiliate==true){
                if (!Solnoria.isLogged()){
                    updateLayoutJoinAff(itemView, data, true,true)
                }else{
                    updateLayoutJoinAff(itemView, data, true,false)
                }
            }else{
                updateLayoutJoinAff(itemView, data, false)
            }
        }else{
            itemView.tvCommission.gone()
        }
    }

    /**
     * The tag written here is read only when the badge is tapped. A recycled view therefore acts
     * on the state of its latest bind.
     */
    private fun updateLayoutJoinAff(itemView: View, data: Community, showJoin: kotlin.Boolean, navigateRegister: kotlin.Boolean? = false){

        if (showJoin){
            itemView.tvCommission?.background = itemView.context?.let { ContextCompat.getDrawable(it, R.drawable.bg_stroke_black_primary_radius_4) }
            itemView.tvCommission?.setTextColor(ContextCompat.getColor(itemView.context, R.color.primary_color_solnoria))
            itemView.tvCommission?.text = getStringFromAPI(R.string.ecommerce_4)
            if (navigateRegister == true){
                itemView.tvCommission?.tag = "navigate_register"
            }else{
                itemView.tvCommission?.tag = "join_aff"
            }
        }else{
            itemView.tvCommission?.background = itemView.context?.let { ContextCompat.getDrawable(it, R.drawable.bg_radius_black_primary) }
            itemView.tvCommission?.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            // A fixed amount wins over a rate. Any non-zero rate, fractional ones included, is
            // shown as is.
            val txtComm =  when{
                // For example, an afDcAmt of 5000 shows as currency. An afDcAmt of 0 with a rate
                // of 10 gives "10%".
                data.afDcAmt.isNotNullAndZero() -> data.afDcAmt.value().toFormatCurrency()
                data.afDcRate.value().toDouble() != 0.0 -> "${data.afDcRate}%"
                else -> "0%"
            }
            // The key placeholder in the fetched text is replaced by ": " followed by the chosen
            // amount.
            itemView.tvCommission.text = getStringFromAPI(R.string.product_detail_70, R.string.commission)
                .replaceKeyContent(
                    getString(R.string.solnoria_key_0) to ": $txtComm"
                )
            itemView.tvCommission?.tag = "show_info_commission"
        }
        // The listener is set again on every bind, and it branches on the tag rather than on data
        // captured at bind time.
        itemView.tvCommission.setOnClickListener {
            if (itemView.tvCommission.tag == "navigate_register") {
                listener.clickJoinCtv(true)
            } else if (itemView.tvCommission.tag == "join_aff") {
                listener.clickJoinCtv(false)
            } else if (itemView.tvCommission.tag == "show_info_commission") {
                listener.clickInfoCommission()

            }
        }
    }


    /**
     * The parent is passed only for layout params. The view is not attached here; RecyclerView
     * attaches it later.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVh {
        return ItemVh(inflater.inflate(R.layout.item_product_similar, parent, false))
    }

    private fun showCountDown(itemView: View, data: Community) {
        // Both dates are converted from seconds to milliseconds before the DateUtils checks. If
        // any condition fails, the frame is made invisible, so it keeps its layout space.
        if (data.saleOff == 1 && data.beginDate.isNotNullAndZero() && DateUtils.equalsDate(data.beginDate!! * 1000) && data.endDate.isNotNullAndZero() && DateUtils.isExpired(
                data.endDate!! * 1000
            )
        ) {
            itemView.flTimeSale.visible()
            // The weak reference keeps the ticking callback from holding the TextView alive.
            countDownTimeSale(itemView, data, WeakReference(itemView.tvCountDown))
        } else {
            itemView.flTimeSale.invisible()
        }
    }

    private fun countDownTimeSale(itemView: View, data: Community, tvTime: WeakReference<TextView>) {
        val endDate = data.endDate.value() * 1000
        // The previous card's countdown is cancelled before a new one is started.
        disposable?.dispose()
        val title = getStringMultiLanguage(R.string.ecommerce_52).value()
        disposable = DateUtils.countDownTimeSale(endDate) {
            tvTime.get()?.asyncText(title.formatStringMultiLanguage(it.value()))
            // The total sale length is in milliseconds, and it is passed as the progress bar's
            // denominator.
            val timeDiff = (data.endDate.value() * 1000 - data.beginDate.value() * 1000)
            setTimeSaleProgressBar(
                itemView,
                data.beginDate.value(),
                System.currentTimeMillis(),
                timeDiff
            )
            // When a tick's text equals this zero string, the sale frame is hidden.
            if (it == "00: 00: 00") {
                itemView.flTimeSale.invisible()
            }
        }
    }
    fun setTimeSaleProgressBar(itemView: View, beginDate: Long, currentTime: Long, totalTime: Long) {
        // Gives the percentage of the sale that remains. For example, with begin = 1000 s, now =
        // 1,030,000 ms and total = 100,000 ms, elapsed is 30,000 ms, which is 30 %, so progress is
        // 70.
        var progress: Double = 100.0 - ((currentTime - beginDate.value() * 1000).toFloat() / totalTime.toFloat() * 100)
        if (progress > 99) {
            progress = 99.0
        }
        // The bar is updated only when the value changes.
        if (itemView.pbTimeSale.progressPercentage != progress) {
            itemView.pbTimeSale.setProgressPercentage(progress)
        }
    }

    /**
     * Implemented by the host screen, which receives the badge taps that this adapter routes by
     * tag.
     */
    interface ClickItemListener {

        fun clickJoinCtv(navigateRegister : kotlin.Boolean)
        fun clickInfoCommission()

    }


}
