/*
 * A RecyclerView item binder draws one tab (icon and title) and switches its look according to the
 * holder's selection state. createViewHolder inflates the tab layout and attaches a click listener
 * that marks the tab selected and passes its TabData to the onSelect callback. bindViewHolder then
 * reads the selection state to choose between the selected style and the plain style, and
 * canBindData limits the binder to TabData items.
 */
package com.solnoria.android.broker.omnichannel_seller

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
import com.solnoria.android.broker.R

class TabBinder(var onSelect:((TabData) -> Unit))
    : ItemBinder<TabData, ItemViewHolder<TabData>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<TabData> {

        val holder = ItemViewHolder<TabData>(inflate(parent, R.layout.item_tab_exchange_management))

        // A tap only acts on a tab that is not yet selected, so tapping the current tab neither
        // toggles it off nor calls onSelect again.
        holder.itemView.setOnClickListener {
            if (!holder.isItemSelected()) {
                holder.toggleItemSelection()
                onSelect(holder.item)
            }
        }
        return holder
    }

    /**
     * If either the holder or the item is null, nothing is bound. Otherwise the icon and title are
     * set every time, and then the selection state picks the styling.
     */
    override fun bindViewHolder(holder: ItemViewHolder<TabData>?, item: TabData?) {
        if(holder!= null && item != null) {
            holder.containerView?.findViewById<AppCompatImageView>(R.id.ivIcon)!!.setImageDrawable(item.icon)
            holder.containerView?.findViewById<FontTextView>(R.id.tvTitle)!!.text = item.title

            // A selected tab shows its icon, a white-tinted rounded background and
            // primary-coloured text. An unselected tab hides the icon, has no background and uses
            // gray text.
            if (holder.isItemSelected()) {
                holder.containerView?.findViewById<View>(R.id.ivIcon)!!.visible()

                holder.containerView?.findViewById<ConstraintLayout>(R.id.clTab)?.let {
                    it.background = ContextCompat.getDrawable(holder.itemView.context, com.solnoria.android.R.drawable.bg_radius)?.also {
                            drawable -> drawable.setTint(ContextCompat.getColor(holder.itemView.context, com.solnoria.android.R.color.white))
                    }
                }

                holder.containerView?.findViewById<FontTextView>(R.id.tvTitle)?.let { view ->
                    view.setTextColor(ContextCompat.getColor(holder.itemView.context, com.solnoria.android.R.color.primary_color_solnoria))
                }
            } else {
                holder.containerView?.findViewById<View>(R.id.ivIcon)!!.gone()
                holder.containerView?.findViewById<ConstraintLayout>(R.id.clTab)?.let {
                    it.background = null
                }

                holder.containerView?.findViewById<FontTextView>(R.id.tvTitle)?.let { view ->
                    view.setTextColor(ContextCompat.getColor(holder.itemView.context, com.solnoria.android.R.color.gray_28))
                }
            }
        }



    }

    /**
     * The binder accepts only TabData instances and declines any other item type.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is TabData
    }
}
