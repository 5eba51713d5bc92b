/*
 * Lists products with an image and a title and reports a tapped product through Listener. Each
 * position gets its own view type, so every holder is created for exactly one position. The click
 * handler, attached once at creation, can then look up its product from that view type.
 */
package com.solnoria.android.ui.main.user_post.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import kotlinx.android.synthetic.main.layout_item_search_product.*

class MyProductAdapter(inflater: LayoutInflater) : BaseAdapter<Product, MyProductAdapter.ProductVH>(inflater) {
    private var mListener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductVH {
        val v = inflater.inflate(R.layout.layout_item_search_product, parent, false)
        val vh = ProductVH(v)
        // the view type equals the item position
        vh.itemView.setOnClickListener {
            // Because the view type equals the position, viewType here is the index this holder
            // was created for, and getItem returns that product.
            mListener?.onItemClick(getItem(viewType))
        }
        return vh
    }

    interface Listener {
        fun onItemClick(product: Product)
    }

    fun setListener(listener: Listener) {
        mListener = listener
    }

    // Giving every position a distinct view type stops RecyclerView from reusing a holder for
    // another position, which keeps the click lookup above matched to its row.
    override fun getItemViewType(position: Int): Int = position

    inner class ProductVH(itemView: View) : BaseHolder<Product>(itemView) {
        override fun bind(data: Product, position: Int) {
            ImageUtils.loadImage(itemView.context, data.imageUrl.value(), image)
            tvTitle.text = data.name
        }
    }
}
