/*
 * Shows each chosen Product as a fixed-width card with a rounded thumbnail, a promotion price and
 * a title, plus a remove button that drops that card from the adapter. The holder's two init
 * blocks hide the flash-sale, community, countdown and struck-through original-price views once
 * per holder. bind then only fills in the per-item image and text, so recycled holders keep that
 * setup.
 */
package com.solnoria.chatv2.ui.keyboard.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.chatv2.R
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class ChatProductChooseAdapter(inflater: LayoutInflater) : BaseAdapter<Product, BaseHolder<Product>>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Product> {
        return ProductHolder(inflater.inflate(R.layout.item_product_selected, parent, false))
    }

    /**
     * Sizes each card to the screen width minus 50dp. For example, a 1080px screen at density 3
     * gives 1080 − 150 = 930px.
     */
    class ProductHolder(itemView: View) : BaseHolder<Product>(itemView) {

        init {
            itemView.layoutParams.width=UIUtils.getScreenWidth(itemView.context)-UIUtils.dpToPx(50)
            // Assigning rather than OR-ing leaves strike-through as the only paint flag on
            // tvMoney.
            containerView?.findViewById<FontTextView>(R.id.tvMoney)?.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }

        /**
         * Applied in order: the image is center-cropped first, then given 7dp rounded corners with
         * no margin, so the corners are cut on the cropped bitmap.
         */
        var transformation = MultiTransformation(
            CenterCrop(),
            RoundedCornersTransformation(UIUtils.dpToPx(7), 0)
        )

        init {
            // adapterPosition is read when the click happens, not when the listener is set, so the
            // click removes the item the holder shows at that moment.
            containerView?.findViewById<ImageView>(R.id.ivRemove)?.setOnClickListener {
                adapter?.removeAtPosition(adapterPosition)
            }
            containerView?.findViewById<ImageView>(R.id.ivRemove)?.visible()
            containerView?.findViewById<ImageView>(R.id.ivCommunity)?.visibility = View.INVISIBLE
            containerView?.findViewById<ImageView>(R.id.ivFlashSale)?.visibility = View.GONE
            // ivFlashSale was set to GONE just above, so tvTime and tvCountDays become GONE too.
            // They fall back to VISIBLE only when the layout has no ivFlashSale view.
            containerView?.findViewById<FontTextView>(R.id.tvTime)?.visibility=containerView?.findViewById<ImageView>(R.id.ivFlashSale)?.visibility?:View.VISIBLE
            containerView?.findViewById<FontTextView>(R.id.tvCountDays)?.visibility=containerView?.findViewById<ImageView>(R.id.ivFlashSale)?.visibility?:View.VISIBLE
            containerView?.findViewById<FontTextView>(R.id.tvMoney)?.visibility = View.INVISIBLE

        }

        override fun bind(data: Product, position: Int) {
            super.bind(data, position)
            // tvMoney stays INVISIBLE from init; its text is still cleared so a recycled holder
            // shows no earlier item's value.
            containerView?.findViewById<FontTextView>(R.id.tvMoney)
                ?.asyncText("")
            ImageUtils.loadImage(
                itemView.context,
                data.getImagePath(),
                containerView?.findViewById(R.id.ivThumbnail),
                transformation
            )
            containerView?.findViewById<RenderTextLayoutView>(R.id.tvMoneyPromotion)?.setText(data.getPriceCost())
            containerView?.findViewById<RenderTextLayoutView>(R.id.tvTitle)?.setText(data.name.value())

        }
    }


}
