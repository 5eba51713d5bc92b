/*
 * Binds TabData items into tab views and draws each one as selected or unselected. A click acts
 * only on a tab that is not already selected: it toggles the selection, then reports the item
 * through onSelect, so tapping the current tab does nothing. bindViewHolder reads the holder's
 * selection state to pick the icon visibility, background and text color.
 */
package com.solnoria.android.ui.post_multiple_product

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R

class TabBinder(var onSelect: (TabData) -> Unit) :
    ItemBinder<TabData, ItemViewHolder<TabData>>() {

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<TabData> {
        val holder = inflate(parent, R.layout.item_tab_post_multi_products).let {
            ItemViewHolder<TabData>(it)
        }
        // The listener is set once, when the holder is created. It reads holder.item at click
        // time, so it still reports the right item after the view is recycled for another row.
        holder.itemView.setOnClickListener {
            if (!holder.isItemSelected) {
                holder.toggleItemSelection()
                onSelect(holder.item)
            }
        }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<TabData>?, item: TabData?) {
        // A null holder or item is skipped, so nothing is bound.
        if (holder != null && item != null) {
            item.run {
                // The !! throws if the inflated layout has no ivIcon view.
                holder.containerView?.findViewById<AppCompatImageView>(R.id.ivIcon)!!
                    .setImageDrawable(icon)
                holder.containerView?.findViewById<FontTextView>(R.id.tvTitle)!!.text = title
                if (holder.isItemSelected) {
                    holder.containerView?.findViewById<View>(R.id.ivIcon)!!
                        .visible()
                    holder.containerView?.findViewById<ConstraintLayout>(R.id.clTab)?.run {
                        // A fresh bg_radius drawable is loaded on each bind and tinted white for
                        // the selected tab.
                        val bgDrawable =
                            ContextCompat.getDrawable(holder.itemView.context, R.drawable.bg_radius)
                        bgDrawable?.setTint(
                            ContextCompat.getColor(holder.itemView.context, R.color.white)
                        )
                        background = bgDrawable
                    }
                    holder.containerView?.findViewById<FontTextView>(R.id.tvTitle)?.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.primary_color_solnoria
                        )
                    )
                } else {
                    // Hiding the icon, clearing the background and graying the text must all
                    // happen here, because recycled views keep the styling of their last bind.
                    holder.containerView?.findViewById<View>(R.id.ivIcon)!!
                        .gone()
                    holder.containerView?.findViewById<ConstraintLayout>(R.id.clTab)?.run {
                        background = null
                    }
                    holder.containerView?.findViewById<FontTextView>(R.id.tvTitle)?.setTextColor(
                        ContextCompat.getColor(
                            holder.itemView.context,
                            R.color.gray_28
                        )
                    )
                }
            }
        }
    }

    /**
     * The adapter hands this binder only TabData items.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is TabData
    }
}
