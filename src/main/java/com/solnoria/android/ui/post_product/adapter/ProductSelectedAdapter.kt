/*
 * Shows the selected products as removable rows with a name, a current price, an optional
 * struck-through original price and an image. Tapping close removes the row from the adapter and
 * then calls onRemoved on the Listener set by setListener. The callback passes no item, only the
 * fact that a removal happened.
 */
package com.solnoria.android.ui.post_product.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.utils.toNumber
import kotlinx.android.synthetic.main.layout_item_product_selected.*

class ProductSelectedAdapter(inflater: LayoutInflater) : BaseAdapter<Product, ProductSelectedAdapter.ProductVh>(inflater) {

    private var mListener: Listener? = null

    fun setListener(listener: Listener) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductVh {
        return ProductVh(inflater.inflate(R.layout.layout_item_product_selected, parent, false))
    }

    inner class ProductVh(itemView: View) : BaseHolder<Product>(itemView) {
        init {
            imgClose.setOnClickListener {
                // Removal runs before the callback, so onRemoved fires after the row has been
                // taken out.
                removeAtPosition(adapterPosition)
                mListener?.onRemoved()
            }
            // The underline and strike-through flags are set once per holder because they do not
            // depend on the bound product. Using or keeps any flags the views already had.
            tvUnit.paintFlags = tvUnit.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            tvOriginPrice.paintFlags = tvOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        override fun bind(data: Product, position: Int) {
            tvName.text = data.name
            // The original price is shown only when realPrice passes isNotNullAndZero, and the
            // else branch hides it again on a recycled row. The !! below relies on this check.
            if (data.realPrice.isNotNullAndZero()) {
                tvOriginPrice.visible()
                tvOriginPrice.asyncText(data.realPrice!!.toNumber())
            } else {
                tvOriginPrice.gone()
            }
            tvPrice.asyncText(data.cost.value().toNumber())
            ImageUtils.loadImage(itemView.context, data.imageUrl.value(), image)
        }
    }

    interface Listener {
        fun onRemoved()
    }
}
