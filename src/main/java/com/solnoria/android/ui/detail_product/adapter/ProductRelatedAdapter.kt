/*
 * Displays related products as a list of Community items, each with image, name, sale price and
 * underlined unit. Tapping a row opens that product's detail screen through Navigator. Row images
 * are sized from half the screen width, which is computed on the first bind and then cached in the
 * adapter for all later rows.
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
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.toNumber
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import kotlin.math.roundToInt

class ProductRelatedAdapter(inflater: LayoutInflater) :
    BaseAdapter<Community, ProductRelatedAdapter.ProductVH>(inflater) {

    /**
     * Cached cell size in pixels. Zero means it has not been computed yet, which bind checks
     * before measuring the screen.
     */
    private var width = 0
    private var height = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductVH {
        return ProductVH(
            inflater.inflate(
                R.layout.layout_item_product_related,
                parent,
                false
            )
        ).also { vh ->
            vh.itemView.setOnClickListener {
                // adapterPosition is negative when the holder has no bound item, so the tap is
                // ignored. Otherwise the item is read fresh with getItem at that position.
                if (vh.adapterPosition < 0) return@setOnClickListener
                Navigator.openNewDetailProductWithAfId(
                    it.context,
                    getItem(vh.adapterPosition).id.value().toLong(),
                    getItem(vh.adapterPosition).afKey,
                    null,
                    getItem(vh.adapterPosition).depositId,
                    getItem(vh.adapterPosition).proType.value()
                )
            }
        }
    }

    inner class ProductVH(itemView: View) : BaseHolder<Community>(itemView) {
        init {
            itemView.setOnClickListener {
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
            ImageUtils.loadImage(itemView.context,data.patchImage.value(), containerView?.findViewById(R.id.image))
            containerView?.findViewById<FontTextView>(R.id.tvProductName)?.text = data.name
            containerView?.findViewById<FontTextView>(R.id.tvCost)?.text = data.salePrice.value().toNumber()
            containerView?.findViewById<FontTextView>(R.id.tvUnit)?.paintFlags = Paint.UNDERLINE_TEXT_FLAG

            // The screen width is read only once per adapter. On a 1080 pixel wide screen, width
            // and height both become 540.
            if (width == 0 || height == 0) {
                width = UIUtils.getScreenWidth(itemView.context) / 2
                height = width
            }
            // Inside apply, width refers to the LayoutParams field just set from the adapter, so
            // the image height is 80 percent of it. A width of 540 gives a height of 432 pixels,
            // so the image is wider than tall.
            containerView?.findViewById<ImageView>(R.id.image)?.layoutParams?.apply {
                this.width = this@ProductRelatedAdapter.width
                this.height = (width * 0.8).roundToInt()
            }
        }
    }
}
