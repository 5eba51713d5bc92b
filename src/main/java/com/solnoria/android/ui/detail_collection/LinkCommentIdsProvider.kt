/*
 * Builds the comment ids for one link: its newsId first, its own id second, and the header type
 * the caller chose.
 */
package com.solnoria.android.ui.detail_collection

import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.utils.value

class LinkCommentIdsProvider(private val item: CustomLink?,private val type : TypeHeader ) : () -> IDsComment {
    override fun invoke(): IDsComment = IDsComment(
        item?.newsId.value().toString(),
        item?.id.value().toString()
    )
        .apply {
            // The type is set after construction because the constructor here is given only the
            // two id strings.
            this.type =type
        }
}
