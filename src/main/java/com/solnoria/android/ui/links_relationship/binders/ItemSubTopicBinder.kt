/*
 * Shows CategoryLink items as tags whose look follows the holder's selection state. create only
 * inflates the tag layout, and bind sets the trimmed name. bind then picks white text on a filled
 * background when isItemSelected is true, and theme-primary text on an outlined background when it
 * is false. The holder toggles its own selection on each tap.
 */
package com.solnoria.android.ui.links_relationship.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.links_relationship.CategoryLink
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

class ItemSubTopicBinder : ItemBinder<CategoryLink, ItemSubTopicBinder.SubTopicHolder>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): SubTopicHolder {
        val holder =
            SubTopicHolder(
                (inflater.inflate(R.layout.item_subtopic_links_relationship, parent, false))
            )

        return holder
    }

    override fun bind(holder: SubTopicHolder?, item: CategoryLink?) {
        // The name is trimmed, so leading or trailing spaces from the data do not change the tag's
        // size.
        holder?.containerView?.findViewById<FontTextView>(R.id.tvTag)?.asyncText(item?.name.value().trim())
        holder?.containerView?.findViewById<FontTextView>(R.id.tvTag)?.setTextColor(
            getColor(
                if (holder.isItemSelected) R.color.white else R.color.theme_primary
            )
        )
        // The right side runs only if the safe-call chain reaches tvTag, so holder is non-null
        // when the !! is evaluated.
        holder?.containerView?.findViewById<FontTextView>(R.id.tvTag)?.background =
            ContextCompat.getDrawable(
                holder!!.itemView.context,
                if (holder.isItemSelected) R.drawable.bg_primary_radius_13
                else R.drawable.bg_primary_radius_13_stroke_1
            )
    }

    override fun canBindData(item: Any?): Boolean {
        return item is CategoryLink
    }

    class SubTopicHolder(itemView: View?) :
        ItemViewHolder<CategoryLink>(itemView) {
            init {
                // No outside listener is involved: every tap on the item calls
                // toggleItemSelection, and bind reads the result through isItemSelected.
                setItemClickListener { _, _ ->
                    toggleItemSelection()
                }
            }
    }
}
