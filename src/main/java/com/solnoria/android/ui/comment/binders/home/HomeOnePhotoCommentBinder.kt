/*
 * Handles home-feed entries whose comment type is IMAGE. It builds a HomeOnePhotoCommentViewHolder
 * from the one-photo layout, passing the listener, both view pools and the branch and dark-mode
 * flags kept by HomeTextCommentBinder. It then stretches the row across a staggered grid and binds
 * the entry's comment. Everything else, including unbind, comes from the parent class.
 */
package com.solnoria.android.ui.comment.binders.home

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.comment.ItemCommentType
import com.solnoria.android.R
import com.solnoria.android.ui.comment.listener.HomeCommentListener
import com.solnoria.android.ui.comment.viewholder.home.HomeOnePhotoCommentViewHolder
import com.solnoria.android.ui.comment.viewholder.home.HomeTextCommentViewHolder

class HomeOnePhotoCommentBinder(
    onClick: HomeCommentListener?,
    recycledViewPoolProduct: RecycledViewPool,
    linkRecycledViewPool: RecycledViewPool,isBranch: Boolean = false,
    isDarkMode: Boolean = false
) : HomeTextCommentBinder(onClick,recycledViewPoolProduct,linkRecycledViewPool,isBranch,isDarkMode) {

    override fun createViewHolder(parent: ViewGroup?): HomeOnePhotoCommentViewHolder {
        val homePhotosCommentViewHolder = HomeOnePhotoCommentViewHolder(
            inflate(parent!!, R.layout.item_one_photo_comment_home),
            onClick,
            viewPoolProduct,viewPoolLinks,isBranch,darkMode
        )
        // This step runs only when the view's params are StaggeredGridLayoutManager params. In
        // that case isFullSpan makes the row take the full grid width instead of one column, and
        // with other params the row keeps them unchanged.
        if (homePhotosCommentViewHolder.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            val layoutParams =
                homePhotosCommentViewHolder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            layoutParams.isFullSpan = true
        }


        return homePhotosCommentViewHolder
    }

    override fun bindViewHolder(holder: HomeTextCommentViewHolder?, item: NewsItem?) {
        if (holder != null && item != null) {
            if (holder is HomeOnePhotoCommentViewHolder) {
                // canBindData accepts only entries whose comment is non-null, and this !! depends
                // on that.
                holder.bind(item.comment!!)
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {

        if (item is NewsItem) {
            if (item.comment != null) {
                if (item.comment!!.commentType != null) {
                    return item.comment!!.commentType!!.type == ItemCommentType.IMAGE.type
                }
            }
        }
        return false
    }

}
