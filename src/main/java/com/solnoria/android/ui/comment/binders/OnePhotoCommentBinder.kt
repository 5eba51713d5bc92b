/*
 * Binds comments that carry exactly one image. It reuses TextCommentBinder's constructor and its
 * inherited fields: onClick, viewPoolProducts, viewPoolLinks and isBranch. canBindData claims only
 * Comment items whose type equals ItemCommentType.IMAGE, and createViewHolder builds an
 * OnePhotoCommentViewHolder from item_one_photo_comment. bindViewHolder keeps the parent's
 * TextCommentViewHolder signature and calls bind only on the photo holder.
 */
package com.solnoria.android.ui.comment.binders

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.ItemCommentType

import com.solnoria.android.R
import com.solnoria.android.ui.comment.adapter.CommentAdapter
import com.solnoria.android.ui.comment.viewholder.OnePhotoCommentViewHolder
import com.solnoria.android.ui.comment.viewholder.TextCommentViewHolder

class OnePhotoCommentBinder(
    onClick: CommentAdapter.OnClickItem?,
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
        // The check compares the type values, not the enum entries, so multi-image comments fail
        // here and go to another binder.
        return item is Comment && (item.commentType.type == ItemCommentType.IMAGE.type)
    }

    override fun createViewHolder(parent: ViewGroup): OnePhotoCommentViewHolder {
        // The product and link pools come from the parent binder, so rows built by the sibling
        // binders reuse the same nested views.
        return OnePhotoCommentViewHolder(
            inflate(parent, R.layout.item_one_photo_comment),
            onClick,
            viewPoolProducts,
            viewPoolLinks,
            isBranch
        )
    }

    override fun bindViewHolder(holder: TextCommentViewHolder?, item: Comment?) {
        // The subtype check is needed because the inherited signature takes any
        // TextCommentViewHolder; other holders are skipped without binding.
        if (holder != null && item != null && holder is OnePhotoCommentViewHolder) {
            holder.bind()
        }
    }
}
