/*
 * Renders a full-width section title row for ItemHeader items, with an optional "read all" label
 * and arrow. marginInDp and textColor are applied only in createViewHolder, so changing textColor
 * later affects only holders created after the change. A click on the read-all label sends the
 * title of the holder's current item to listener. bindViewHolder sets the title and which of the
 * label and arrow are visible.
 */
package com.solnoria.android.ui.detai_business.tab_discount_code.binder

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setMargin
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.ItemHeader
import solnoria.com.core_app.utils.inflate

class HeaderBinder(var marginInDp: Int? = null, var listener: ((String) -> Unit)?) :
    ItemBinder<ItemHeader, ItemViewHolder<ItemHeader>>() {
    var textColor: Int? = null

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ItemHeader> {
        val view = parent.inflate(R.layout.item_title_discount_code)
        val holder = ItemViewHolder<ItemHeader>(view)
        (holder.itemView as? ViewGroup)?.setTextForViews()
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true

        // holder.item is read at click time, so the title is the one from the latest bind, not
        // from creation.
        holder.containerView?.findViewById<FontTextView>(R.id.lbReadAll)!!.setOnClickListener { listener?.invoke(holder.item.title) }
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        // For example, marginInDp = 16 is converted with UIUtils.dpToPx and passed as the last two
        // setMargin arguments, with the first two left null. A null marginInDp leaves the layout's
        // margins unchanged.
        marginInDp?.let { dp ->
            UIUtils.dpToPx(dp).let { px ->
                holder.itemView.setMargin(null, null, px, px)
            }
        }
        // Colors both the title and the read-all label; the arrow keeps its layout color.
        textColor?.let {
            holder.containerView?.findViewById<FontTextView>(R.id.lbTitle)!!.setTextColor(it)
            holder.containerView?.findViewById<FontTextView>(R.id.lbReadAll)!!.setTextColor(it)
        }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<ItemHeader>?, item: ItemHeader?) {
        if (holder != null && item != null) {
            holder.containerView?.findViewById<FontTextView>(R.id.lbTitle)!!.text = item.title
            // If viewAll is false, the label and arrow are both gone whatever showIcon says. If
            // viewAll is true, the label shows and the arrow follows showIcon. Each branch sets
            // visibility explicitly because recycled holders keep their earlier state.
            if (item.viewAll) {
                holder.containerView?.findViewById<View>(R.id.lbReadAll)!!.visible()
                if (item.showIcon) {
                    holder.containerView?.findViewById<View>(R.id.ivArrow)!!.visible()
                } else {
                    holder.containerView?.findViewById<View>(R.id.ivArrow)!!.gone()
                }
            } else {
                holder.containerView?.findViewById<View>(R.id.lbReadAll)!!.gone()
                holder.containerView?.findViewById<View>(R.id.ivArrow)!!.gone()
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        // Matches any ItemHeader, with no check on its fields.
        return item is ItemHeader
    }
}
