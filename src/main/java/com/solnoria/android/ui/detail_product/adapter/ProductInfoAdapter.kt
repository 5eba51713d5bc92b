/*
 * Lists a product's attributes as name and value rows, inflating one layout_item_product_info view
 * for each ProductRootInfo. Each row is filled from its own item alone, with no state carried
 * between rows.
 */
package com.solnoria.android.ui.detail_product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.product_detail.ProductRootInfo
import solnoria.com.core_app.ul.FontTextView
import com.solnoria.android.R

class ProductInfoAdapter(inflater: LayoutInflater) :
    BaseAdapter<ProductRootInfo, ProductInfoAdapter.InfoVH>(inflater) {

    var isSetBackground = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoVH {
        return InfoVH(
            inflater.inflate(
                R.layout.layout_item_product_info,
                parent,
                false
            )
        )
    }

    inner class InfoVH(itemView: View) :
        BaseHolder<ProductRootInfo>(itemView) {
        /**
         * Bind only writes the two text fields, so each bind fully overwrites what a recycled row
         * showed. A null name or value leaves that TextView empty.
         */
        override fun bind(data: ProductRootInfo, position: Int) {
            containerView?.findViewById<FontTextView>(R.id.tvName)?.text = data.name
            containerView?.findViewById<FontTextView>(R.id.tvValue)?.text = data.value
        }
    }
}
