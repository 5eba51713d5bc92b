/*
 * Binds the link-preview rows in a comment, using the older multiviewadapter create/bind/unbind
 * API. The constructor flags are copied into each LinkCommentViewHolder when it is created.
 * isSelfComment and sizeItem are binder-wide values that are pushed to each holder on every bind,
 * so they must be set before binding. unbind disposes the holder's link crawler when the row is
 * released.
 */
package com.solnoria.android.ui.comment.binders

import android.view.LayoutInflater
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder

import com.solnoria.android.R
import com.solnoria.android.ui.comment.viewholder.LinkCommentViewHolder

class LinksCommentBinder(
    var isFromInput: Boolean = false,
    var itemClickListener: ItemViewHolder.OnItemClickListener<String>? = null,
    var fromHome: Boolean = false,
    var darkMode: Boolean = false
) : ItemBinder<String, LinkCommentViewHolder>() {

    /**
     * Shared by every row of this binder, not stored per item.
     */
    private var isSelfComment = false
    private var sizeItem = 0

    override fun canBindData(item: Any?): Boolean {
        // The "EmptyItem" and "LoadingItem" marker strings are excluded so that other binders can
        // draw those rows; any other string counts as a link.
        return (item is String) && (item != "EmptyItem") && (item != "LoadingItem")
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): LinkCommentViewHolder {
        return LinkCommentViewHolder(
            inflater.inflate(R.layout.item_link_comment, parent, false),
            isFromInput,
            itemClickListener,
            fromHome,
            darkMode
        )
    }

    override fun unbind(holder: LinkCommentViewHolder?) {
        super.unbind(holder)
        // Disposes the crawler so its work does not continue for a holder that is being recycled.
        holder?.linkCrawler?.dispose()
    }

    override fun bind(holder: LinkCommentViewHolder?, item: String?) {
        if (holder != null && item != null) {
            // The size and self-comment settings are applied before holder.bind(), so the holder
            // can use them while binding.
            holder.setSizeItem(isSelfComment, sizeItem)
            holder.bind()
        }
    }

    /**
     * This only takes effect for holders bound after the call; rows already on screen keep the old
     * value until they are bound again.
     */
    fun isSelfComment(isSelfComment: Boolean) {
        this.isSelfComment = isSelfComment
    }

    fun setSizeItem(sizeItem: Int) {
        this.sizeItem = sizeItem
    }
}
