/*
 * Lists the chosen products as fixed-width removable cards. Work that does not depend on the
 * product is done once per holder in init: the card width, strike-through on the original price,
 * the thumbnail transformation and the remove button's click handler. bind then only fills the
 * thumbnail, promotional price and title, and clears the hidden original-price text.
 */
package com.solnoria.android.ui.comment.adapter

import android.graphics.Bitmap
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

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

import com.solnoria.android.R
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class ProductChooseAdapter(inflater: LayoutInflater) :
    BaseAdapter<Product, BaseHolder<Product>>(inflater) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseHolder<Product> {
        return ProductHolder(inflater.inflate(R.layout.item_product_comment, parent, false))
    }

    class ProductHolder(itemView: View) : BaseHolder<Product>(itemView) {
        /**
         * Center-crops, then rounds the corners by 7dp with no margin; it is built once in init
         * and reused by every bind of this holder.
         */
        lateinit var transformation: MultiTransformation<Bitmap>

        init {
            // item width: screen width minus 50dp
            itemView.layoutParams.width = UIUtils.getScreenWidth(itemView.context) - UIUtils.dpToPx(50)
            containerView!!.findViewById<FontTextView>(R.id.tvMoney).paintFlags =
                Paint.STRIKE_THRU_TEXT_FLAG
            transformation = MultiTransformation(
                CenterCrop(),
                RoundedCornersTransformation(UIUtils.dpToPx(7), 0)
            )
            // Reads adapterPosition at tap time rather than the bound position, so the right row
            // is removed even after earlier removals have shifted the list.
            containerView!!.findViewById<AppCompatImageView>(R.id.ivRemove).setOnClickListener {
                this.adapter?.removeAtPosition(this.adapterPosition)
            }
            containerView!!.findViewById<View>(R.id.ivRemove).visible()
            // INVISIBLE keeps the original-price slot's space in the layout while hiding it.
            containerView!!.findViewById<FontTextView>(R.id.tvMoney).visibility = View.INVISIBLE
        }

        override fun bind(
            data: Product, position: Int
        ) {
            super.bind(data, position)
            // Empties the original-price text on every bind; the view itself stays invisible from
            // init.
            asyncText(containerView!!.findViewById(R.id.tvMoney), "")
            ImageUtils.loadImage(
                itemView.context, value(data.imageUrl),
                containerView?.findViewById(R.id.ivThumbnail), transformation
            )
            containerView!!.findViewById<RenderTextLayoutView>(R.id.tvMoneyPromotion)
                .setText(data.getPriceCost())
            containerView!!.findViewById<RenderTextLayoutView>(R.id.tvTitle)
                .setText(value(data.name))

        }
    }

}
