/*
 * Shows community product cards in a RecyclerView, with image, title, price and a flash-sale
 * state. The constructor flags pick the layout, the corner rounding and, in comment mode, the card
 * width. Each bind queues image, text, visibility and sale-price jobs in a fixed order on the
 * holder's job scheduler. Attach and detach start and stop a sale countdown that rewrites the
 * price when the sale ends, and recycling cancels the pending title job and image load.
 */
package com.solnoria.android.ui.main.home.adapter

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.adapter.BaseAdapterSync
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.configGlideHome
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.detail_personal.tab_store.ProductCtvDialog
import com.solnoria.android.ui.detail_product.DetailProductActivity
import com.solnoria.android.ui.detail_product_new.NewDetailProductActivity
import com.solnoria.android.utils.checkContainDate
import com.solnoria.android.utils.loadImageHome
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.Date
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.item_news_of_community.*
import kotlinx.coroutines.Job

@Suppress("UNCHECKED_CAST")
class CommunityAdapter(
        inflater: LayoutInflater,
        var layoutID: Int = R.layout.item_news_of_community,
        val isFromComment: Boolean = false,
        val isHome: Boolean = false
) : BaseAdapterSync<Community, BaseHolder<Community>>(inflater) {

    /**
     * Read only once, in each holder's init, so changing it later does not recolor holders that
     * already exist.
     */
    var darkModeEnable = false
    /**
     * Read on every bind in comment mode; when true the card is 60dp wider than when false, in
     * both the single-card and the multi-card case.
     */
    var isSelfComment = false
    /**
     * In comment mode only the left corners are rounded; otherwise all four corners get the 10dp
     * radius.
     */
    private var transformation: MultiTransformation<Bitmap> = if (!isFromComment) {
        MultiTransformation(
                CenterCrop(),
                RoundedCornersTransformation(UIUtils.dpToPx(10), 0)
        )
    } else {
        MultiTransformation(
                CenterCrop(),
                RoundedCornersTransformation(UIUtils.dpToPx(10), 0, RoundedCornersTransformation.CornerType.LEFT)
        )
    }

    var glideRequest: GlideRequests? = ImageUtils.glideRequestBuilder(inflater.context)

    /**
     * One builder is shared by every holder, so each thumbnail gets the same rounded crop and a
     * 100dp override size.
     */
    var mFullRequest: RequestBuilder<*>? = glideRequest?.configGlideHome(isFullImage = false)?.apply(RequestOptions.bitmapTransform(transformation))?.override(getDimen(R.dimen._100dp).toInt())


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Community> {
        // The holder gets the item count at the moment it is created, not the count at bind time.
        return CommunityViewHolder(getView(inflater, parent), itemCount)
    }

    fun getView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(layoutID, parent, false)
    }

    override fun getItemId(position: Int): Long {
        // The id comes from the item's own id, so two items with the same id report the same item
        // id; a null item here throws.
        return getItem(position)!!.id.value().toLong()
    }

    override fun onViewDetachedFromWindow(holder: BaseHolder<Community>) {
        super.onViewDetachedFromWindow(holder)
        if (holder is CommunityViewHolder) {
            // Stops the running countdown so an off-screen card does not keep ticking; attaching
            // the view starts it again.
            holder.disposable?.dispose()
        }
    }

    override fun onViewAttachedToWindow(holder: BaseHolder<Community>) {
        // RecyclerView binds a holder before attaching it, so community is already set when this
        // job runs.
        super.onViewAttachedToWindow(holder)
        if (holder is CommunityViewHolder) {
            holder.uiJobScheduler.submitJob {
                holder.startCountDownTimeSale()
            }
        }
    }

    override fun onViewRecycled(holder: BaseHolder<Community>) {
        super.onViewRecycled(holder)
        if (holder is CommunityViewHolder) {
            // Cancels a pending title job and clears the image so late results cannot land in a
            // reused view.
            holder.disposableHtml?.cancel()
            glideRequest?.clear(holder.ivThumbnail)
        }
    }

    inner class CommunityViewHolder(itemView: View, sizeItem: Int = 0) : BaseHolder<Community>(itemView) {

        /**
         * Both click listeners read this, so it must be set by bind before any tap.
         */
        lateinit var community: Community
        var disposable: Disposable? = null
        var disposableHtml: Job? = null

        init {
            changeToDarkMode()
            // Assigns the flag outright, replacing any other paint flags, so the original price is
            // always drawn struck through.
            tvMoney?.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
            itemView.setOnClickListener {
                it.context?.let {context->
                    when (community.proType) {
                        // A null or 0 type opens the new detail screen, and any other type opens
                        // the older one; both pass the id as a Long.
                        0, null -> {
                            context.startActivity(Intent(context, NewDetailProductActivity::class.java).putExtra("product-id", community.id.value().toLong()))
                        }
                        else -> {
                            context.startActivity(Intent(context, DetailProductActivity::class.java).putExtra("product-id", community.id.value().toLong()))
                        }
                    }

                }
            }
            ivCommunity?.setOnClickListener {
                // If the context is not a BaseActivity, a null fragment manager is passed.
                ProductCtvDialog.newInstance(community).showDialog((itemView.context as? BaseActivity)?.supportFragmentManager)
            }
        }

        private fun changeToDarkMode() {
            if (isDarkMode) {
                tvMoney?.setTextColor(Color.WHITE)
                tvTitle?.setTextColor(Color.WHITE)
            }
        }

        private val isDarkMode: Boolean
            get() = isHome && Solnoria.getInstance().selectedDarkMode || darkModeEnable

        override fun bind(data: Community, position: Int) {
            community = data
            setUpSizeView()
            uiJobScheduler.submitJob { showImage() }
            uiJobScheduler.submitJob { showText() }
            uiJobScheduler.submitJob { logicShowViews() }
            // Runs after logicShowViews, so during an active sale it makes tvMoney visible again
            // unless the item has multiple prices.
            uiJobScheduler.submitJob { showFlashSale() }
        }

        private fun setUpSizeView() {
            if (isFromComment) {
                // Example: with a 1080px screen on a home card, if dpToPx(50) is 150 the width is
                // 864 - 150 = 714px.
                if (sizeItem > 1) {
                    if (isHome)
                        (itemView.layoutParams as RecyclerView.LayoutParams).width = (UIUtils.getScreenWidth(itemView.context) * 0.8).toInt() - UIUtils.dpToPx(50)
                    else
                        (itemView.layoutParams as RecyclerView.LayoutParams).width = UIUtils.getScreenWidth(itemView.context) - if ((adapterSync as CommunityAdapter).isSelfComment) UIUtils.dpToPx(50) else UIUtils.dpToPx(110)
                    (itemView.layoutParams as RecyclerView.LayoutParams).marginEnd = UIUtils.dpToPx(10)
                } else {
                    if (isHome)
                        itemView.layoutParams.width = (UIUtils.getScreenWidth(itemView.context) * 0.8).toInt() - UIUtils.dpToPx(20)
                    else
                        itemView.layoutParams.width = UIUtils.getScreenWidth(itemView.context) - if ((adapterSync as CommunityAdapter).isSelfComment) UIUtils.dpToPx(20) else UIUtils.dpToPx(80)
                    (itemView.layoutParams as RecyclerView.LayoutParams).marginEnd = 0
                }
                // Needed so the changed width and margin are applied to an already laid-out view.
                itemView.requestLayout()
            }
        }

        fun showImage() {
            mFullRequest?.loadImageHome(community.patchImage.value(), ivThumbnail)
        }

        fun showText() {
            // Clears a price left over from the previous binding; showFlashSale fills it again
            // later in the queue.
            tvMoney?.asyncText("")
            // Kept so onViewRecycled can cancel it.
            disposableHtml = tvTitle?.setHtml(community.name.value())

        }

        fun logicShowViews() {
            if (community.iconCTV == null) {
                ivCommunity?.gone()
            } else {
                ivCommunity?.visible()
                ivCommunity?.setImageDrawable(community.iconCTV)
            }

            // Nếu tin đăng có giá nhiều mức giá thì ẩn giá sale và hiện option giá đó
            if (community.hasMultiPrices.value()) {
                // Hides both prices here; only showFlashSale can make tvMoney visible again.
                tvMoneyPromotion?.gone()
                tvMoney?.gone()
                tvMultiOptions?.visible()
            } else {
                tvMoneyPromotion?.visible()
                tvMultiOptions?.gone()
            }
        }

        fun showFlashSale() {
            // The dates are in seconds and are scaled to milliseconds to compare with the clock,
            // so a begin of 1000 becomes 1,000,000 ms.
            if (community.saleOff == 1 && Date().time.checkContainDate(community.beginDate.value() * 1000, community.endDate.value() * 1000)) {
                tvMoneyPromotion?.setText(community.getSalePrice(true))
                tvMoney?.asyncText(community.getPriceCost())
                if (!community.hasMultiPrices.value()) tvMoney?.visible()
            } else {
                // Outside a sale the struck price is hidden, but the sale price is still shown in
                // the promotion field.
                tvMoney?.gone()
                tvMoneyPromotion?.setText(community.getSalePrice(true))
            }
        }

        fun startCountDownTimeSale() {
            // This check also rejects null or zero dates, which showFlashSale does not do.
            if (community.saleOff == 1 && isNotNullAndZero(community.beginDate) && isNotNullAndZero(community.endDate)) {
                // The card has no countdown text, so only the price switch at the sale's end shows.
                if (Date().time.checkContainDate(community.beginDate.value() * 1000, community.endDate.value() * 1000))
                    // Passes empty references, so there are no timer labels to update.
                    countDownTimeSale(community.endDate.value() * 1000, WeakReference(null), WeakReference(null))
            }
        }

        private fun countDownTimeSale(timeFromServer: Long, tvTime: WeakReference<TextView>?, tvCountDay: WeakReference<TextView>?) {
            // The null assertions hold for the call above, since it passes reference objects even
            // though they wrap null.
            disposable = DateUtils.countDownTimeSale(timeFromServer, tvTime!!, tvCountDay!!) {
                // When the sale ends, the promotion field switches to the cost price and the
                // struck price is cleared.
                tvMoneyPromotion?.setText(community.getPriceCost(true))
                tvMoney?.asyncText("")
            }
        }
    }
}
