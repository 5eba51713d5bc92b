/*
 * Lists menu entries, each showing a CheckItem's text and icon resource. Taps on an entry go to a
 * single listener registered through setListener, together with the tapped item and its position.
 */
package com.solnoria.android.ui.export_video.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.CheckItem

import com.solnoria.android.R

import kotlinx.android.synthetic.main.layout_item_menu_export_video.*

class MenuAdapter(inflater: LayoutInflater) : BaseAdapter<CheckItem, MenuAdapter.MenuVh>(inflater) {

    // Stays null until setListener is called, and until then taps are silently ignored.
    private var mListener: BaseListener.ItemClick<CheckItem>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuVh {
        return MenuVh(inflater.inflate(R.layout.layout_item_menu_export_video, parent, false))
    }

    fun setListener(listener: BaseListener.ItemClick<CheckItem>) {
        mListener = listener
    }

    inner class MenuVh(itemView: View) : BaseHolder<CheckItem>(itemView) {
        override fun bind(data: CheckItem, position: Int) {
            tvName.text = data.value
            icon.setImageResource(data.icon)
        }

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // The position is read when the tap happens, so the reported item matches the
                // row's current place in the list rather than where it was first bound.
                mListener?.onItemClick(getItem(position), position)
            }
        }
    }
}
