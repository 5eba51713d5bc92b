/*
 * On each call, builds a new IDsComment from the item's newsId and id, each passed through value()
 * and then turned into a string, tagged with the TypeHeader given at construction.
 */
package com.solnoria.android.ui.timeline_video

import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo
import solnoria.com.core_app.utils.value

internal class TimeLineVideoFragmentTypedCommentFactory(private val item: TimeLineVideo, private val type: TypeHeader) : () -> IDsComment {
    override fun invoke(): IDsComment = IDsComment(item.newsId.value().toString(), item.id.value().toString()).apply {
        // The qualified this is required: inside apply a bare type resolves to the new
        // IDsComment's own field, which would then be assigned to itself.
        this.type = this@TimeLineVideoFragmentTypedCommentFactory.type
    }
}
