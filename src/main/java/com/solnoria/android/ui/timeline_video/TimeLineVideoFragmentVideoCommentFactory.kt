/*
 * On each call, builds an IDsComment tagged TypeHeader.VIDEO. The newsId is passed through value()
 * before toString, while the item's id is converted with toString directly.
 */
package com.solnoria.android.ui.timeline_video

import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo
import solnoria.com.core_app.utils.value

internal class TimeLineVideoFragmentVideoCommentFactory(private val item: TimeLineVideo) : () -> IDsComment {
    override fun invoke(): IDsComment = IDsComment(item.newsId.value().toString(), item.id.toString()).apply {
        this.type = TypeHeader.VIDEO
    }
}
