/*
 * Shows a list of strings as item_manage rows. Rows are created by onCreateViewHolder and filled
 * by the holder's bind, which hands the row's string to OnClickItem when the row is tapped.
 */
package com.solnoria.android.ui.branch_firm.page_controller

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.setTouchableOpacity

import com.solnoria.android.R

import kotlinx.android.synthetic.main.item_manage.*

class ManageItemAdapter(inflater: LayoutInflater, private val onclickItem: OnClickItem) :
    BaseAdapter<String, BaseHolder<String>>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<String> {
        val view = inflater.inflate(R.layout.item_manage, parent, false)
        return ViewHolder(view, onclickItem)
    }

    class ViewHolder(itemView: View, val onclickItem: OnClickItem) : BaseHolder<String>(itemView) {
        override fun bind(data: String, position: Int) {
            // The listener is set again on every bind, so a reused row reports the string it shows
            // now, not the one it first showed.
            itemView.setOnClickListener { onclickItem.onSelectedItem(data) }
            itemView.setTouchableOpacity()
            tvContent.asyncText(data)
        }
    }

    // Receives the exact string shown in the tapped row.
    interface OnClickItem {
        fun onSelectedItem(item: String)
    }
}
