/*
 * Shows a list of ProductProperties as expandable rows, with at most one row expanded by a click.
 * A click flips the row's isShowMore flag, collapses the row clicked before it and requests
 * payload updates for both. onBindViewHolder sends those payload updates to baseBind, which only
 * recomputes which texts are visible. A full bind also sets the divider and loads the image. The
 * edit icon appears only on an expanded row and passes the item and its position to the Listener
 * given through setListener.
 */
package com.solnoria.android.ui.post_product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.post_product.ProductProperties
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.showTextView
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.utils.toNumber
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.android.synthetic.main.layout_item_properties.*

class PropertiesAdapter(inflater: LayoutInflater) :
    BaseAdapter<ProductProperties, PropertiesAdapter.PropVh>(inflater) {

    private var mListener: Listener? = null

    // Adapter position of the row clicked last, or -1 before any click; used to collapse that row
    // when another row is expanded.
    private var lastPosition = -1

    fun setListener(listener: Listener) {
        this.mListener = listener
    }

    override fun onBindViewHolder(
        holder: PropVh,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A non-empty payload comes from a click toggle, so only baseBind runs and the image is
        // not reloaded; an empty list falls back to the full bind.
        if (payloads.isNotEmpty()) {
            holder.baseBind(getItem(position), position)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PropVh {
        val view = inflater.inflate(R.layout.layout_item_properties, parent, false)
        return PropVh(view)
    }

    inner class PropVh(itemView: View) : BaseHolder<ProductProperties>(itemView) {

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                data.isShowMore = !data.isShowMore

                // Expanding row 4 after row 1 was clicked sets row 1's flag to false and refreshes
                // it, so only one row stays expanded.
                if (data.isShowMore && lastPosition != -1 && lastPosition != position) {
                    this@PropertiesAdapter.dataSource[lastPosition].isShowMore = false
                    this@PropertiesAdapter.notifyItemChanged(lastPosition, "payload")
                }

                // This is recorded even when the click collapses the row.
                lastPosition = position
                this@PropertiesAdapter.notifyItemChanged(position, "payload")
            }

            imgEdit.setOnClickListener {
                mListener?.onEdit(data, adapterPosition)
            }
        }

        private lateinit var data: ProductProperties

        override fun bind(data: ProductProperties, position: Int) {
            this.data = data

            // The first row has no divider above it.
            if (position == 0) {
                divider.gone()
            } else {
                divider.visible()
            }

            calculateTextView()

            // Memory and disk caching are both off, so every full bind fetches the image again.
            Glide.with(itemView.context)
                .load(value(data.link))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .centerCrop()
                .into(image)
        }

        override fun baseBind(data: ProductProperties, position: Int, payload: MutableList<Any>?) {
            calculateTextView()
        }

        private fun calculateTextView() {
            if (data.isShowMore) {
                imgEdit.visible()

                tvColor.showTextView(data.color, tvTitleColor)
                tvMaterial.showTextView(data.material, tvTitleMaterial)
                tvSize.showTextView(data.size, tvTitleSize)
                tvWeight.showTextView(data.weight, tvTitleWeight)
                tvSum.showTextView(data.sum, tvTitleSum)

                // Price and its title appear only in the expanded state, and only when the price
                // is set and non-zero.
                if (isNotNullAndZero(data.price)) {
                    tvTitlePrice.visible()
                    tvPrice.visible()
                    tvPrice.text = data.price!!.toNumber()
                } else {
                    tvTitlePrice.gone()
                    tvPrice.gone()
                }
            } else {
                imgEdit.gone()

                // Collapsed: at most three properties are shown
                var index = 0
                // Each property that is shown adds one to index. If color, material and size all
                // show, weight and sum are hidden. If only color and size show, weight is tried,
                // and sum is hidden when weight was shown.
                if (tvColor.showTextView(data.color, tvTitleColor)) index++
                if (tvMaterial.showTextView(data.material, tvTitleMaterial)) index++
                if (tvSize.showTextView(data.size, tvTitleSize)) index++
                if (index < 3) {
                    if (tvWeight.showTextView(data.weight, tvTitleWeight)) index++
                    if (index < 3) {
                        tvSum.showTextView(data.sum, tvTitleSum)
                    } else {
                        tvSum.gone()
                        tvTitleSum.gone()
                    }
                } else {
                    tvWeight.gone()
                    tvTitleWeight.gone()

                    tvSum.gone()
                    tvTitleSum.gone()
                }

                tvPrice.gone()
                tvTitlePrice.gone()
            }
        }
    }

    interface Listener {
        fun onEdit(data: ProductProperties, position: Int)
    }
}
