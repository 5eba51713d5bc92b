/*
 * Builds the IDsComment for the holder's news item from its id as text.
 */
package com.solnoria.android.ui.main.home.viewholder

import solnoria.com.core_app.data.model.comment.IDsComment

internal class NewsCommentIdProvider(private val holder: NewsViewHolder): () -> IDsComment {
    override fun invoke(): IDsComment = IDsComment(holder.item.id.toString(), "")

}
