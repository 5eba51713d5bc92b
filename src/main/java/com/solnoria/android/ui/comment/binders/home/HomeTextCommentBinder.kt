/*
 * Base binder for home-feed comment rows, matching entries whose comment type is TEXT. It keeps
 * the listener, the product and link view pools and the branch and dark-mode flags, which
 * subclasses pass to their own holders. It inflates the text layout, forces full span in a
 * staggered grid and binds the entry's comment.
 */
package com.solnoria.android.ui.comment.binders.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.comment.ItemCommentType
import com.solnoria.android.R
import com.solnoria.android.ui.comment.listener.HomeCommentListener
import com.solnoria.android.ui.comment.viewholder.home.HomeTextCommentViewHolder

open class HomeTextCommentBinder(
    var onClick: HomeCommentListener?,
    var viewPoolProduct: RecycledViewPool,
    var viewPoolLinks: RecycledViewPool,
    var isBranch: Boolean = false,
    var darkMode: Boolean = false
) : ItemBinder<NewsItem, HomeTextCommentViewHolder>() {

    override fun createViewHolder(parent: ViewGroup?): HomeTextCommentViewHolder {
        // Inflating with the parent but with attachToRoot false gives the view layout params built
        // for that parent, which the full-span check below reads, and leaves attaching the view to
        // the list.
        val homeTextCommentViewHolder = HomeTextCommentViewHolder(
            LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_text_comment_home, parent, false), onClick,
            viewPoolProduct, viewPoolLinks, isBranch, darkMode
        )
        if (homeTextCommentViewHolder.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            val layoutParams =
                homeTextCommentViewHolder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
            layoutParams.isFullSpan = true
        }
        return homeTextCommentViewHolder
    }

    /**
     * After the base binder's step, the holder binds item.comment. Both item and its comment must
     * be non-null or the !! throws, and canBindData passes only entries that have a comment.
     */
    override fun bindViewHolder(holderText: HomeTextCommentViewHolder?, item: NewsItem?) {
        super.bindViewHolder(holderText, item)
        if (holderText != null) {
            holderText.bind(item?.comment!!)
        }
    }

    override fun canBindData(item: Any?): Boolean {

        if (item is NewsItem) {
            if (item.comment != null) {
                if (item.comment!!.commentType != null) {
                    return item.comment!!.commentType!!.type == ItemCommentType.TEXT.type
                }
            }
        }
        return false
    }

}
