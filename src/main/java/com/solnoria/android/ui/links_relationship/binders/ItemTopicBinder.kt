/*
 * Renders CategoryLink items as topic tags, using the same selected and unselected styling as the
 * sub-topic tags. create inflates the topic layout, and bind writes the trimmed name. bind also
 * chooses the text colour and background drawable from the holder's isItemSelected flag. Each tap
 * on a TopicHolder flips that flag through toggleItemSelection.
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

class ItemTopicBinder : ItemBinder<CategoryLink, ItemTopicBinder.TopicHolder>() {

    var isBackgroundWhite = false
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): TopicHolder {
        val holder =
            TopicHolder(
                (inflater.inflate(R.layout.item_topic_links_relationship, parent, false))
            )

        return holder
    }

    override fun bind(holder: TopicHolder?, item: CategoryLink?) {
        // The name is trimmed before display, so surrounding whitespace in the source text never
        // shows in the tag.
        holder?.containerView?.findViewById<FontTextView>(R.id.tvTag)?.asyncText(item?.name.value().trim())
        holder?.containerView?.findViewById<FontTextView>(R.id.tvTag)?.setTextColor(
            getColor(
                if (holder.isItemSelected) R.color.white else R.color.theme_primary
            )
        )
        // This assignment is skipped when holder or tvTag is null, which is why holder!! here
        // cannot be reached with a null holder.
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

    class TopicHolder(itemView: View?) :
        ItemViewHolder<CategoryLink>(itemView) {
        init {
            // The click handler ignores the view and item arguments and only flips this holder's
            // selection state.
            setItemClickListener { _, _ ->
                toggleItemSelection()
            }
        }
    }
}
