/*
 * Shows a product's root information as plain rows, binding each ProductRootInfo's name to tvItem
 * and its value to tvDesc.
 */
package com.solnoria.android.ui.detail_product_new.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.product_detail.ProductRootInfo
import solnoria.com.core_app.ul.FontTextView
import com.solnoria.android.R

class ProductRootAdapter(inflater: LayoutInflater) :
    BaseAdapter<ProductRootInfo, ProductRootAdapter.ItemVh>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVh {
        val itemView = inflater.inflate(R.layout.item_dialog_info_product, parent, false)
        return ItemVh(itemView)
    }

    inner class ItemVh(itemView: View) : BaseHolder<ProductRootInfo>(itemView) {
        override fun bind(data: ProductRootInfo, position: Int) {
            // Both text views are set on every bind, so recycled rows never keep text from an
            // earlier item.
            containerView.findViewById<FontTextView>(R.id.tvItem).text = data.name
            containerView.findViewById<FontTextView>(R.id.tvDesc).text = data.value
        }
    }
}
