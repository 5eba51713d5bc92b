/*
 * Shows Community products attached to the current product, each row with image, name, underlined
 * unit and formatted sale price. Tapping a row opens that product's detail screen through
 * Navigator. A check box on each row toggles a selection kept on the view holder, which reveals an
 * add-to-cart button. The selection is not stored on the data, so it is lost whenever a row is
 * rebound.
 */
package com.solnoria.android.ui.detail_product.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.toNumber
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

class ProductAttachedAdapter(inflater: LayoutInflater) :
    BaseAdapter<Community, ProductAttachedAdapter.ProductVH>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductVH {
        return ProductVH(
            inflater.inflate(
                R.layout.layout_item_purchase_product,
                parent,
                false
            )
        )
    }

    inner class ProductVH(itemView: View) : BaseHolder<Community>(itemView) {

        /**
         * Selection flag for whatever item this holder currently shows. Bind always sets it back
         * to false, and only the imgCheck click flips it.
         */
        private var isCheck = false

        init {
            itemView.setOnClickListener {
                // A negative position means the holder is no longer tied to an adapter item, so
                // the click is dropped instead of indexing dataSource with -1. Otherwise the item
                // is looked up at click time, which keeps it right after recycling.
                if (absoluteAdapterPosition < 0) return@setOnClickListener
                dataSource[absoluteAdapterPosition].let { item ->
                    Navigator.openNewDetailProductWithAfId(
                        itemView.context,
                        item.id?.toLong().value(),
                        item.afKey,
                        null,
                        item.depositId,
                        item.proType.value()
                    )
                }
            }
        }

        override fun bind(data: Community, position: Int) {
            ImageUtils.loadImage(itemView.context,data.patchImage.value(),containerView?.findViewById(R.id.image))
            containerView?.findViewById<FontTextView>(R.id.tvProductName)?.text = data.name
            containerView?.findViewById<FontTextView>(R.id.tvUnit)?.paintFlags =
                Paint.UNDERLINE_TEXT_FLAG
            containerView?.findViewById<FontTextView>(R.id.tvCost)?.text =
                data.salePrice.value().toNumber()
            // imagePlus appears on every row except the last. With three items, positions 0 and 1
            // show it and position 2 hides it. Both branches are needed because views are reused.
            if (position == dataSource.lastIndex) {
                containerView?.findViewById<View>(R.id.imagePlus)?.gone()
            } else {
                containerView?.findViewById<View>(R.id.imagePlus)?.visible()
            }

            // Clearing the flag, icon, background and button here removes whatever state a
            // previous item left on this recycled holder before the listener is attached again.
            isCheck = false
            containerView?.findViewById<View>(R.id.tvAddToCart)?.gone()
            containerView?.findViewById<ImageView>(R.id.imgCheck)?.setImageResource(0)
            containerView?.findViewById<ImageView>(R.id.imgCheck)
                ?.setBackgroundResource(R.drawable.bg_radius_white)

            // Toggles the selection state and the add-to-cart button
            containerView?.findViewById<ImageView>(R.id.imgCheck)?.setOnClickListener {
                // The selection lives on the view holder, not on the Community item, and bind
                // resets it to unchecked.
                isCheck = !isCheck
                // The checked state shows the add-to-cart view and puts the check icon on a pink
                // background. Unchecked removes the icon and restores the white background,
                // matching the reset done in bind.
                if (isCheck) {
                    containerView?.findViewById<View>(R.id.tvAddToCart)?.visible()
                    containerView?.findViewById<ImageView>(R.id.imgCheck)
                        ?.setImageResource(R.drawable.icon_check)
                    containerView?.findViewById<ImageView>(R.id.imgCheck)
                        ?.setBackgroundResource(R.drawable.bg_radius_pink)
                } else {
                    containerView?.findViewById<View>(R.id.tvAddToCart)?.gone()
                    containerView?.findViewById<ImageView>(R.id.imgCheck)
                        ?.setImageResource(0)
                    containerView?.findViewById<ImageView>(R.id.imgCheck)
                        ?.setBackgroundResource(R.drawable.bg_radius_white)
                }

            }
        }
    }
}
