/*
 * Binds ItemEcommerce rows in a multi-view adapter. The binder inflates item_ecommerce_layout and
 * fills each holder with the business name, formatted balance and logo, plus a background tinted
 * from the logo's dark muted colour. On unbind it undoes the image loads and the colour
 * subscription. Holders handle the clicks, writing the item's appId into the global APP_ID before
 * opening the management screen or passing the item to the withdraw callback. One lazily built
 * Glide request builder is shared by every holder.
 */
package com.solnoria.android.ui.cash_flow

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.api.APP_ID
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.cash_flow.ItemEcommerce
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.configGlideLink
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.toFormatCurrencyCashFlow
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.cash_flow.cash_flow.CashFlowManagementActivity
import com.bumptech.glide.RequestBuilder
import io.reactivex.disposables.Disposable

class ItemEcommerceBinder(context: Context, val callBackWithdrawClicked: (item: ItemEcommerce) -> Unit) :
    ItemBinder<ItemEcommerce, ItemEcommerceBinder.EcommerceHolder>() {

    /**
     * Both are lazy, so Glide is only set up when a row first binds. Either may be null, and then
     * rows show text but no images.
     */
    val glideRequest: GlideRequests? by lazy { ImageUtils.glideRequestBuilder(context) }
    val mFullRequest: RequestBuilder<Drawable>? by lazy {
        glideRequest?.configGlideLink(false)
    }

    override fun createViewHolder(parent: ViewGroup): EcommerceHolder {
        return EcommerceHolder(
            inflate(parent, R.layout.item_ecommerce_layout),
            callBackWithdrawClicked
        )
    }

    /**
     * binData reads item with !!, so it runs after the base bind. A null holder is skipped.
     */
    override fun bindViewHolder(holder: EcommerceHolder?, item: ItemEcommerce) {
        super.bindViewHolder(holder, item)
        holder ?: return
        holder.binData(mFullRequest)
    }

    /**
     * The ivLogo lookup acts as a guard: when it is missing, neither image is cleared and the
     * colour subscription is left running.
     */
    override fun unbind(holder: EcommerceHolder?) {
        super.unbind(holder)
        if (holder?.containerView?.findViewById<View>(R.id.ivLogo) != null) {
            glideRequest?.clear(holder.containerView?.findViewById<View>(R.id.ivLogo)!!)
            glideRequest?.clear(holder.containerView?.findViewById<View>(R.id.ivBackground2)!!)
            holder.disposableDominantColor?.dispose()
        }
    }

    override fun canBindData(item: Any): Boolean {
        return item is ItemEcommerce
    }


    class EcommerceHolder(itemView: View, callBackWithdrawClicked: (item: ItemEcommerce) -> Unit) :
        ItemViewHolder<ItemEcommerce>(itemView) {
        var disposableDominantColor: Disposable? = null

        /**
         * The listeners read item at click time, not at construction. A recycled holder therefore
         * acts on whatever item is bound when it is tapped.
         */
        init {
            containerView?.findViewById<ViewGroup>(R.id.cvMain)!!
                .setTextForViews()
            itemView.setSafeOnClickListener {
                // APP_ID is assigned before launching, so the global already holds this row's
                // appId when the new screen is started.
                APP_ID = item!!.appId
                itemView.context.startActivity(
                    CashFlowManagementActivity.newInstance(
                        itemView.context,
                        item!!.businessName.value()
                    )
                )
            }

            containerView?.findViewById<View>(R.id.btnWithdraw)!!
                .setSafeOnClickListener {
                    APP_ID = item!!.appId
                    callBackWithdrawClicked(item!!)
                }
        }

        fun binData(builder: RequestBuilder<Drawable>?) {
            containerView?.findViewById<FontTextView>(R.id.tvName)!!.text = item!!.businessName
            containerView?.findViewById<FontTextView>(R.id.tvMoney)!!.text =
                item!!.accountBalance.value().toFormatCurrencyCashFlow()
            // R.color.transparent is passed alongside the logo. The Disposable is kept so unbind
            // can cancel a colour callback that would otherwise paint a recycled row.
            disposableDominantColor = ImageUtils.getDarkMutedColor(
                itemView.context,
                item!!.shoLogo.value(), R.color.transparent
            ) { color ->
                containerView?.findViewById<AppCompatImageView>(R.id.ivBackground)!!
                    .setBackgroundColor(color)
            }
            builder?.load(item!!.shoLogo.value())
                ?.into(containerView?.findViewById<ImageView>(R.id.ivLogo)!!)
            builder?.load(
                R.drawable.bg_item_ecommerce
            )
                ?.into(containerView?.findViewById<ImageView>(R.id.ivBackground2)!!)
        }
    }
}
