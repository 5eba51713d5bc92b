/*
 * Lists sub-category topics by name only and passes the tapped Topic to one optional Listener. It
 * uses the same scheme as the category list: the view type equals the position, so each holder
 * knows its row when it is created.
 */
package com.solnoria.android.ui.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.Topic
import com.solnoria.android.R
import kotlinx.android.synthetic.main.layout_item_sub_category.*

class SubCategoryAdapter(inflater: LayoutInflater) : BaseAdapter<Topic, SubCategoryAdapter.SubVH>(inflater) {
    private var mListener: Listener? = null
    fun setListener(listener: Listener) {
        this.mListener = listener
    }

    // Because the type is the position, the second onCreateViewHolder argument below is really the
    // row index.
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): SubVH {
        val view = inflater.inflate(R.layout.layout_item_sub_category, parent, false)
        val vh = SubVH(view)
        // The listener is read when the click happens, so setting it after the rows are built
        // still takes effect.
        vh.itemView.setOnClickListener {
            mListener?.onItemClick(getItem(position))
        }
        return vh

    }

    inner class SubVH(itemView: View) : BaseHolder<Topic>(itemView) {
        override fun bind(data: Topic, position: Int) {
            tvName.text = data.catName
        }
    }

    interface Listener {
        fun onItemClick(data: Topic)
    }
}
