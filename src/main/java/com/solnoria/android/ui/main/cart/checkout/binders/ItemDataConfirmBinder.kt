/*
 * Binds the checkout confirmation block from one DataConfirm item: product subtotal, note,
 * discount-code label, point usage, transporter and final total. Input listeners are attached once
 * per holder in initViewHolder and write edits straight into the bound item. Discount taps and
 * point changes go out through the two constructor callbacks so the owner can react. The owner
 * then refreshes only the affected sections by notifying with a payload key, and the payload
 * overload maps each key to the section binders it needs, falling back to a full bind.
 */
package com.solnoria.android.ui.main.cart.checkout.binders

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.NumberEditText
import solnoria.com.core_app.utils.addOnChange
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.main.cart.checkout.middle_model.DataConfirm
import java.math.BigDecimal

class ItemDataConfirmBinder(var useDiscount: () -> Unit, var pointChange: (BigDecimal) -> Unit) :
    ItemBinder<DataConfirm, ItemViewHolder<DataConfirm>>() {

    /**
     * Payload keys matched by string in the partial bind; any other payload, or no payload, causes
     * a full rebind.
     */
    companion object {
        const val PAYLOAD_TRANSPORTER = "payload_transporter"
        const val PAYLOAD_USING_DISCOUNT_CODE = "payload_using_discount_code"
        const val PAYLOAD_USING_POINT = "payload_using_point"
        const val PAYLOAD_FINAL_PRICE = "payload_final_price"
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<DataConfirm> {
        return ItemViewHolder(inflate(parent, R.layout.item_data_confirm))
    }

    override fun canBindData(item: Any?): Boolean {
        return item is DataConfirm
    }

    /**
     * Runs once per holder, so these lambdas read holder.item at event time and act on whichever
     * DataConfirm is bound to the holder at that moment.
     */
    override fun initViewHolder(holder: ItemViewHolder<DataConfirm>?) {
        holder?.containerView?.findViewById<FontTextView>(R.id.lbDiscountCode)?.setOnClickListener {
            useDiscount()
        }

        holder?.containerView?.findViewById<FontEditText>(R.id.etNote)?.let { etNote ->
            etNote.addOnChange { text -> holder.item.note = text }
        }

        holder?.containerView?.findViewById<NumberEditText>(R.id.etPoint)?.let { etUsePoint ->
            etUsePoint.addOnChangeDelay(300, {
                // Stores the field's parsed amount on the item, which may be null, then passes the
                // same amount to pointChange through value().
                holder.item.points = holder.containerView?.findViewById<NumberEditText>(R.id.etPoint)?.getBigDecimal()
                pointChange(holder.containerView?.findViewById<NumberEditText>(R.id.etPoint)?.getBigDecimal().value())
            })
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindViewHolder(holder: ItemViewHolder<DataConfirm>?, item: DataConfirm?) {
        if (holder != null && item != null) {
            holder.containerView?.findViewById<FontTextView>(R.id.tvTotalProductPrice)!!.text = item.priceProduct.toFormatCurrency()
            // The stored note is pushed back into the field on each full bind, so a recycled
            // holder shows this item's note rather than the previous one's.
            holder.containerView?.findViewById<FontEditText>(R.id.etNote)!!.setText(item.note.value())

            bindUsingDiscountCode(holder, item)
            bindUsingPoint(holder, item)
            bindTransporter(holder, item)
            bindFinalPrice(holder, item)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun bindViewHolder(holder: ItemViewHolder<DataConfirm>?, item: DataConfirm?, payloads: MutableList<Any>?) {
        if (holder != null && item != null) {
            // Only the first payload is inspected, so when several notifications are merged into
            // one bind the others are ignored.
            when (payloads?.firstOrNull()?.toString()) {
                PAYLOAD_TRANSPORTER -> {
                    bindTransporter(holder, item)
                    bindFinalPrice(holder, item)
                }
                PAYLOAD_USING_DISCOUNT_CODE -> {
                    bindUsingDiscountCode(holder, item)
                    bindUsingPoint(holder, item)
                    bindFinalPrice(holder, item)
                }
                // For example, notifying with PAYLOAD_USING_POINT rebinds the point group and the
                // total but leaves the subtotal, note and transporter views untouched.
                PAYLOAD_USING_POINT -> {
                    bindUsingPoint(holder, item)
                    bindFinalPrice(holder, item)
                }
                PAYLOAD_FINAL_PRICE -> {
                    bindFinalPrice(holder, item)
                }
                else -> {
                    bindViewHolder(holder, item)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindUsingDiscountCode(holder: ItemViewHolder<DataConfirm>?, item: DataConfirm) {
        if (item.canUseDiscount) holder?.containerView?.findViewById<FontTextView>(R.id.lbDiscountCode)!!.visible()
        else holder?.containerView?.findViewById<FontTextView>(R.id.lbDiscountCode)!!.gone()

        // Only a count that passes isNotNullAndZero fills the purchase_74 template; otherwise the
        // label is cleared to an empty string.
        holder?.containerView?.findViewById<FontTextView>(R.id.tvDiscountCode)!!.text = if (item.numberDiscount.isNotNullAndZero())
            getStringMultiLanguage(R.string.purchase_74)?.formatStringMultiLanguage(item.numberDiscount.value().toString()).value() else ""
    }

    @SuppressLint("SetTextI18n")
    private fun bindUsingPoint(holder: ItemViewHolder<DataConfirm>?, item: DataConfirm) {
        // When points cannot be used the whole group is hidden; otherwise the field is refilled
        // from item.points and capped by setMaxValue at maxPointsCanUse, and the available and
        // maximum amounts are shown through the cart_35 and cart_36 templates.
        if (item.canUsePoint()) {
            holder?.containerView?.findViewById<View>(R.id.groupUsePoint)!!.visible()
            holder.containerView?.findViewById<NumberEditText>(R.id.etPoint)!!.setText(item.points?.toPlainString().value())
            holder.containerView?.findViewById<NumberEditText>(R.id.etPoint)!!.setMaxValue(item.maxPointsCanUse.value())
            holder.containerView?.findViewById<FontTextView>(R.id.tvAvailablePoint)!!.text =
                getStringMultiLanguage(R.string.cart_35)?.formatStringMultiLanguage(item.availablePoints?.toPlainString().value())
            holder.containerView?.findViewById<FontTextView>(R.id.tvMaxPoint)!!.text =
                getStringMultiLanguage(R.string.cart_36)?.formatStringMultiLanguage(item.maxPointsCanUse?.toPlainString().value())
        } else holder?.containerView?.findViewById<View>(R.id.groupUsePoint)!!.gone()
    }

    @SuppressLint("SetTextI18n")
    private fun bindTransporter(holder: ItemViewHolder<DataConfirm>?, item: DataConfirm) {
        // A null transporter hides the whole group; with one set, a null fee shows the quote_later
        // text in place of a price.
        item.transporter?.let { transporter ->
            holder?.containerView?.findViewById<View>(R.id.groupTransporter)!!.visible()
            holder.containerView?.findViewById<FontTextView>(R.id.tvTransporter)!!.text = transporter.name.value()
            holder.containerView?.findViewById<FontTextView>(R.id.tvTransportFee)!!.text = transporter.fee?.toFormatCurrency()
                ?: getString(R.string.quote_later)
            holder.containerView?.findViewById<FontTextView>(R.id.tvDeliveryTime)?.text = transporter.time
        } ?: holder?.containerView?.findViewById<View>(R.id.groupTransporter)!!.gone()
    }

    @SuppressLint("SetTextI18n")
    private fun bindFinalPrice(holder: ItemViewHolder<DataConfirm>?, item: DataConfirm) {
        // priceTotal is shown exactly as held on the item; this binder does not compute it.
        holder?.containerView?.findViewById<FontTextView>(R.id.tvTotalPrice)!!.text = item.priceTotal.toFormatCurrency()
    }
}
