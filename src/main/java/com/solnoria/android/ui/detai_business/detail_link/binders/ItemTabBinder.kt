/*
 * Renders each String as a tab label that can be selected. Tapping a tab flips the holder's
 * selection state through the listener set in TabHolder. bind styles the label from
 * isItemSelected: a selected tab gets the rounded white background, tinted theme-primary, with
 * white text. An unselected tab gets no background and theme-primary text.
 */
package com.solnoria.android.ui.detai_business.detail_link.binders

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

import kotlinx.android.synthetic.main.item_tab_detail_link.*

class ItemTabBinder : ItemBinder<String, ItemTabBinder.TabHolder>() {
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): TabHolder {
        return TabHolder(inflater.inflate(R.layout.item_tab_detail_link, parent, false))
    }

    override fun bind(holder: TabHolder?, item: String?) {
        if (holder != null && item != null) {
            holder.tvTab.asyncText(value(item))
            if (holder.tvTab != null) {
                if (holder.isItemSelected) {
                    holder.tvTab.setBackgroundResource(R.drawable.bg_white_corner)
                    ViewCompat.setBackgroundTintList(holder.tvTab, ColorStateList.valueOf(getColor(R.color.theme_primary)))
                    holder.tvTab.setTextColor(getColor(R.color.white))
                } else {
                    // Resource 0 removes the background, so the tint applied in the selected
                    // branch has nothing left to show.
                    holder.tvTab.setBackgroundResource(0)
                    holder.tvTab.setTextColor(getColor(R.color.theme_primary))
                }
            }

        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is String
    }

    class TabHolder(itemView: View) : ItemViewHolder<String>(itemView) {
        init {
            // The handler ignores its view and item arguments and only flips this holder's
            // selection; the visible change comes from bind reading isItemSelected.
            setItemClickListener { view, item ->
                toggleItemSelection()
            }
        }
    }
}
