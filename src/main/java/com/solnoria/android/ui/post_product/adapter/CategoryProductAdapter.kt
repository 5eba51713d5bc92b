/*
 * Shows one row per category choice. Each CategoryProduct carries its candidate topics in data and
 * the chosen index in position. bind renders either a localized placeholder or the catName at that
 * index. A tap hands the host the row's model, its adapter position and the row view through
 * Listener.
 */
package com.solnoria.android.ui.post_product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.post_product.CategoryProduct
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import kotlinx.android.synthetic.main.layout_item_list_category_product.*

class CategoryProductAdapter(inflater: LayoutInflater) :
    BaseAdapter<CategoryProduct, CategoryProductAdapter.CateVh>(inflater) {
    private var mListener: Listener? = null

    fun setListener(listener: Listener) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CateVh {
        return CateVh(inflater.inflate(R.layout.layout_item_list_category_product, parent, false))
    }

    inner class CateVh(itemView: View) : BaseHolder<CategoryProduct>(itemView) {
        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // The model is read straight from dataSource by the current adapterPosition, so
                // the host receives the same object the row displays and can change it before
                // refreshing that row.
                mListener?.onItemClick(dataSource[position], position, itemView)
            }
        }

        override fun bind(data: CategoryProduct, position: Int) {
            // A position of -1 means no category has been chosen yet
            if (data.position == -1) {
                // The placeholder wraps the localized prompt in dashes, giving "-- prompt --".
                tvCate.text =
                    "-- " + getStringMultiLanguage(R.string.shop_management_post_product_14) + " --"
            } else {
                tvCate.text = data.data?.getAt(data.position)?.catName.value()
            }
        }
    }

    interface Listener {
        fun onItemClick(data: CategoryProduct, position: Int, view: View)
    }
}
