/*
 * Shows each CollectionLink as a row with its name and a check control, where tapping the row
 * toggles its selection. Selection is kept through the holder's selection calls, and bind only
 * mirrors that state onto rbCheck.
 */
package com.solnoria.android.ui.links_relationship.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.links_relationship.CollectionLink
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

import kotlinx.android.synthetic.main.item_collection_link.view.*

class ItemCollectionLinkBinder : ItemBinder<CollectionLink, ItemCollectionLinkBinder.CollectionLinkHolder>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): CollectionLinkHolder =
        CollectionLinkHolder(inflater.inflate(R.layout.item_collection_link, parent, false))

    override fun bind(holder: CollectionLinkHolder?, item: CollectionLink?) {
        holder?.run {
            item?.run {
                containerView!!.tvName.asyncText(name.value())
                // The checked state comes from the holder's selection, not from any field of the
                // CollectionLink.
                containerView!!.rbCheck.isChecked = holder.isItemSelected()
            }
        }
    }

    override fun canBindData(item: Any?): Boolean = item is CollectionLink

    class CollectionLinkHolder(itemView: View?) : ItemViewHolder<CollectionLink>(itemView) {
        init {
            // The whole row, not just the check control, toggles the selection.
            itemView?.setOnClickListener {
                toggleItemSelection()
            }
        }
    }
}
