/*
 * Supplier that builds a new IDsComment from the comment's newId and mediaId on each call.
 */
package com.solnoria.android.ui.detail_personal.tab_home

import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.IDsComment

internal class CommentIdsProvider(private val comment: Comment) : () -> IDsComment {
    override fun invoke(): IDsComment {
        return IDsComment(comment.newId, comment.mediaId)
    }
}
