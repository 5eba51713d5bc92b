/*
 * Lists topics as single text rows showing each topic's catName, and reports a tapped row, with
 * its adapter position, to the BaseListener.ItemClick set through setListener. If no listener is
 * set, taps do nothing.
 */
package com.solnoria.android.ui.post_product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.Topic
import com.solnoria.android.R
import kotlinx.android.synthetic.main.layout_item_text_view.*

class CategoryItemAdapter(inflater: LayoutInflater) : BaseAdapter<Topic, CategoryItemAdapter.CateVh>(inflater) {

    private var mListener: BaseListener.ItemClick<Topic>? = null

    fun setListener(listener: BaseListener.ItemClick<Topic>) {
        mListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CateVh {
        return CateVh(inflater.inflate(R.layout.layout_item_text_view, parent, false))
    }

    inner class CateVh(itemView: View) : BaseHolder<Topic>(itemView) {
        /**
         * The listener is installed once per holder and reads adapterPosition at tap time, so a
         * recycled holder reports whichever topic it shows now.
         */
        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                mListener?.onItemClick(getItem(position), position)
            }
        }

        override fun bind(data: Topic, position: Int) {
            tvText.setText(data.catName)
        }
    }
}
