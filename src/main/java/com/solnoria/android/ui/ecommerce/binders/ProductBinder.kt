package com.solnoria.android.ui.ecommerce.binders

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.product_detail.BaseProduct
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.detail_personal.tab_store.ProductCtvDialog
import com.solnoria.android.utils.checkContainDate

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.util.Date

/**
 * Binds Community items as product cards in a multi-view list, sizing each card by width and
 * reporting clicks to listener with the adapter position and the clicked item.
 */
class ProductBinder(
    var width: WIDTH,
    var listener: ((Int, Community) -> Unit)?
) : ItemBinder<Community, ProductBinder.ProductViewHolder>() {

    companion object {
        // Item width as a fraction of the screen width
        enum class WIDTH {
            _1,
            _0_5,
            _0_4,
        }
    }

    /**
     * Any Community instance is accepted; the casts and calls in the holder assume its product
     * members are present.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is Community;
    }

    /**
     * The countdown restarts only once flParent has a tag, which addView sets after the async
     * layout is added; before that, the sale views it looks up are not inside the card yet.
     */
    override fun onAttached(holder: ProductViewHolder?) {
        super.onAttached(holder)
        if (holder?.containerView?.findViewById<FrameLayout>(R.id.flParent)?.tag != null) {
            holder.startCountDownTimeSale()
        }
    }

    /**
     * Pairs with onAttached: disposing here stops the countdown from updating a card that is off
     * screen, and onAttached starts a new one.
     */
    override fun onDetached(holder: ProductViewHolder?) {
        super.onDetached(holder)
        holder?.disposable?.dispose()
    }

    /**
     * Both holder and item must be non-null; bind itself still returns early until the async
     * layout has arrived.
     */
    override fun bindViewHolder(holder: ProductViewHolder?, item: Community?) {
        super.bindViewHolder(holder, item)
        if (holder != null && item != null) {
            holder.bind()
        }
    }

    override fun createViewHolder(parent: ViewGroup): ProductViewHolder {

        // A placeholder layout is inflated synchronously so a holder can be returned at once,
        // while the real card layout is inflated asynchronously and added later through addView.
        val view = inflate(parent, R.layout.item_async_holder_product)
        val holder = ProductViewHolder(view)
        parent.context.asyncLayoutInflater(R.layout.item_brief_product, parent) {
            holder.addView(it)
        }
        return holder
    }

    inner class ProductViewHolder(itemView: View) : ItemViewHolder<Community>(itemView) {

        init {
            // Multiplying before dividing keeps integer precision: on a 1080 px screen, _0_4 gives
            // 1080 * 2 / 5 = 432 px and _0_5 gives 540 px.
            itemView.layoutParams.width =
                when (width) {
                    WIDTH._1 -> ViewGroup.LayoutParams.MATCH_PARENT
                    WIDTH._0_4 -> UIUtils.getScreenWidth(itemView.context) * 2 / 5
                    WIDTH._0_5 -> UIUtils.getScreenWidth(itemView.context) / 2
                }
            // This runs before the async layout exists, so the lookups inside may find nothing;
            // that is why they use safe calls, and why addView calls setUpEvent again.
            setUpEvent()
        }

        /**
         * Holds the current countdown subscription; it is replaced by countDownTimeSale and
         * disposed on restart and on detach.
         */
        var disposable: Disposable? = null

        fun setUpEvent() {
            containerView?.findViewById<FontTextView>(R.id.tvTime)?.gone()
            // The listeners read item when the click happens, so a recycled holder reports its
            // latest bound item.
            itemView.setOnClickListener {
                listener?.invoke(adapterPosition, item)
            }
            containerView?.findViewById<ImageView>(R.id.ivCtv)?.setOnClickListener {
                // item must be a BaseProduct or this cast throws; if the context is not a
                // BaseActivity, a null fragment manager is passed to showDialog.
                ProductCtvDialog.newInstance(item as BaseProduct).showDialog((itemView.context as? BaseActivity)?.supportFragmentManager)
            }
        }

        fun addView(view: View) {
            containerView.findViewById<FrameLayout>(R.id.flParent).addView(view)
            // Setting the tag before bind is required, since bind treats a null tag as "layout not
            // ready" and returns.
            containerView.findViewById<FrameLayout>(R.id.flParent).tag = ""
            setUpEvent()
            startCountDownTimeSale()
            bind()
        }

        fun bind() {
            // The tag on flParent is set once the async item layout has been added
            if (containerView?.findViewById<FrameLayout>(R.id.flParent) != null &&
                    containerView.findViewById<FrameLayout>(R.id.flParent).tag == null) return
            if (null == item) return;
            // Each part of the card is submitted as its own job; showFlashSale is submitted after
            // showPrice and writes the same price texts.
            uiJobScheduler.submitJob {
                showImage()
            }
            uiJobScheduler.submitJob {
                showText()
            }
            uiJobScheduler.submitJob {
                logicShowViews()
            }
            uiJobScheduler.submitJob {
                showPrice()
            }
            uiJobScheduler.submitJob {
                showFlashSale()
            }
        }

        fun showImage() {
            ImageUtils.loadImage(
                    itemView.context,
                    item.patchImage.value(),
                    containerView?.findViewById(R.id.ivPhoto)
            )
        }

        fun showText() {
            containerView.findViewById<FontTextView>(R.id.tvName).text = item.name.value()
        }

        fun logicShowViews() {
            // A null saleOff, or any value other than 1, hides the sale badge, and tvTime then
            // takes the same visibility.
            containerView.findViewById<ImageView>(R.id.ivStatus).visibility = if (item.saleOff?.toInt() == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
            containerView.findViewById<FontTextView>(R.id.tvTime).visibility = containerView.findViewById<ImageView>(R.id.ivStatus).visibility
            if (item.iconCTV == null) {
                containerView.findViewById<View>(R.id.ivCtv).gone()
            } else {
                containerView.findViewById<View>(R.id.ivCtv).visible()
                containerView.findViewById<ImageView>(R.id.ivCtv).setImageDrawable(item.iconCTV)
            }
        }

        fun showPrice() {
            // With multiple prices, the single-price views are made invisible, so they keep their
            // space, and only the multi-option label shows.
            if (item.hasMultiPrices.value()) {
                containerView.findViewById<View>(R.id.tvMoneyOrigin).invisible()
                containerView.findViewById<View>(R.id.tvMoney).invisible()
                containerView.findViewById<View>(R.id.line).invisible()
                containerView.findViewById<View>(R.id.tvMultiOptions).visible()
            } else {
                containerView?.findViewById<FontTextView>(R.id.tvMultiOptions)?.gone()
                // When the sale price equals the cost, only the sale price is shown; otherwise the
                // cost is also shown with the line drawn over it.
                if (item.salePrice == item.proCost) {
                    containerView.findViewById<FontTextView>(R.id.tvMoney).text = item.getSalePrice(true)
                    containerView.findViewById<View>(R.id.tvMoney).visible()
                    containerView.findViewById<View>(R.id.tvMoneyOrigin).invisible()
                    containerView.findViewById<View>(R.id.line).invisible()
                } else {
                    containerView.findViewById<View>(R.id.tvMoney).visible()
                    containerView.findViewById<FontTextView>(R.id.tvMoney).text = item.getSalePrice(true)
                    containerView.findViewById<View>(R.id.tvMoneyOrigin).visible()
                    containerView.findViewById<FontTextView>(R.id.tvMoneyOrigin).text = item.getPriceCost()
                    containerView.findViewById<View>(R.id.line).visible()
                }
            }
        }

        fun showFlashSale() {
            // The flash sale counts as active only when saleOff is 1 and the current time lies
            // inside the window; beginDate and endDate are scaled by 1000, so a beginDate of 100
            // becomes 100000 ms.
            if (item.saleOff?.toInt() == 1 && Date().time.checkContainDate(
                            item.beginDate.value() * 1000L,
                            item.endDate.value() * 1000L
                    )
            ) {
                containerView.findViewById<FontTextView>(R.id.tvMoneyOrigin).text = item.getPriceCost()
                containerView.findViewById<FontTextView>(R.id.tvMoney).text = item.getSalePrice(true)
            } else {
                containerView.findViewById<View>(R.id.tvTime).gone()
                containerView.findViewById<View>(R.id.ivStatus).gone()
                containerView.findViewById<FontTextView>(R.id.tvMoneyOrigin).text = item.getPriceCost(true)
            }
        }

        fun startCountDownTimeSale() {
            // Disposing first keeps at most one countdown running per holder when this is called
            // again from addView or onAttached.
            disposable?.dispose()
            if (item != null) {
                // Unlike showFlashSale, this checks only the date window, not saleOff.
                if (Date().time.checkContainDate(item.beginDate.value() * 1000L, item.endDate.value() * 1000L)) {
                    containerView.findViewById<View>(R.id.ivStatus).visible()
                    containerView.findViewById<View>(R.id.tvTime).visible()
                    // The TextView is passed through a WeakReference so the countdown does not
                    // hold it strongly.
                    countDownTimeSale(item.endDate.value() * 1000L, WeakReference(containerView.findViewById<TextView>(R.id.tvTime)))
                } else {
                    containerView.findViewById<View>(R.id.ivStatus).gone()
                    containerView.findViewById<View>(R.id.tvTime).gone()
                }
            }
        }

        private fun countDownTimeSale(timeFromServer: Long, tvTime: WeakReference<TextView>) {
            // The callback given to DateUtils.countDownTimeSale switches the card back to the cost
            // price and hides the original price, the line and the sale badge.
            disposable = DateUtils.countDownTimeSale(timeFromServer, tvTime) {
                containerView.findViewById<FontTextView>(R.id.tvMoney).text = item.getPriceCost(true)
                containerView.findViewById<View>(R.id.tvMoneyOrigin).invisible()
                containerView.findViewById<View>(R.id.line).invisible()
                containerView.findViewById<View>(R.id.ivStatus).gone()
            }
        }
    }
}
