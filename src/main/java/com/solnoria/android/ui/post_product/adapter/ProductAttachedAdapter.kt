/*
 * Shows attached products in rows with name, price and image, inflated from
 * layout_item_attach_product. Each row is filled by bind alone from its Product, and nothing in
 * the file handles clicks.
 */
package com.solnoria.android.ui.post_product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.toNumber
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import kotlinx.android.synthetic.main.layout_item_attach_product.*

class ProductAttachedAdapter(inflater: LayoutInflater) : BaseAdapter<Product, ProductAttachedAdapter.ProductVh>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductVh {
        return ProductVh(inflater.inflate(R.layout.layout_item_attach_product, parent, false))
    }

    inner class ProductVh(itemView: View) : BaseHolder<Product>(itemView) {
        override fun bind(data: Product, position: Int) {
            // The add icon is hidden on the first row and shown on every other row. It is set in
            // both cases because holders are recycled.
            if (position == 0) {
                iconAdd.gone()
            } else {
                iconAdd.visible()
            }
            tvName.text = data.name
            // Price and currency are joined with a space and then trimmed. A missing currency
            // leaves no trailing space, and when both are missing the text is empty.
            tvPrice.asyncText("${data.cost?.toNumber() ?: ""} ${data.currency ?: ""}".trim())
            ImageUtils.loadImage(itemView.context, data.imageUrl.value(), image)
        }
    }
}
