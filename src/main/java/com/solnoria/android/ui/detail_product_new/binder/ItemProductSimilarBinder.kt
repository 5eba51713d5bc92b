/*
 * Binds a ProductSimilar item to a two-column vertical grid of at most eight similar products, and
 * relays the grid items' join and commission-info clicks to an outside listener. createViewHolder
 * builds the adapter with the binder itself as its click listener. bindViewHolder fills that
 * adapter only while it has no data.
 */
package com.solnoria.android.ui.detail_product_new.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.product_detail.local.ProductSimilar
import com.solnoria.android.R
import com.solnoria.android.ui.detail_product_new.adapter.ProductSimilarAdapter
import kotlinx.android.synthetic.main.layout_product_similar.*

class ItemProductSimilarBinder : ItemBinder<ProductSimilar, ItemViewHolder<ProductSimilar>>(),ProductSimilarAdapter.ClickItemListener {
    // Overwritten on each createViewHolder, so a bind always fills the adapter of the newest
    // holder.
    private var adapter: ProductSimilarAdapter? = null
    // Stays null until setClickListener is called, and until then clicks are dropped.
    private var listener: ClickItemListener? = null

    interface ClickItemListener {
        fun clickJoinCtv(navigateRegister: Boolean)
        fun clickInfoCommission()
    }

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ProductSimilar> {
        val holder =
            ItemViewHolder<ProductSimilar>(inflate(parent, R.layout.layout_product_similar))
        val inflater = LayoutInflater.from(holder.itemView.context)
        adapter = ProductSimilarAdapter(inflater,this)
        holder.rvSimilar.layoutManager = GridLayoutManager(holder.itemView.context,2,GridLayoutManager.VERTICAL,false)
        holder.rvSimilar.adapter = adapter
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<ProductSimilar>?, item: ProductSimilar?) {
        if (holder == null || item == null) return
        // Fill the list only once
        if (adapter?.getDataSource() == null || adapter?.getDataSource()?.isEmpty() == true) {
            // For example, twelve similar products show the first eight. A null list leaves the
            // grid empty, so a later bind may still fill it.
            item.similarProducts?.let {
                adapter?.setDataSource(it.take(8))
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ProductSimilar
    }

    override fun clickJoinCtv(navigateRegister: Boolean) {
        listener?.clickJoinCtv(navigateRegister)
    }

    override fun clickInfoCommission() {
        listener?.clickInfoCommission()
    }

    fun setClickListener(listener: ClickItemListener) {
        this.listener = listener
    }
}
