/*
 * Handles comments whose type is VIDEO by inflating the video comment layout into a
 * VideoCommentViewHolder. It inherits TextCommentBinder's payload bind for likes and its unbind
 * that disposes the holder's handles.
 */
package com.solnoria.android.ui.comment.binders

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.ItemCommentType
import com.solnoria.android.R
import com.solnoria.android.ui.comment.adapter.CommentAdapter
import com.solnoria.android.ui.comment.viewholder.TextCommentViewHolder
import com.solnoria.android.ui.comment.viewholder.VideoCommentViewHolder

class VideoCommentBinder(
    onClick: CommentAdapter.OnClickItem?,recycledViewPool: RecycledViewPool,linkRecycledViewPool: RecycledViewPool,isBranch: Boolean = false
) : TextCommentBinder(onClick,recycledViewPool,linkRecycledViewPool,isBranch) {

    /**
     * The return type narrows to VideoCommentViewHolder, which the parent's TextCommentViewHolder
     * type still accepts.
     */
    override fun createViewHolder(parent: ViewGroup): VideoCommentViewHolder {
        return VideoCommentViewHolder(
            inflate(parent, R.layout.item_video_comment),
            onClick,viewPoolProducts,viewPoolLinks,isBranch
        )
    }

    /**
     * Unlike the parent, this binds only when the item is non-null and the holder is actually a
     * VideoCommentViewHolder; otherwise the call does nothing.
     */
    override fun bindViewHolder(holder: TextCommentViewHolder?, item: Comment?) {
        if (holder != null && item != null) {
            if (holder is VideoCommentViewHolder) {
                holder.bind()
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return if (item is Comment) {
            item.commentType.type == ItemCommentType.VIDEO.type
        } else false
    }
}
