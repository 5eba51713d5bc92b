/*
 * Binds one reaction tab, either a summary tab for typeEmoji 0 or a per-emoji tab with an icon and
 * a count. Tapping selects the tab through the holder's selection state, and baseBind paints the
 * selected or unselected look from that state. A rebind with a non-empty payload list repaints
 * only that look and leaves the text and icon as they were.
 */
package com.solnoria.chatv2.ui.historychat.base.adapter

import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.chatv2.ReactEmoji
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.visible
import com.solnoria.chatv2.R
import com.solnoria.chatv2.utils.DataChatFactory
import kotlinx.android.synthetic.main.layout_item_tab_reaction.*

class TabListReactionBinder : ItemBinder<ReactEmoji, TabListReactionBinder.TabVh>() {
    override fun bindViewHolder(holder: TabVh?, item: ReactEmoji) {
        holder?.bind(item)
    }

    override fun bindViewHolder(holder: TabVh?, item: ReactEmoji, payloads: List<Any?>?) {
        if (payloads.isNotNullAndEmpty()) {
            holder?.baseBind()
        } else {
            bindViewHolder(holder, item)
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ReactEmoji
    }

    override fun createViewHolder(parent: ViewGroup): TabVh {
        val view = inflate(parent, R.layout.layout_item_tab_reaction)
        return TabVh(view)
    }


    class TabVh(itemView: View) : ItemViewHolder<ReactEmoji>(itemView) {
        init {
            itemView.setOnClickListener {
                // Only an unselected tab toggles, so tapping the tab that is already selected
                // never clears the selection.
                if (!isItemSelected()) toggleItemSelection()
            }
        }

        fun bind(item: ReactEmoji) {
            baseBind()
            // Type 0 is the summary tab: with total 12 it hides the icon and shows Tất cả 12,
            // while any other type with total 5 shows that type's icon and just 5.
            if (item.typeEmoji == 0) {
                ivReact.gone()
                tvSum.text = "Tất cả ${item.total}"
            } else {
                ivReact.visible()
                ivReact.setImageResource(DataChatFactory.getEmojiResourceById(item.typeEmoji))
                tvSum.text = item.total.toString()
            }
        }

        fun baseBind() {
            // Selected tabs get the primary color and a visible bottom line; the others get the
            // dark color with the line hidden.
            if (isItemSelected) {
                tvSum.setTextColor(getColor(R.color.primary_color_solnoria))
                bottomLine.visible()
            } else {
                tvSum.setTextColor(getColor(R.color.primary_color_dark))
                bottomLine.invisible()
            }
        }
    }
}
