/*
 * Shows a ProductViewMore list item as a nested two-column vertical grid of products.
 * createViewHolder inflates the layout and builds a ProductVh, whose init wires the grid's layout
 * manager and ProductAdapter once. Each later bindViewHolder call only hands that holder's adapter
 * the new item's products.
 */
package com.solnoria.android.ui.story.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.story.ProductViewMore
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.market.adapter.ProductAdapter
import kotlinx.android.synthetic.main.layout_product_view_more_story.*

class ProductBinder : ItemBinder<ProductViewMore, ProductBinder.ProductVh>() {
    override fun createViewHolder(parent: ViewGroup): ProductVh {
        val view = inflate(parent, R.layout.layout_product_view_more_story)
        return ProductVh(view)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ProductViewMore
    }

    override fun bindViewHolder(holder: ProductVh?, item: ProductViewMore?) {
        super.bindViewHolder(holder, item)
        // A null item skips binding, so the holder keeps showing the products it last bound.
        item?.let {
            holder?.bind(it)
        }
    }

    class ProductVh(itemView: View) : ItemViewHolder<ProductViewMore>(itemView) {
        /**
         * Each holder keeps one nested adapter for its whole life, so a recycled holder reuses it
         * and only its data changes.
         */
        private val adapterProduct = ProductAdapter(LayoutInflater.from(itemView.context), null)

        init {
            rvProduct.layoutManager = GridLayoutManager(itemView.context, 2, RecyclerView.VERTICAL, false)
            rvProduct.adapter = adapterProduct
        }

        fun bind(item: ProductViewMore) {
            // Each bind replaces the grid's whole data set with this item's products.
            adapterProduct.setDataSource(item.products.value())
        }
    }
}
