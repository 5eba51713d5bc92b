/*
 * Binds each Branch to an invite row with a logo, a shop name and a checkbox that shows whether
 * the row is selected. Tapping anywhere on the row toggles the holder's selection. Each bind then
 * sets the checkbox from isItemSelected.
 */
package com.solnoria.android.ui.branches.binders

import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatCheckBox

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.branch_list.Branch
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

class InvitePageBinder : ItemBinder<Branch, ItemViewHolder<Branch>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<Branch> {
        val holder = ItemViewHolder<Branch>(inflate(parent, R.layout.item_invite_page))
        // The listener is attached once, when the holder is created, and toggles whichever item
        // the holder holds at tap time.
        holder.itemView.setOnClickListener {
            holder.toggleItemSelection()
        }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<Branch>?, item: Branch?) {
        if (holder != null && item != null) {
            holder.containerView?.findViewById<ImageView>(R.id.ivAvatar)!!
                .loadFromUrl(item.logoShop.value())
            holder.containerView?.findViewById<FontTextView>(R.id.tvName)!!.text = item.shopName
            // The checkbox is set from the holder's selection state on every bind, so a recycled
            // row never keeps the tick from a previous branch.
            holder.containerView?.findViewById<AppCompatCheckBox>(R.id.cbxActive)!!.isChecked =
                holder.isItemSelected
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is Branch
    }
}
