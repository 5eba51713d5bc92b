/*
 * Shows a list of Discount items in rows inflated from layout_item_discount and passes row taps to
 * an optional click listener. Each holder sets its click handler once, when it is created. bind
 * then fills the row from one Discount: end date, expiry label and colours, image, name, product
 * summary, and the listed and discounted prices. Taps reach the host only after setListener has
 * been called.
 */
package com.solnoria.android.ui.post_discount.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.post_discount.Discount
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.utils.toFormatCurrency

class DiscountAdapter constructor(inflater: LayoutInflater) : BaseAdapter<Discount, DiscountAdapter.DiscountVh>(inflater) {

    /**
     * Stays null until setListener is called. The click handler reads this field at tap time, so a
     * listener set after rows exist still receives taps.
     */
    private var mListener: BaseListener.ItemClick<Discount>? = null

    fun setListener(listener: BaseListener.ItemClick<Discount>) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscountVh {
        val view = inflater.inflate(R.layout.layout_item_discount, parent, false)
        return DiscountVh(view)
    }

    inner class DiscountVh(itemView: View) : BaseHolder<Discount>(itemView) {
        init {
            // Attached once in init rather than in bind, so recycled rows do not collect extra
            // handlers. adapterPosition is read at click time, so it gives the row's current
            // position rather than the one it was created at.
            itemView.setOnClickListener {
                val position: Int = adapterPosition
                mListener?.onItemClick(getItem(position), position)
            }
        }

        override fun bind(data: Discount, position: Int) {
            // endTime is multiplied by 1000 before being formatted as "dd/MM/yyyy HH:mm" and
            // inserted into the coupon_3 string. For example, an endTime of 1700000000 is
            // formatted as 1700000000000.
            containerView?.findViewById<FontTextView>(R.id.tvDate)!!.text =value(getStringMultiLanguage(R.string.shop_management_coupon_3)?.formatStringMultiLanguage(value(data.endTime).times(1000).toDateString("dd/MM/yyyy HH:mm")))
            // Only isExpired == 0 selects the gray colour and the coupon_9 label. Any other value
            // selects gray_2 and coupon_10. Both branches set the colour and the text, so a
            // recycled row never keeps the previous item's look.
            if (data.isExpired == 0) {
                containerView?.findViewById<FontTextView>(R.id.tvDate)!!.setTextColor(getColor(R.color.text_color_gray))
                containerView?.findViewById<FontTextView>(R.id.tvExpired)!!.setTextColor(getColor(R.color.text_color_gray))
                containerView?.findViewById<FontTextView>(R.id.tvExpired)!!.text = getStringMultiLanguage(R.string.shop_management_coupon_9)
            } else {
                containerView?.findViewById<FontTextView>(R.id.tvDate)!!.setTextColor(getColor(R.color.text_color_gray_2))
                containerView?.findViewById<FontTextView>(R.id.tvExpired)!!.setTextColor(getColor(R.color.text_color_gray_2))
                containerView?.findViewById<FontTextView>(R.id.tvExpired)!!.text = getStringMultiLanguage(R.string.shop_management_coupon_10)
            }
            ImageUtils.loadImage(itemView.context, value(data.image), containerView?.findViewById(R.id.image))
            containerView?.findViewById<FontTextView>(R.id.tvDiscountName)!!.apply {
                text = data.name
            }
            containerView?.findViewById<FontTextView>(R.id.tvSumProduct)!!.apply {
                // A productType of 1 shows a fixed string. Every other type shows coupon_5 with
                // sumProduct inserted.
                text = if (data.productType == 1) {
                    getStringMultiLanguage(R.string.shop_management_coupon_6)
                } else {
                    getStringMultiLanguage(R.string.shop_management_coupon_5)?.formatStringMultiLanguage(data.sumProduct.toString())
                }
            }
            containerView?.findViewById<FontTextView>(R.id.tvListedPrice)!!.text = value(getStringMultiLanguage(R.string.shop_management_coupon_7)) + "  " + value(data.price).toFormatCurrency()
            // The price shown is price minus discountPrice, so discountPrice is used as the amount
            // taken off. For example, a price of 100000 and a discountPrice of 20000 show 80000.
            containerView?.findViewById<FontTextView>(R.id.tvDiscountPrice)!!.text = value(getStringMultiLanguage(R.string.shop_management_coupon_8)) + "  " + (value(data.price) - value(data.discountPrice)).toFormatCurrency()
        }

    }

}
