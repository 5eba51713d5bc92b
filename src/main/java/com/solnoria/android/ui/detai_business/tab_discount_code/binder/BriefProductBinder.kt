/*
 * Binds each BriefProduct to a card half the screen wide, showing its name, image, price or a
 * multi-option label, and an optional icon that opens a dialog. While the current time lies inside
 * the product's sale window, a countdown runs in the holder. It is restarted on every bind and
 * attach and disposed on detach. When it completes, the price switches to the discount price. Card
 * taps go to the listener with the adapter position and item.
 */
package com.solnoria.android.ui.detai_business.tab_discount_code.binder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.business_detail.model.BriefProduct
import solnoria.com.core_app.data.model.product_detail.BaseProduct
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.makeLinks
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.utils.DateUtils
import com.solnoria.android.ui.detail_personal.tab_store.ProductCtvDialog
import com.solnoria.android.utils.checkContainDate
import com.solnoria.android.utils.toFormatCurrency
import com.solnoria.android.utils.toNumber
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.item_brief_product.*
import java.lang.ref.WeakReference
import java.util.Date

/**
 * Listener is a var and is read at click time, so it can be replaced or cleared after the binder
 * is built.
 */
class BriefProductBinder(
    var listener: ((Int, BriefProduct) -> Unit)?
) : ItemBinder<BriefProduct, BriefProductBinder.BriefProductViewHolder>() {

    override fun createViewHolder(parent: ViewGroup): BriefProductViewHolder {
        val view = inflate(parent, R.layout.item_brief_product)

        val viewHolder = BriefProductViewHolder(view)
        viewHolder.itemView.setOnClickListener {
            // Position and item are read when the click happens, so a recycled holder reports its
            // current binding.
            listener?.invoke(viewHolder.adapterPosition, viewHolder.item)
        }

        viewHolder.ivCtv.setOnClickListener {
            viewHolder.item?.let {product ->
                ProductCtvDialog.newInstance(product as BaseProduct).showDialog((viewHolder.itemView.context as? BaseActivity)?.supportFragmentManager)
            }
        }
        return viewHolder
    }

    override fun onAttached(holder: BriefProductViewHolder?) {
        super.onAttached(holder)
        // Restarts the countdown when the view returns on screen, since onDetached disposed it.
        holder?.startCountDownTimeSale()
    }

    override fun onDetached(holder: BriefProductViewHolder?) {
        super.onDetached(holder)
        // Stops the timer from updating a view that is off screen.
        holder?.disposable?.dispose()
    }

    override fun bindViewHolder(holder: BriefProductViewHolder?, item: BriefProduct?) {
        holder ?: return
        item ?: return
        holder.tvName.text = item.proName
        item.hasMultiPrices.value().let {
            // Multi-price items hide the prices with invisible rather than gone, so the card keeps
            // its layout size.
            if (it) {
                holder.tvMultiOptions.visible()
                holder.tvMoney.invisible()
                holder.tvMoneyOrigin.invisible()
                holder.line.invisible()
            } else {
                holder.tvMoneyOrigin.let { view ->
                    if (item.salePrice != item.proCost && item.proDiscount != item.proCost) {
                        view.visible()
                        holder.line.visible()
                        view.text = item.proCost.value().toNumber()
                    } else {
                        view.invisible()
                        holder.line.invisible()
                    }
                }

                holder.tvMoney.let { view ->
                    view.visible()
                    view.text =
                        (item.salePrice ?: item.proDiscount ?: item.proCost).value().toFormatCurrency()
                    view.makeLinks(Triple(getString(R.string.money_unit_vn), R.color.pink, View.OnClickListener {  }))
                }
                holder.tvMultiOptions.invisible()
            }
        }

        item.proImage.value().let {
            ImageUtils.glideApp(holder.itemView.context, it)?.into(holder.ivPhoto)
        }

        // A missing icon uses gone, so the icon takes no space.
        item.iconCTV?.let {
            holder.ivCtv.visible()
            holder.ivCtv.setImageDrawable(it)
        } ?: holder.ivCtv.gone()
        // Runs after every bind, so a recycled holder follows the new item's sale window.
        holder.startCountDownTimeSale()
    }

    override fun canBindData(item: Any?): Boolean {
        return item is BriefProduct
    }

    inner class BriefProductViewHolder(view: View) : ItemViewHolder<BriefProduct>(view) {
        /**
         * Handle of this holder's running countdown. It is disposed before each restart, on
         * detach, and when the time falls outside the window.
         */
        var disposable: Disposable? = null

        init {
            itemView.layoutParams.width = UIUtils.getScreenWidth(view.context) / 2
        }

        private fun countDownTimeSale(timeFromServer: Long, tvTime: WeakReference<TextView>) {
            // Disposing first leaves at most one countdown per holder.
            disposable?.dispose()
            disposable = DateUtils.countDownTimeSale(
                timeFromServer,
                tvTime
            ) {
                // Runs when the countdown completes and reads whatever item the holder is bound to
                // at that moment.
                tvMoney.text = item.proDiscount.value().toFormatCurrency()
                tvMoney.makeLinks(Triple(getString(R.string.money_unit_vn), R.color.pink, View.OnClickListener {  }))
                ivStatus.gone()
            }
        }

        fun startCountDownTimeSale() {
            // Start and end are multiplied by 1000 to compare with Date().time in milliseconds.
            // For example, endDate 5000 becomes 5,000,000.
            if (Date().time.checkContainDate(item.startDate.value() * 1000, item.endDate.value() * 1000)) {
                ivStatus.visible()
                tvTime.visible()
                countDownTimeSale(item.endDate.value() * 1000, WeakReference(tvTime))
            } else {
                // Outside the window, any running timer is stopped and the status and time views
                // are removed.
                disposable?.dispose()
                ivStatus.gone()
                tvTime.gone()
            }
        }
    }
}
