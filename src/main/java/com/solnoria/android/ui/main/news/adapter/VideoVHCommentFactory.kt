/*
 * Builds the comment key for a video holder from the news id and the video id, each as a string,
 * and marks it as a video header. It reads the holder's newsDetail each time it is called.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.utils.value

internal class VideoVHCommentFactory(val vh: PersonalNewsDetailAdapter.VideoVH) : () -> IDsComment {
    override fun invoke(): IDsComment {
        return IDsComment(vh.newsDetail.id.value().toString(), vh.newsDetail.video?.id.value().toString()).apply {
            type = TypeHeader.VIDEO
        }
    }
}
