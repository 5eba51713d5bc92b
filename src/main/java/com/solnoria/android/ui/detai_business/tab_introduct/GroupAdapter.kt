/*
 * Renders GroupData items as rows: onCreateViewHolder inflates each row from item_personal_group,
 * and InfoViewHolder.bind puts the item's name into the tvGroupName text view.
 */
package com.solnoria.android.ui.detai_business.tab_introduct

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.ul.FontTextView
import com.solnoria.android.R

class GroupAdapter(inflater: LayoutInflater) :
    BaseAdapter<GroupData, BaseHolder<GroupData>>(inflater) {
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        position: Int
    ): BaseHolder<GroupData> {
        val view = inflater.inflate(
            R.layout.item_personal_group, viewGroup,
            false
        )
        return InfoViewHolder(view)
    }

    class InfoViewHolder(
        itemView: View
    ) : BaseHolder<GroupData>(itemView) {
        override fun bind(data: GroupData, position: Int) {
            // Name is the only GroupData field that reaches the row.
            containerView?.findViewById<FontTextView>(R.id.tvGroupName)!!.setText(data.name)
        }
    }
}
