/*
 * Renders ProductInCart entries as cart rows in a multi-view adapter and sends each row's quantity
 * changes and removals to the backend or to the local cart database. The holder starts as a light
 * placeholder, and the real row layout is inflated asynchronously and attached later. Full binding
 * is split into six steps queued on uiJobScheduler, while a "checked" payload refreshes only the
 * checkbox. Quantity buttons call updateCarts and rebind quantity and discount from the server
 * reply; removal goes to removeCart when logged in, or to the local DAO otherwise. Results reach
 * the screen through ProductCartListener callbacks and an EditCartEvent posted on EventBus.
 */
package com.solnoria.android.ui.main.cart.binders

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import solnoria.com.core_app.AppExecutors
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.cart.ProductInCart
import solnoria.com.core_app.event.EditCartEvent
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.disable
import solnoria.com.core_app.utils.enable
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.makeLinks
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.main.cart.binders.ItemCartBinder.Companion.Type
import com.solnoria.android.utils.toFormatCurrency
import com.google.gson.Gson

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus

/**
 * type selects the layout changes made in bindByType for every row of this binder, and listener
 * receives the checkbox, change and removal callbacks from all its holders.
 */
class ItemCartProductBinder(var type: Type, var listener: ProductCartListener) :
    ItemBinder<ProductInCart, ItemCartProductBinder.ProductCartViewHolder>() {
    /**
     * The adapter uses this to route items, so this binder claims only ProductInCart instances.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is ProductInCart
    }

    /**
     * The holder is returned right away with only the placeholder layout; the full row arrives
     * later through addView. Until then, bindViewHolder skips binding because flParent has no tag
     * yet.
     */
    override fun createViewHolder(parent: ViewGroup): ProductCartViewHolder {
        val view = inflate(parent, R.layout.item_async_holder_product)
        val viewHolder = ProductCartViewHolder(view)
        parent.context.asyncLayoutInflater(R.layout.item_product_cart, parent) {
            viewHolder.addView(it)
        }
        return viewHolder
    }

    /**
     * Disposing here stops a pending cart request from delivering its callbacks to a holder that
     * has left the list.
     */
    override fun onDetached(holder: ProductCartViewHolder?) {
        super.onDetached(holder)
        holder?.disposable?.dispose()
    }

    /**
     * When the layout is not attached yet, skipping is enough, because addView calls bind itself
     * once the row is in place.
     */
    override fun bindViewHolder(holder: ProductCartViewHolder?, item: ProductInCart?) {
        if (holder != null && item != null) {
            // The tag is set once the asynchronously inflated layout has been attached
            if (holder.containerView?.findViewById<FrameLayout>(R.id.flParent)?.tag != null) holder.bind()
        }
    }

    /**
     * Only a first payload equal to the String "checked" takes the cheap path. Any other payload,
     * or none, falls through to a full rebind.
     */
    override fun bindViewHolder(holder: ProductCartViewHolder?, item: ProductInCart?, payloads: MutableList<Any>?) {
        if (holder != null && item != null) {
            if (payloads.isNotNullAndEmpty() && payloads?.get(0) is String && payloads[0] == "checked") {
                holder.bindChecked()
            } else {
                bindViewHolder(holder, item)
            }
        }
    }

    /**
     * Declared inner so the holder can read the binder's type and listener directly.
     */
    inner class ProductCartViewHolder(view: View) : ItemViewHolder<ProductInCart>(view) {
        /**
         * Holds the latest updateCarts or removeCart subscription. Each new request disposes the
         * previous one first, so only the most recent reply updates the row.
         */
        var disposable: Disposable? = null

        /**
         * At construction the placeholder may not yet contain the buttons, so the ?. lookups set
         * nothing. addView runs setUpEvent again once they exist.
         */
        init {
            setUpEvent()
        }

        /**
         * Order matters: the view must be added before setUpEvent so the button lookups succeed.
         * The empty-string tag marks the row as ready for later bindViewHolder calls. flParent
         * must exist in the placeholder layout, or !! throws.
         */
        fun addView(view: View) {
            containerView?.findViewById<FrameLayout>(R.id.flParent)!!.addView(view)
            containerView?.findViewById<FrameLayout>(R.id.flParent)!!.tag = ""
            setUpEvent()
            bind()
        }

        /**
         * The buttons send the current quantity plus or minus one without any bounds check. Bounds
         * are enforced only by bindQuantityPrice disabling a button at the minimum sale or stock
         * limit. The checkbox passes adapterPosition to the listener, which owns the checked
         * state.
         */
        fun setUpEvent() {
            containerView?.findViewById<AppCompatImageView>(R.id.btnIncreaseNumber)?.setOpacityClick {
                changeQuantity(item.quantity.value() + 1)
            }
            containerView?.findViewById<AppCompatImageView>(R.id.btnDecreaseNumber)?.setOpacityClick {
                changeQuantity(item.quantity.value() - 1)
            }
            containerView?.findViewById<AppCompatImageView>(R.id.ivClose)?.setOpacityClick {
                removeProduct()
            }

            containerView?.findViewById<CheckBox>(R.id.cbxProduct)?.setOnClickListener {
                listener.onClickCheckBox(adapterPosition)
            }
        }

        /**
         * bindByType is queued after bindProInfo because in checkout-confirm mode it replaces the
         * tvPrice text that bindProInfo sets.
         */
        fun bind() {
            uiJobScheduler.submitJob { bindChecked() }
            uiJobScheduler.submitJob { bindProInfo() }
            uiJobScheduler.submitJob { bindProperty() }
            uiJobScheduler.submitJob { bindQuantityPrice() }
            uiJobScheduler.submitJob { bindDiscount() }
            uiJobScheduler.submitJob { bindByType() }
        }

        /**
         * An out-of-stock item always shows as unchecked, even if its isChecked flag is true.
         */
        fun bindChecked() {
            containerView?.findViewById<CheckBox>(R.id.cbxProduct)?.isChecked = item.isChecked && !item.isOutOfStock
        }

        fun bindProInfo() {
            containerView?.findViewById<FontTextView>(R.id.tvProductName)!!.text = item.proName.value()

            ImageUtils.loadImage(itemView.context, item.proImage.value(), containerView?.findViewById(R.id.ivProductImage))
            containerView?.findViewById<FontTextView>(R.id.tvPrice)!!.text = item.proPriceUnit.value().toFormatCurrency()
        }

        /**
         * Each property line is shown only when its text is non-empty; otherwise it is set to
         * gone, so no blank line remains in the row.
         */
        fun bindProperty() {
            if (item.dpColor.isNotNullAndEmpty()) {
                containerView?.findViewById<View>(R.id.tvPropertyColor)!!.visible()
                containerView?.findViewById<FontTextView>(R.id.tvPropertyColor)!!.text = item.dpColor
            } else {
                containerView?.findViewById<View>(R.id.tvPropertyColor)!!.gone()
            }

            if (item.dpMaterial.isNotNullAndEmpty()) {
                containerView?.findViewById<View>(R.id.tvPropertyMaterial)!!.visible()
                containerView?.findViewById<FontTextView>(R.id.tvPropertyMaterial)!!.text = item.dpMaterial
            } else {
                containerView?.findViewById<View>(R.id.tvPropertyMaterial)!!.gone()
            }

            if (item.dpSize.isNotNullAndEmpty()) {
                containerView?.findViewById<View>(R.id.tvPropertySize)!!.visible()
                containerView?.findViewById<FontTextView>(R.id.tvPropertySize)!!.text = item.dpSize
            } else {
                containerView?.findViewById<View>(R.id.tvPropertySize)!!.gone()
            }
        }

        /**
         * An out-of-stock item gets both buttons disabled and the cart_7 text in place of a
         * number. Otherwise the quantity is clamped and written back into item.quantity, so later
         * button presses and toProductCart start from the clamped value.
         */
        fun bindQuantityPrice() {
            containerView?.findViewById<FontTextView>(R.id.tvMoney)!!.text = item.finalMoney.toFormatCurrency()

            containerView?.findViewById<FontTextView>(R.id.tvNumberInStock)!!.text =
                getStringMultiLanguage(R.string.cart_5)?.formatStringMultiLanguage(item.proInStock.toString()).value()

            if (item.isOutOfStock) {
                containerView?.findViewById<ImageView>(R.id.btnDecreaseNumber)!!.disable()
                containerView?.findViewById<ImageView>(R.id.btnIncreaseNumber)!!.disable()
                containerView?.findViewById<FontTextView>(R.id.tvQuantity)!!.text = getStringMultiLanguage(R.string.cart_7)
            } else {
                // Clamp the quantity between the minimum sale amount and the stock
                val quantity = min(max(item.quantity.value(), item.proMinSale.value()), item.proInStock.value())
                containerView?.findViewById<FontTextView>(R.id.tvQuantity)!!.text = quantity.toString()
                item.quantity = quantity

                // Increase stays enabled when stock is null, and is disabled only when the clamped
                // quantity equals the stock.
                if (item.proInStock == null || quantity != item.proInStock) {
                    containerView?.findViewById<ImageView>(R.id.btnIncreaseNumber)!!.enable()
                } else {
                    containerView?.findViewById<ImageView>(R.id.btnIncreaseNumber)!!.disable()
                }

                // Decrease is disabled only when the quantity sits exactly at the minimum sale,
                // and stays enabled when no minimum is set.
                if (item.proMinSale == null || quantity != item.proMinSale) {
                    containerView?.findViewById<ImageView>(R.id.btnDecreaseNumber)!!.enable()
                } else {
                    containerView?.findViewById<ImageView>(R.id.btnDecreaseNumber)!!.disable()
                }
            }
        }

        /**
         * Branches are tried in order: a fixed amount wins over a rate, and each is paired with
         * limitType 2 or 1. Both pieces are placed into cart_19, then makeLinks colours the
         * discount blue and the limit pink. Example: dcAmount 50000.0 with limitType 2 takes the
         * first branch.
         */
        fun bindDiscount() {
            when {
                item.selectedDiscount == null -> containerView?.findViewById<View>(R.id.tvDiscount)!!.gone()
                else -> {
                    containerView?.findViewById<View>(R.id.tvDiscount)!!.visible()

                    item.selectedDiscount?.let { selectedDiscount ->
                        when {
                            (selectedDiscount.dcAmount ?: 0.0) != 0.0 && selectedDiscount.limitType == 2 -> {
                                val discount = selectedDiscount.dcAmount?.toFormatCurrency().toString()
                                // For limitType 2, limitFrom is a money threshold, so it is
                                // formatted as currency.
                                val limitFrom = selectedDiscount.limitFrom?.toDouble()?.toFormatCurrency().value()

                                val string = getStringMultiLanguage(R.string.cart_19)?.formatStringMultiLanguage(discount, limitFrom)
                                containerView?.findViewById<FontTextView>(R.id.tvDiscount)!!.text = string
                                containerView?.findViewById<TextView>(R.id.tvDiscount)!!.makeLinks(
                                    Triple(discount, R.color.blue_checkout, null),
                                    Triple(limitFrom, R.color.pink, null)
                                )
                            }
                            selectedDiscount.dcRate != 0 && selectedDiscount.limitType == 2 -> {
                                // The rate is shown as plain text, for example dcRate 10 becomes
                                // "10%".
                                val dcRate = "${selectedDiscount.dcRate}%"
                                val limitFrom = selectedDiscount.limitFrom?.toDouble()?.toFormatCurrency().value()

                                val string = getStringMultiLanguage(R.string.cart_19)?.formatStringMultiLanguage(dcRate, limitFrom)
                                containerView?.findViewById<FontTextView>(R.id.tvDiscount)!!.text = string
                                containerView?.findViewById<TextView>(R.id.tvDiscount)!!.makeLinks(
                                    Triple(dcRate, R.color.blue_checkout, null),
                                    Triple(limitFrom, R.color.pink, null)
                                )
                            }
                            (selectedDiscount.dcAmount ?: 0.0) != 0.0 && selectedDiscount.limitType == 1 -> {
                                val discount = selectedDiscount.dcAmount?.toFormatCurrency().toString()
                                // For limitType 1, limitFrom is not formatted as money; its raw
                                // value is inserted into the cart_37 string instead.
                                val limitFrom = getStringMultiLanguage(R.string.cart_37)?.formatStringMultiLanguage(
                                    selectedDiscount.limitFrom.toString()
                                ).value()

                                val string = getStringMultiLanguage(R.string.cart_19)?.formatStringMultiLanguage(discount, limitFrom)
                                containerView?.findViewById<FontTextView>(R.id.tvDiscount)!!.text = string
                                containerView?.findViewById<TextView>(R.id.tvDiscount)!!.makeLinks(
                                    Triple(discount, R.color.blue_checkout, null),
                                    Triple(limitFrom, R.color.pink, null)
                                )
                            }
                            selectedDiscount.dcRate != 0 && selectedDiscount.limitType == 1 -> {
                                val dcRate = "${selectedDiscount.dcRate}%"
                                val limitFrom = getStringMultiLanguage(R.string.cart_37)?.formatStringMultiLanguage(
                                    selectedDiscount.limitFrom.toString()
                                ).value()

                                val string = getStringMultiLanguage(R.string.cart_19)?.formatStringMultiLanguage(dcRate, limitFrom)
                                containerView?.findViewById<FontTextView>(R.id.tvDiscount)!!.text = string
                                containerView?.findViewById<TextView>(R.id.tvDiscount)!!.makeLinks(
                                    Triple(dcRate, R.color.blue_checkout, null),
                                    Triple(limitFrom, R.color.pink, null)
                                )
                            }
                        }
                    }
                }
            }
        }

        /**
         * Checkout-confirm rows are read-only: the close button, checkbox, divider, quantity
         * controls and total are hidden, and tvPrice shows "unit price x quantity". Every other
         * type keeps the layout as bound.
         */
        fun bindByType() {
            when (type) {
                Type.TYPE_IN_CHECKOUT_CONFIRM -> {
                    containerView?.findViewById<View>(R.id.ivClose)!!.gone()
                    containerView?.findViewById<View>(R.id.cbxProduct)!!.gone()
                    containerView?.findViewById<View>(R.id.line2)!!.gone()
                    containerView?.findViewById<FontTextView>(R.id.tvPrice)!!.text =
                        "${item.proPriceUnit.value().toFormatCurrency()} x ${item.quantity.value()}"
                    containerView?.findViewById<View>(R.id.clProductNumber)!!.gone()
                    containerView?.findViewById<View>(R.id.clMoney)!!.gone()
                }
                else -> {
                }
            }
        }

        /**
         * Each path ends with listener.onRemoved(adapterPosition) and an EditCartEvent on the main
         * thread. The row's context must be a BaseActivity, or the casts throw.
         */
        private fun removeProduct() {
            if (Solnoria.isLogged()) {
                (itemView.context as BaseActivity).showLoading()
                disposable?.dispose()
                // The API expects a JSON array, so a one-element array holding this item's cart
                // form is sent. On failure the error message is toasted and the row stays.
                disposable = BaseDependencies.checkoutAPI.removeCart(Gson().toJson(arrayOf(item.toProductCart())))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        (itemView.context as BaseActivity).hideLoading()
                        listener.onRemoved(adapterPosition)
                        EventBus.getDefault().post(EditCartEvent())
                    }, {
                        (itemView.context as BaseActivity).hideLoading()
                        it.message.value().toast()
                    })
            } else {
                // Not logged in: the cart is kept in the local database
                CoroutineScope(AppExecutors().BACKGROUND).launch {
                    // The local row is identified by the five ids together, and the DAO call runs
                    // on the background executor before switching to Main for the UI callbacks.
                    Solnoria.instance.solnoriaDatabase.productCartDao().deleteProduct(
                        item.proId.value(),
                        item.dpProId.value(),
                        item.shopId.value(),
                        item.groupId.value(),
                        item.depositId.value()
                    )
                    withContext(Dispatchers.Main) {
                        listener.onRemoved(adapterPosition)
                        EventBus.getDefault().post(EditCartEvent())
                    }
                }
            }
        }

        /**
         * The update always goes to the checkout API, even for guests. The first entry of the
         * reply supplies the new quantity, discount and final money, and only the quantity and
         * discount sections are rebound. If the reply data is null or empty, nothing changes apart
         * from hiding the loading indicator.
         */
        private fun changeQuantity(quantity: Int) {
            (itemView.context as BaseActivity).showLoading()
            disposable?.dispose()
            // The new quantity goes only into the request copy; item.quantity changes only after
            // the server replies.
            disposable = BaseDependencies.checkoutAPI.updateCarts(Gson().toJson(arrayOf(item.toProductCart().apply { this.quantity = quantity })))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    (itemView.context as BaseActivity).hideLoading()
                    it.body()?.data?.let { res ->
                        if (res.isNotNullAndEmpty()) {
                            item.quantity = res[0].quantity.value()
                            item.selectedDiscount = res[0].selectedDiscount
                            item.finalMoney = res[0].finalMoney.value()

                            bindQuantityPrice()
                            bindDiscount()
                            listener.onChange()

                            // Not logged in: mirror the new quantity in the local database
                            if (!Solnoria.isLogged()) {
                                // For a guest, the quantity confirmed by the server is saved
                                // locally as well. After that save, EditCartEvent is posted and
                                // onChange fires a second time.
                                CoroutineScope(AppExecutors().BACKGROUND).launch {
                                    Solnoria.instance.solnoriaDatabase.productCartDao().updateQuantity(
                                        item.proId.value(),
                                        item.dpProId.value(),
                                        item.shopId.value(),
                                        item.groupId.value(),
                                        item.depositId.value(),
                                        item.quantity
                                    )
                                    withContext(Dispatchers.Main) {
                                        EventBus.getDefault().post(EditCartEvent())
                                        listener.onChange()
                                    }
                                }
                            }
                        }
                    }
                }, {
                    (itemView.context as BaseActivity).hideLoading()
                    it.message.value().toast()
                })
        }
    }

    /**
     * onChange follows a confirmed quantity update, onClickCheckBox reports a checkbox tap, and
     * onRemoved follows a removal; both of the latter carry the row's adapter position.
     */
    interface ProductCartListener {
        fun onChange()
        fun onClickCheckBox(pos: Int)
        fun onRemoved(pos: Int)
    }
}
