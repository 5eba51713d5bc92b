/*
 * Shows Product entries in rows inflated from layout_item_product_discount, with cost, sale cost,
 * name and image, and no click handling. The separate strike view is shown or hidden on each bind
 * according to the item's saleCost.
 */
package com.solnoria.android.ui.post_discount.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

class ProductDiscountAdapter constructor(inflater: LayoutInflater) : BaseAdapter<Product, ProductDiscountAdapter.ProductVh>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductVh {
        val view = inflater.inflate(R.layout.layout_item_product_discount, parent, false)
        return ProductVh(view)
    }

    inner class ProductVh(itemView: View) : BaseHolder<Product>(itemView) {

        override fun bind(data: Product, position: Int) {
            // Both prices pass through value() before toFormatCurrency, and both text fields are
            // set on every bind whatever saleCost holds.
            containerView?.findViewById<FontTextView>(R.id.tvOriginValue)!!.text = value(data.cost).toFormatCurrency()
            containerView?.findViewById<FontTextView>(R.id.tvSaleValue)!!.text = value(data.saleCost).toFormatCurrency()
            // The strike view's visibility depends only on whether saleCost passes
            // isNotNullAndZero, so the strike mark appears only for products that have a sale
            // cost.
            containerView?.findViewById<View>(R.id.strike)!!.setVisibility(data.saleCost.isNotNullAndZero())
            containerView?.findViewById<FontTextView>(R.id.tvName)!!.text = data.name
            ImageUtils.loadImage(itemView.context, value(data.imageUrl), containerView?.findViewById(R.id.image))
        }
    }
}
