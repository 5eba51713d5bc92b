/*
 * Adapts the links-relationship binder to grid collection screens and accepts only CustomLink
 * items that are not videos. Its holder inflates item_links_relationship and sets a click handler
 * on the menu icon. The handler passes the tapped view and the bound link to the item click
 * listener.
 */
package com.solnoria.android.ui.detail_collection.binders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder.OnItemClickListener
import solnoria.com.core_app.data.model.CustomLink

import com.solnoria.android.R
import com.solnoria.android.ui.links_relationship.ColorBackgroundItem
import com.solnoria.android.ui.links_relationship.binders.LinksRelationshipBinder

open class LinksGirdCollectionBinder(
    context: Context,
    colorBackgroundItem: ColorBackgroundItem? = null,
    clickListener: OnItemClickListener<CustomLink>? = null
) : LinksRelationshipBinder(context, colorBackgroundItem, clickListener) {
    var clickListener: OnItemClickListener<CustomLink>? = clickListener

    override fun create(inflater: LayoutInflater, parent: ViewGroup?) =
        LinksCollectionHolder(
            inflater.inflate(R.layout.item_links_relationship, parent, false),
            itemClickListener
        )

    override fun bind(holder: LinksRelationshipBinder.LinksRelationshipHolder?, item: CustomLink?) {
        super.bind(holder, item)
        if (holder is LinksCollectionHolder) {
        }
    }

    /**
     * This check and the video binder's check split CustomLink items by isVideo(), so a link
     * matches at most one of the two binders. Both checks also require getBindData() to be true.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is CustomLink && !item.isVideo() && getBindData()
    }

    class LinksCollectionHolder(
        itemView: View,
        itemClickListener: OnItemClickListener<CustomLink>? = null
    ) : LinksRelationshipHolder(itemView, itemClickListener) {

        init {
            // The menu icon reports a click on the bound link
            (containerView?.findViewById<View>(R.id.ivMenu) as AppCompatImageView).setOnClickListener {
                // item is read when the tap happens, so a recycled holder reports the link it last
                // bound.
                itemClickListener?.onItemClick(it, item)
            }
        }
    }
}
