/*
 * Shows strings as rows in a RecyclerView and reports the tapped row's string to the listener
 * given at construction.
 */
package com.solnoria.android.group.members_management.dialogs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.ul.FontTextView

import com.solnoria.android.group.R

class SettingMemberAdapter(inflater: LayoutInflater, var listener: ((String) -> Unit)) :
    BaseAdapter<String, SettingMemberAdapter.MenuViewHolder>(inflater) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        return MenuViewHolder(
            inflater.inflate(R.layout.item_menu_setting_member, parent, false)
        )
    }

    inner class MenuViewHolder(view: View) : BaseHolder<String>(view) {
        init {
            // The click listener is set once per holder, and the string is looked up by
            // adapterPosition at tap time, so a recycled holder reports the entry at its current
            // position rather than the one it was created for.
            containerView!!.findViewById<FontTextView>(R.id.tvMenu).setOnClickListener { listener(dataSource[adapterPosition]) }
        }

        override fun bind(data: String, position: Int) {
            super.bind(data, position)
            containerView!!.findViewById<FontTextView>(R.id.tvMenu).text = data
        }
    }
}
