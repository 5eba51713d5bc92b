/*
 * Shows agent levels as selectable rows labelled "name (count)" and highlights the row at
 * selectedPos. A click passes the item and its adapter position to the listener. The binder never
 * changes selectedPos itself. The caller must set it and rebind the affected rows before the
 * highlight moves.
 */
package com.solnoria.android.affiliate.distributor.binder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.affiliate.AgentLevel
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value

import com.solnoria.android.affiliate.R

class AgentLevelBinder(var listener: ClickItemListener) : ItemBinder<AgentLevel,  ItemViewHolder<AgentLevel>>() {
    /**
     * It starts at 0, so the first row is highlighted until the caller changes this value.
     */
    var selectedPos: Int = 0
    interface ClickItemListener {
        fun onClickItem(data: AgentLevel, position: Int)
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<AgentLevel> {
        return ItemViewHolder<AgentLevel>(inflater.inflate(R.layout.item_distributor_agent_level, parent, false)).apply {
            // adapterPosition is read at click time; RecyclerView gives -1 if the row no longer
            // has a position.
            itemView.setOnClickListener { listener.onClickItem(item, adapterPosition) }
        }
    }

    override fun bind(holder: ItemViewHolder<AgentLevel>?, item: AgentLevel?) {
        if (holder != null && item != null) {
            // For example, name "Gold" and numOfMember 12 give "Gold (12)".
            val titleLevel = item.name + " (" + item.numOfMember + ")"
            holder.containerView?.findViewById<TextView>(R.id.tvAgentLevel)!!.asyncText(titleLevel.value())
            // The check uses the holder's current adapter position, not the item, so the highlight
            // follows the row's place in the list.
            val selected = selectedPos == holder.adapterPosition
            // Both branches set the colour, so a recycled row cannot keep the white text of a row
            // that was selected before.
            holder.itemView.isSelected = selected
            if (selected) {
                holder.itemView.findViewById<FontTextView>(R.id.tvAgentLevel).setTextColor(Color.WHITE)
            } else {
                holder.itemView.findViewById<FontTextView>(R.id.tvAgentLevel).setTextColor(ContextCompat.getColor(holder.itemView.context, com.solnoria.android.R.color.text_color_gray))
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is AgentLevel
    }
}
