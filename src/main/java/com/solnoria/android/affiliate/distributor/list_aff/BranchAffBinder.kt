/*
 * Binds BranchAff items into item_list_branch rows. canBindData routes only BranchAff items here.
 * createViewHolder inflates the row, sets the level label's visibility and wires the click.
 * bindViewHolder fills the avatar, name and label each time a row is bound.
 */
package com.solnoria.android.affiliate.distributor.list_aff

import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.affiliate.BranchAff
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.affiliate.R

import kotlinx.android.synthetic.main.item_list_branch.*

class BranchAffBinder(var showLevel: Boolean, var onItemClick: (BranchAff) -> Unit) :
    ItemBinder<BranchAff, ItemViewHolder<BranchAff>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<BranchAff> {
        val v = inflate(parent, R.layout.item_list_branch)
        val holder = ItemViewHolder<BranchAff>(v)

        // showLevel is read when a holder is created and again on each bind, so a later change
        // takes effect when a row is next bound.
        if (showLevel) {
            holder.typeAff.visible()
        } else {
            holder.typeAff.gone()
        }
        // The listener is set once per holder and reads holder.item at click time, so a recycled
        // row reports the item it was most recently bound to, not the one it held when created.
        holder.itemView.setOnClickListener {
            onItemClick(holder.item)
        }
        return holder
    }

    override fun canBindData(item: Any): Boolean {
        return item is BranchAff
    }

    override fun bindViewHolder(holder: ItemViewHolder<BranchAff>?, item: BranchAff?) {
        // A null holder or item is skipped, which leaves the row's earlier content in place.
        if (holder != null && item != null) {
            ImageUtils.loadImage(holder.itemView.context, item.avatar.value(), holder.ivAvatar)
            holder.tvUserAff.asyncText(item.name)
            if (showLevel) holder.typeAff.visible() else holder.typeAff.gone()
        }
    }
}
