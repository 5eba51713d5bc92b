/*
 * Each call returns a new IDsComment built from the wrapped comment's newId and mediaId.
 */
package com.solnoria.android.group.detail

import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.IDsComment

class CommentIdsProvider(private val comment: Comment) : () -> IDsComment {
    override fun invoke() = IDsComment(comment.newId, comment.mediaId)
}
