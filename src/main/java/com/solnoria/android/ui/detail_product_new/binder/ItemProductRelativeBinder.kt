/*
 * Binds a ProductRelative item to a horizontal list of up to five related products, with a
 * background that fades from white to a dark muted colour taken from the first product's image.
 * Each bind rebuilds the adapter through setupAdapter, disposes any colour request still pending,
 * starts a new one and passes the trimmed list to the adapter. The colour arrives later in a
 * callback, which finds the list again and applies the drawable from getBgGradient.
 */
package com.solnoria.android.ui.detail_product_new.binder

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.product_detail.local.ProductRelative
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.detail_product_new.adapter.ProductRelativeAdapter
import io.reactivex.disposables.Disposable

class ItemProductRelativeBinder: ItemBinder<ProductRelative, ItemViewHolder<ProductRelative>>() {
    private var adapter: ProductRelativeAdapter? = null
    /**
     * One slot shared by all holders of this binder, so any bind disposes the request stored
     * before it.
     */
    var disposableDominantColor: Disposable?=null

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ProductRelative> {
       return ItemViewHolder<ProductRelative>(inflate(parent, R.layout.layout_product_relative))
    }

    override fun bindViewHolder(holder: ItemViewHolder<ProductRelative>?, item: ProductRelative?) {
        if(holder == null || item == null) return
        // Throws if containerView is null or lacks rvRelative.
        val rvRelative = holder.containerView?.findViewById<RecyclerView>(R.id.rvRelative)!!
        setupAdapter(holder.itemView.context,rvRelative)
        disposableDominantColor?.dispose()
        if(item.relatedProducts.isNotNullAndEmpty()){
            // Tint the list background with a gradient from the first product's image colour
            disposableDominantColor = ImageUtils.getDarkMutedColor(
                holder.itemView.context,
               item.relatedProducts!![0].patchImage.value(),
                R.color.transparent
            ) { colorGradien ->
                holder.containerView?.findViewById<RecyclerView>(R.id.rvRelative)!!
                    .setBackgroundDrawable(getBgGradient(colorGradien))
            }
            // For example, eight products show the first five and three products show all three. A
            // null or empty list leaves the new adapter empty and the background unchanged.
            adapter?.setDataSource(item.relatedProducts!!.take(5))
        }
    }

    /**
     * Two-stop gradient with white at the top and the image colour at the bottom.
     */
    private fun getBgGradient(endColor: Int): GradientDrawable {
        return GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Color.WHITE,
                endColor
            )
        )
    }

    private fun setupAdapter(context: Context, rvRelative: RecyclerView) {
        val inflater = LayoutInflater.from(context)
        adapter = ProductRelativeAdapter(inflater)
        rvRelative.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
        rvRelative.adapter = adapter
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ProductRelative
    }
}
