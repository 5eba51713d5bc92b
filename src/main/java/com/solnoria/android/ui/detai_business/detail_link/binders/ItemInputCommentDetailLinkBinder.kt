/*
 * Binds a single comment-input row into a multi-view adapter list. canBindData accepts only the
 * marker string "InputCommentDetailLink". create inflates the row and makes it span every column
 * of a staggered grid. bind loads the current user's avatar. Tapping the send icon passes the
 * tapped view and the holder's item to the optional click listener.
 */
package com.solnoria.android.ui.detai_business.detail_link.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R

class ItemInputCommentDetailLinkBinder(
    var itemClickListener: ItemViewHolder.OnItemClickListener<String>? = null
    ) :
    ItemBinder<String, ItemInputCommentDetailLinkBinder.InputCommentDetailLinkHolder>(){

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): InputCommentDetailLinkHolder {
        val holder =
            InputCommentDetailLinkHolder(inflater.inflate(
                R.layout.input_comment_detail_link, parent, false), itemClickListener)
        (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.let {
            it.isFullSpan = true
        }
        return holder
    }

    override fun bind(holder: InputCommentDetailLinkHolder?, item: String?) {
        // A null holder or item leaves the row unchanged.
        if (holder == null || item == null) return

        // The avatar comes from the user held by Solnoria.instance, not from the bound item; the
        // item only selects this binder.
        ImageUtils.loadImage(
            holder.itemView.context,
            Solnoria.instance.user?.avatarPath.value(),
            holder.containerView?.findViewById(R.id.ivAvatar)
        )
    }

    override fun canBindData(item: Any?): Boolean {
        return item is String && item == "InputCommentDetailLink"
    }

    class InputCommentDetailLinkHolder(itemView: View, itemClickListener: ItemViewHolder.OnItemClickListener<String>? = null) : ItemViewHolder<String>(itemView){
        init {
            (containerView?.findViewById<View>(R.id.ivSendComment) as ImageView).setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
        }
    }
}
