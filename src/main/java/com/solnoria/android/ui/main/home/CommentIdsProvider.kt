/*
 * Supplies an IDsComment built from the wrapped comment's newId and mediaId, and builds a new one
 * on every invoke.
 */
package com.solnoria.android.ui.main.home

import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.IDsComment

internal class CommentIdsProvider(private val comment: Comment) : () -> IDsComment {
    override fun invoke() = IDsComment(comment.newId, comment.mediaId)
}
