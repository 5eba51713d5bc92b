/*
 * Fills a market list card from a Community item: photo, name, an optional shop logo, the price
 * with a struck-through original price, an affiliate badge and a sale countdown with a progress
 * bar. The constructor builds one rounded Glide request and sets up the click handlers, which read
 * whatever item is stored in `community` at click time. bind stores the item and queues three UI
 * jobs. startCountDownTimeSale is called separately and also reads `community`, so it must run
 * after bind. The countdown subscription lives in `disposable` and is disposed before a new one
 * starts, so one holder never runs two timers.
 */
package com.solnoria.android.ui.market.viewholder

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Paint
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detail_personal.tab_store.ProductCtvDialog
import com.solnoria.android.ui.market.adapter.ProductionsMarketAdapter
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.mackhartley.roundedprogressbar.RoundedProgressBar

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class ProductViewHolder(itemView: View, var onClickItem: ProductionsMarketAdapter.OnClickItem?) :
    BaseHolder<Community>(itemView) {
    /**
     * Current countdown subscription; countDownTimeSale replaces it and the not-on-sale branch
     * disposes it.
     */
    var disposable: Disposable? = null
    /**
     * When true, bind shows ivOwner and loads the shop logo into it; when false, bind leaves
     * ivOwner untouched.
     */
    var fromShop = false
    /**
     * Last bound item, read by the click listeners, the price and badge code and each countdown
     * tick.
     */
    var community: Community? = null
    var glideRequest: GlideRequests? = null
    /**
     * Built once per holder and reused on every bind; if glideRequest is null this stays null and
     * bind loads no photo.
     */
    var mFullRequest: RequestBuilder<*>? = null

    init {
        // Crops to fill first, then rounds the corners by 10dp with zero margin.
        val multi = MultiTransformation<Bitmap>(
            CenterCrop(),
            RoundedCornersTransformation(UIUtils.dpToPx(10), 0)
        )
        glideRequest = ImageUtils.glideRequestBuilder(itemView.context)
        mFullRequest = glideRequest?.run { configGlideLink(false) }
        mFullRequest = mFullRequest?.apply(RequestOptions.bitmapTransform(multi))
        // Strike-through is set once here, so tvMoneyPromotion keeps it for the holder's whole
        // life, whatever text it shows.
        containerView!!.findViewById<FontTextView>(R.id.tvMoneyPromotion).run {
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        // Outline shadow colours exist only from API 28, so older devices keep the default card
        // shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            containerView!!.findViewById<CardView>(R.id.cvMain).outlineAmbientShadowColor =
                itemView.context.getColor(R.color.transparent_black_50)
            containerView!!.findViewById<CardView>(R.id.cvMain).outlineSpotShadowColor =
                itemView.context.getColor(R.color.transparent_black_50)
        }

        itemView.setOnClickListener {
            itemView.context?.let { context ->
                Navigator.openNewDetailProductWithAfId(
                    context,
                    community?.id.value().toLong(),
                    community?.afKey,
                    proType = community?.proType.value()
                )
                // The database save runs on the disk IO executor after navigation is started, so
                // the click never blocks on the write.
                Solnoria.getInstance().appExecutors.diskIO().execute {
                    community?.apply {
                        Solnoria.getInstance().solnoriaDatabase.productMarketDao()
                            .saveProductMarket(this)
                    }
                }
            }
        }

        containerView!!.findViewById<FontTextView>(R.id.tvCtv).setOnClickListener {
            community?.let {
                ProductCtvDialog.newInstance(it).run {
                    // Assumes the item view's context is a BaseActivity; any other context makes
                    // this cast throw.
                    showDialog((itemView.context as BaseActivity).supportFragmentManager)
                }
            }
        }
    }

    override fun bind(data: Community, position: Int) {
        community = data

        // The three parts are queued as separate jobs on uiJobScheduler instead of running in one
        // block.
        uiJobScheduler.submitJob {
            // Clears the timer text so a recycled card shows no leftover countdown before the
            // first tick.
            containerView!!.findViewById<FontTextView>(R.id.tvTime).run {
                text = ""
            }
            mFullRequest?.load(data.patchImage)
                ?.into(containerView?.findViewById<ImageView>(R.id.ivPhoto)!!)
            when (fromShop) {
                true -> {
                    containerView!!.findViewById<View>(R.id.ivOwner).visible()
                    containerView!!.findViewById<ImageView>(R.id.ivOwner)
                        .loadFromUrl(data.shop?.shopLogoFull.value())
                }
                else -> {}
            }
            containerView!!.findViewById<TextView>(R.id.tvName).asyncText(data.name.value())
        }


        uiJobScheduler.submitJob {
            setPrice()
        }


        uiJobScheduler.submitJob {
            setCtvIcon()
        }

    }

    /**
     *Hàm khởi tạo đếm giờ - cho item khuyến mãi
     */
    fun startCountDownTimeSale() {
        // On sale: endDate is in seconds and is multiplied by 1000 to give the end time in
        // milliseconds.
        when (community?.inSaleOff().value()) {
            true -> {
                containerView!!.findViewById<View>(R.id.flTimeSale).visible()
                countDownTimeSale(
                    community?.endDate.value() * 1000,
                    WeakReference(containerView?.findViewById<TextView>(R.id.tvTime))
                )
            }
            false -> {
                // Not on sale: stops any running timer, and only if the sale frame is still
                // visible redraws the prices and hides the frame, keeping its layout space.
                disposable?.dispose()
                if (containerView!!.findViewById<View>(R.id.flTimeSale).isVisible()) {
                    setPrice()
                    containerView!!.findViewById<View>(R.id.flTimeSale).invisible()
                }
            }
        }
    }


    private fun setCtvIcon() {
        community?.run {
            // Badge shows only for affiliate items whose ownerId differs from the logged-in user's
            // id; with no user, the right side is null.
            if (this.affiliate.value() && this.ownerId != BaseApplication.getInstance().user?.use_id?.toLong()) {
                containerView!!.findViewById<View>(R.id.tvCtv).visible()
                // Two badge styles: primary text on a 30% primary tint with ecommerce_4, or white
                // text on primary with ecommerce_7 filled with ctvFee.
                if (canAddAffiliate.value()) {
                    containerView!!.findViewById<FontTextView>(R.id.tvCtv).setTextColor(getColor(R.color.theme_primary))
                    containerView!!.findViewById<FontTextView>(R.id.tvCtv).backgroundTintList =
                        ColorStateList.valueOf(getColor(R.color.theme_primary_opacity_30))
                    containerView!!.findViewById<TextView>(R.id.tvCtv).text =
                        getStringMultiLanguage(R.string.ecommerce_4)
                } else {
                    containerView!!.findViewById<FontTextView>(R.id.tvCtv).setTextColor(getColor(R.color.white))
                    containerView!!.findViewById<FontTextView>(R.id.tvCtv).backgroundTintList =
                        ColorStateList.valueOf(getColor(R.color.theme_primary))
                    containerView!!.findViewById<TextView>(R.id.tvCtv)
                        .asyncText(getStringMultiLanguage(R.string.ecommerce_7).value().formatStringMultiLanguage(ctvFee))
                }

            } else {
                containerView!!.findViewById<View>(R.id.tvCtv).gone()
            }
        }
    }

    private fun setPrice() {
        // Items with several prices show only the options label and hide both price fields.
        if (community?.hasMultiPrices.value()) {
            containerView!!.findViewById<View>(R.id.tvMultiOptions).visible()
            containerView?.findViewById<FontTextView>(R.id.tvMoneyPromotion)?.gone()
            containerView?.findViewById<FontTextView>(R.id.tvMoney)?.gone()
        } else {
            containerView!!.findViewById<View>(R.id.tvMultiOptions).gone()
            // Example: salePrice 80 and proCost 100 put the formatted 80 in tvMoney and the
            // formatted 100, struck through, in tvMoneyPromotion. Equal values show only tvMoney,
            // and tvMoneyPromotion goes invisible so its space stays.
            if (community?.salePrice != community?.proCost) {
                containerView!!.findViewById<TextView>(R.id.tvMoney)
                    .asyncText(community?.getSalePrice(true).value())
                containerView!!.findViewById<TextView>(R.id.tvMoneyPromotion)
                    .asyncText(community?.getPriceCost(true).value())
                containerView?.findViewById<FontTextView>(R.id.tvMoneyPromotion)?.visible()
                containerView?.findViewById<FontTextView>(R.id.tvMoney)?.visible()
            } else {
                containerView!!.findViewById<TextView>(R.id.tvMoney)
                    .asyncText(community?.getSalePrice(true).value())
                containerView?.findViewById<FontTextView>(R.id.tvMoneyPromotion)?.invisible()
                containerView?.findViewById<FontTextView>(R.id.tvMoney)?.visible()
            }
        }
    }

    /**
     * timeFromServer is the sale end in milliseconds; the TextView is held weakly so the tick
     * callback does not keep it alive.
     */
    private fun countDownTimeSale(timeFromServer: Long, tvTime: WeakReference<TextView>) {
        disposable?.dispose()
        // The format string is read once per countdown, and each tick's time string is placed into
        // it.
        val formatTime = getStringMultiLanguage(R.string.ecommerce_52).value()
        disposable = DateUtils.countDownTimeSale(timeFromServer) {
            tvTime.get()?.asyncText(formatTime.formatStringMultiLanguage(it.value()))
            // Sale length in milliseconds, worked out again on every tick from the current item's
            // dates.
            val totalTimeSale = (community?.endDate.value() * 1000) - (community?.beginDate.value() * 1000)
            setTimeSaleProgressBar(System.currentTimeMillis(), totalTimeSale)
            // Matches the tick string exactly, spaces included. At zero the frame is hidden,
            // tvMoney shows the cost price and the promotion text is cleared.
            if (it == "00: 00: 00") {
                containerView!!.findViewById<View>(R.id.flTimeSale).invisible()
                containerView!!.findViewById<TextView>(R.id.tvMoney)
                    .asyncText(community?.getPriceCost(true).value())
                containerView!!.findViewById<TextView>(R.id.tvMoneyPromotion)
                    .asyncText("")
            }
        }
    }

    /**
     * Shows the share of the sale still remaining. Example: begin 1000 s and end 2000 s give a
     * total of 1,000,000 ms; at current 1,250,000 ms, out is 250,000, so the value is 100 − 25 =
     * 75. Anything above 99 is shown as 99.
     */
    internal fun setTimeSaleProgressBar(current: Long, total: Long) {
        val out = current - community?.beginDate.value() * 1000
        val value = 100.0 - (out.toFloat() / total) * 100
        val time = if (value > 99) {
            99.0
        } else {
            value
        }

        containerView!!.findViewById<RoundedProgressBar>(R.id.pbTimeSale).run {
            // Updates the bar only when the value changed, so ticks with the same percentage leave
            // it alone.
            if (progressPercentage != time) {
                setProgressPercentage(time)
            }
        }
    }
}
