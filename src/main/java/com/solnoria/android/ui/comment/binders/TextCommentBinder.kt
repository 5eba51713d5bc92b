/*
 * Supplies list rows for comments whose type is TEXT. createViewHolder inflates the text comment
 * layout into a TextCommentViewHolder that gets the click listener, both view pools and the branch
 * flag, and a full bind asks the holder to bind itself. A payload bind updates the row in place,
 * and unbind disposes the holder's three handles. VideoCommentBinder extends this class and reuses
 * its payload bind and unbind.
 */
package com.solnoria.android.ui.comment.binders

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView.RecycledViewPool
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.ItemCommentType
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toTextThousand
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.comment.adapter.CommentAdapter
import com.solnoria.android.ui.comment.viewholder.TextCommentViewHolder

/**
 * The two view pools are handed to every holder this binder creates, so all rows share one pool of
 * product views and one pool of link views.
 */
open class TextCommentBinder(
    var onClick: CommentAdapter.OnClickItem?,
    var viewPoolProducts: RecycledViewPool,
    var viewPoolLinks: RecycledViewPool,
    var isBranch: Boolean = false
) : ItemBinder<Comment, TextCommentViewHolder>() {

    override fun createViewHolder(parent: ViewGroup): TextCommentViewHolder {
        return TextCommentViewHolder(
            inflate(parent, R.layout.item_text_comment),
            onClick,
            viewPoolProducts,
            viewPoolLinks,
            isBranch
        )
    }

    override fun bindViewHolder(holder: TextCommentViewHolder?, item: Comment?) {
        if (holder == null) return
        holder.bind()
    }

    override fun canBindData(item: Any?): Boolean {
        // Any item that is not a Comment is rejected, and a Comment is accepted only when its type
        // code equals the TEXT code.
        return if (item is Comment) {
            item.commentType.type == ItemCommentType.TEXT.type
        } else false
    }

    override fun bindViewHolder(
        holder: TextCommentViewHolder?,
        item: Comment?,
        payloads: List<Any>?
    ) {
        // A Comment payload only refreshes the like state and the like count
        if (isNotNullAndEmpty(payloads))
            // Only the first payload is examined, so any later payloads and any non-Comment
            // payload are ignored, and the two views are found by id on each call.
            if (payloads?.get(0) is Comment) {
                (payloads[0] as? Comment).let { comment ->
                    holder?.containerView?.findViewById<AppCompatImageView>(R.id.ivHear)?.isSelected =
                        comment?.liked.value()
                    (holder?.containerView?.findViewById(R.id.tvCountLike) as FontTextView?)?.run {
                        asyncText(comment?.countLike.toTextThousand())
                    }
                }

            }

    }

    override fun unbind(holder: TextCommentViewHolder?) {
        super.unbind(holder)
        if (holder != null) {
            // Each handle is disposed only if it is non-null, because the safe calls skip any
            // handle the holder never set.
            holder.disposableLinks?.dispose()
            holder.jobSpanMention?.dispose()
            holder.disposable?.dispose()
        }
    }
}
