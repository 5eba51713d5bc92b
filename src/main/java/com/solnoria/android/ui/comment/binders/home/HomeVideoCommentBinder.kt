/*
 * Builds and binds list rows for news items whose comment is of the video type, reusing the
 * text-comment binder's inflation helper and its shared state. canBindData decides whether an item
 * is routed here. createViewHolder inflates the video layout and passes the parent's listener,
 * view pools, branch flag and dark-mode flag into the holder. bindViewHolder then hands the item's
 * comment to that holder.
 */
package com.solnoria.android.ui.comment.binders.home

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.comment.ItemCommentType
import com.solnoria.android.R
import com.solnoria.android.ui.comment.listener.HomeCommentListener
import com.solnoria.android.ui.comment.viewholder.home.HomeTextCommentViewHolder
import com.solnoria.android.ui.comment.viewholder.home.HomeVideoCommentViewHolder

class HomeVideoCommentBinder(
    onClick: HomeCommentListener?, recycledViewPool: RecyclerView.RecycledViewPool,
    linkRecycledViewPool: RecyclerView.RecycledViewPool, isBranch: Boolean = false
) :
    HomeTextCommentBinder(onClick, recycledViewPool, linkRecycledViewPool, isBranch) {

    override fun createViewHolder(parent: ViewGroup?): HomeVideoCommentViewHolder {
        // A null parent throws here, so callers must always supply the RecyclerView parent.
        val binding = super.inflate(parent!!, R.layout.item_video_comment_home)
        val viewHolder = HomeVideoCommentViewHolder(
            binding,
            super.onClick,
            super.viewPoolProduct,
            super.viewPoolLinks,
            super.isBranch,
            super.darkMode
        )
        // Under a staggered grid, isFullSpan makes this row stretch across every column. With
        // other layout managers the params are of another type and are left unchanged.
        if (viewHolder.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            val layoutParams: StaggeredGridLayoutManager.LayoutParams =
                viewHolder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            layoutParams.isFullSpan = true
        }
        return viewHolder
    }

    override fun bindViewHolder(holder: HomeTextCommentViewHolder?, item: NewsItem?) {
        // The signature accepts the text-holder type, so a plain text holder or a null item is
        // silently skipped rather than bound.
        if (holder !is HomeVideoCommentViewHolder || item == null) return
        // The non-null assertion relies on canBindData having already rejected items with a null
        // comment.
        holder.bind(item.comment!!)
    }

    override fun canBindData(item: Any?): Boolean {
        // The type codes are compared, so a non-NewsItem, a missing comment or a null commentType
        // all yield false.
        return if (item is NewsItem && item.comment != null)
            item.comment?.commentType?.type == ItemCommentType.VIDEO.type
        else false

    }
}
