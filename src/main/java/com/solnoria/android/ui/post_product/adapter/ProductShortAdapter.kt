/*
 * Shows products as rows with name, image and a checkbox whose state comes from a map of checked
 * products keyed by product id. The caller must pass that map through setDataChecked before any
 * row binds, and rows show later changes to it only when rebound. A bind with a non-empty payload
 * refreshes just the checkbox, while a full bind also stores the product so row clicks can report
 * it to the listener.
 */
package com.solnoria.android.ui.post_product.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.ImageUtils

import com.solnoria.android.R
import kotlinx.android.synthetic.main.layout_item_product_attached.*

class ProductShortAdapter(inflater: LayoutInflater) :
        BaseAdapter<Product, ProductShortAdapter.ProductVH>(inflater) {

    // The caller's map is kept by reference; reading it before setDataChecked throws
    // UninitializedPropertyAccessException.
    private lateinit var mapChecked: HashMap<Int, Product>
    private var mListener: BaseListener.ItemClick<Product>? = null
    fun setDataChecked(mapChecked: HashMap<Int, Product>) {
        this.mapChecked = mapChecked
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductVH {
        return ProductVH(inflater.inflate(R.layout.layout_item_product_attached, parent, false))
    }

    fun setListener(listener: BaseListener.ItemClick<Product>){
        this.mListener = listener
    }

    fun addAllItem(list: List<Product>) {
        this.dataSource.addAll(list)
        // The start index is the old size: with 5 rows and 3 added, size becomes 8 and rows 5 to 7
        // are announced.
        notifyItemRangeInserted(dataSource.size - list.size,list.size)
    }


    override fun onBindViewHolder(holder: ProductVH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty()){
            holder.baseBind(getItem(position),position)
        }else onBindViewHolder(holder,position)
    }

    inner class ProductVH(itemView: View) : BaseHolder<Product>(itemView) {

        private lateinit var data: Product

        init {
            itemView.setOnClickListener {
                // data is assigned only in bind, so a click relies on a full bind having run
                // first.
                mListener?.onItemClick(data, adapterPosition)
            }
        }

        // Partial update: only refreshes the checked state
        override fun baseBind(data: Product, position: Int, payload: MutableList<Any>?) {
            cbCheck.isChecked = mapChecked.containsKey(data.id)
        }

        override fun bind(data: Product, position: Int) {
            this.data = data
            tvName.text = data.name
            cbCheck.isChecked = mapChecked.containsKey(data.id)

            ImageUtils.loadImage(itemView.context,data.imageUrl.value(),image)

        }

    }
}
