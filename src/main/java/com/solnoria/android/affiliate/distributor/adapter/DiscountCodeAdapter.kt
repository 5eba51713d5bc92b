/*
 * Renders DiscountCode items as rows of layout_item_discount_code and reports row taps to an
 * optional Listener. Each DiscountVH sets its icon visibility and click handlers once in init, and
 * bind then fills the name, prices, percent text and image for each item. The click handlers read
 * the item at adapterPosition when the tap happens, so they report the item currently shown in
 * that row. When no listener is set, taps do nothing.
 */
package com.solnoria.android.affiliate.distributor.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.affiliate.DiscountCode
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.affiliate.R
import com.solnoria.android.utils.toFormatCurrency

/**
 * showAsSolnoriaService is read only when a holder is created, so changing it later affects only
 * holders inflated afterwards.
 */
class DiscountCodeAdapter(
    inflater: LayoutInflater,
    var showAsSolnoriaService: Boolean = false,
) : BaseAdapter<DiscountCode, DiscountCodeAdapter.DiscountVH>(
    inflater = inflater
) {
    /**
     * The settings icon triggers onSetting, both the image and the name trigger onDetail, and the
     * share icon triggers onCopyToClipboard.
     */
    interface  Listener{
        fun onSetting(data: DiscountCode)
        fun onDetail(data: DiscountCode)
        fun onCopyToClipboard(data: DiscountCode)
    }

    /**
     * The holders read this field when a tap happens rather than capturing it at creation, so
     * calling setListener also affects rows that already exist.
     */
    private var mListener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscountVH {
        return DiscountVH(
            inflater.inflate(R.layout.layout_item_discount_code, parent, false)
        )
    }

    fun setListener(listener: Listener) {
        mListener = listener
    }

    inner class DiscountVH(itemView: View) : BaseHolder<DiscountCode>(itemView) {
        /**
         * These three price views are resolved through bindView, while the other views are looked
         * up with findViewById wherever they are used.
         */
        private val tvValueSalePrice: FontTextView by itemView.bindView(solnoria.com.splitapp.ktshanoi.R.id.tvValueSalePrice)
        private val tvSalePrice: FontTextView by itemView.bindView(solnoria.com.splitapp.ktshanoi.R.id.tvSalePrice)
        private val tvValueOriginPrice: FontTextView by itemView.bindView(solnoria.com.splitapp.ktshanoi.R.id.tvValueOriginPrice)

        init {
            // The settings icon is hidden only for level 3 affiliates
            val affUser = Solnoria.instance.getAffUser()
            // A null affiliate user does not equal 3, so the icon is shown when no user is
            // available.
            if (affUser?.affiliate_level != 3) {
                itemView.findViewById<View>(R.id.iconSetting).visible()
            } else {
                itemView.findViewById<View>(R.id.iconSetting).gone()
            }

            itemView.findViewById<AppCompatImageView>(R.id.iconSetting).setOnClickListener {
                mListener?.onSetting(getItem(adapterPosition))
            }
            itemView.findViewById<ImageView>(R.id.image).setOnClickListener {
                mListener?.onDetail(getItem(adapterPosition))
            }
            itemView.findViewById<FontTextView>(R.id.tvName).setOnClickListener {
                mListener?.onDetail(getItem(adapterPosition))
            }
            itemView.findViewById<AppCompatImageView>(R.id.iconShare).setOnClickListener {
                mListener?.onCopyToClipboard(getItem(adapterPosition))
            }
            // This check runs after the level check, so when the flag is set the settings icon is
            // hidden at every level, along with the price, tvHH, lbHH and ivCtv views.
            if (showAsSolnoriaService) {
                itemView.findViewById<View>(R.id.iconSetting).gone()
                itemView.findViewById<View>(R.id.priceContainer).gone()
                itemView.findViewById<View>(R.id.tvHH).gone()
                itemView.findViewById<View>(R.id.lbHH).gone()
                itemView.findViewById<View>(R.id.ivCtv).gone()
            }
        }

        override fun bind(data: DiscountCode, position: Int) {
            itemView.findViewById<FontTextView>(R.id.tvName).text = data.name

            // For example, a price of 100000 with a salePrice of 80000 shows both sale views and
            // strikes through the original price. A salePrice equal to price, or one that fails
            // isNotNullAndZero, hides the sale views.
            if (data.salePrice.isNotNullAndZero() && data.salePrice != data.price) {
                tvValueSalePrice.visible()
                tvSalePrice.visible()
                // The strike is added to the existing paint flags; the else branch clears only the
                // strike so a recycled row does not keep it.
                tvValueOriginPrice.paintFlags = tvValueOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                asyncText(tvValueSalePrice, data.salePrice.value().toFormatCurrency())
            } else {
                tvValueSalePrice.gone()
                tvSalePrice.gone()
                tvValueOriginPrice.paintFlags = tvValueOriginPrice.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }

            itemView.findViewById<FontTextView>(R.id.tvHH).text =
                getString(com.solnoria.android.R.string.highlight_format_percent).format(data.percent.value())

            // The original price is written in both branches, so it shows either struck through or
            // plain depending on the check above.
            asyncText(tvValueOriginPrice, data.price.value().toFormatCurrency())

            ImageUtils.loadImage(itemView.context, data.image.value(), itemView.findViewById(R.id.image))
        }

    }

}
