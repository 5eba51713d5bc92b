/*
 * Binds comments that carry several images, claiming only Comment items whose type equals
 * ItemCommentType.IMAGES. On top of what TextCommentBinder supplies, it keeps an extra viewPool of
 * its own and passes it first to each PhotosCommentViewHolder. The two other pools still go to the
 * parent, which exposes them as viewPoolProducts and viewPoolLinks. bindViewHolder reuses the
 * parent's signature and binds only photo-grid holders.
 */
package com.solnoria.android.ui.comment.binders

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.ItemCommentType

import com.solnoria.android.R
import com.solnoria.android.ui.comment.adapter.CommentAdapter
import com.solnoria.android.ui.comment.viewholder.PhotosCommentViewHolder
import com.solnoria.android.ui.comment.viewholder.TextCommentViewHolder

class PhotosCommentBinder(
    onClick: CommentAdapter.OnClickItem?,
    var viewPool: RecyclerView.RecycledViewPool,
    recycledViewPool: RecyclerView.RecycledViewPool,
    linkRecycledViewPool: RecyclerView.RecycledViewPool,
    isBranch: Boolean = false
) : TextCommentBinder(
    onClick,
    recycledViewPool,
    linkRecycledViewPool,
    isBranch
) {
    override fun canBindData(item: Any?): Boolean {
        return (item is Comment) && (item.commentType.type == ItemCommentType.IMAGES.type)
    }

    override fun createViewHolder(parent: ViewGroup): PhotosCommentViewHolder {
        // The argument order matters: viewPool comes before onClick, unlike the parent's product
        // and link pools, which follow it.
        return PhotosCommentViewHolder(
            inflate(parent, R.layout.item_photos_comment),
            viewPool,
            onClick,
            viewPoolProducts,
            viewPoolLinks,
            isBranch
        )
    }

    override fun bindViewHolder(holder: TextCommentViewHolder?, item: Comment?) {
        // A holder of any other TextCommentViewHolder subtype fails this check and is not bound.
        if (holder != null && item != null && holder is PhotosCommentViewHolder) {
            holder.bind()
        }
    }
}
