/*
 * Renders a discounted product row with original and sale prices, a commission percentage and a
 * thumbnail, and reports taps through an AffServiceListener. Click handlers are attached once in
 * create and look up the holder's item when tapped. bind redraws all content for whichever
 * DiscountCode the holder now shows. The affType given at construction decides whether the
 * commission views appear.
 */
package com.solnoria.android.affiliate.distributor.binder

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.affiliate.DiscountCode
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.affiliate.R
import com.google.android.material.card.MaterialCardView

class CommissionProductBinder(var listener: AffServiceListener, var affType:Int) : ItemBinder<DiscountCode, ItemViewHolder<DiscountCode>>() {
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<DiscountCode> {
        val holder = ItemViewHolder<DiscountCode>(inflater.inflate(R.layout.item_distributor_config_product_commission, parent, false))
        // The item is cast at click time rather than captured here, so a reused holder reports the
        // product it currently displays.
        holder.itemView.setOnClickListener { listener.onClickService(holder.item as DiscountCode) }
        holder.containerView!!.findViewById<MaterialCardView>(R.id.icon_setting_commission).setOnClickListener {
            // The settings card also passes the holder's current adapter position, without any
            // offset.
            listener.onClickConfigCommission(holder.item as DiscountCode,holder.adapterPosition)
        }
        return holder
    }

    override fun bind(holder: ItemViewHolder<DiscountCode>?, item: DiscountCode?) {
        if (holder == null || item == null) {
            return
        }
        holder.containerView!!.findViewById<TextView>(R.id.serviceName).asyncText(item.name.value())
        // Strike-through is added to the existing paint flags, which crosses out the original price.
        holder.containerView.findViewById<FontTextView>(R.id.originalPrice).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
        holder.containerView!!.findViewById<TextView>(R.id.originalPrice).asyncText(item.price?.toFormatCurrency().value())
        holder.containerView!!.findViewById<TextView>(R.id.discountPrice).asyncText(item.salePrice?.toFormatCurrency().value())
        // The percent is shown with a trailing sign, so 15 displays as 15%.
        holder.containerView!!.findViewById<TextView>(R.id.commission).asyncText("${item.percent}%")
        ImageUtils.loadImage(holder.itemView.context!!,item.image.value(),
                holder.containerView?.findViewById<ImageView>(R.id.imgServiceThumb))

        // An affType of 1 shows the commission value and its label, and 2 hides them. Any other
        // value changes neither view, so a recycled row keeps whatever visibility it had before.
        if(affType==1){
            holder.containerView!!.findViewById<View>(R.id.commission).visible()
            holder.containerView!!.findViewById<View>(R.id.tvCommission).visible()
        }else if(affType==2){
            holder.containerView!!.findViewById<View>(R.id.commission).gone()
            holder.containerView!!.findViewById<View>(R.id.tvCommission).gone()
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is DiscountCode
    }

    interface AffServiceListener {
        fun onClickService(order: DiscountCode)
        fun onClickConfigCommission(order: DiscountCode, position: Int)

    }
}
