/*
 * Builds the comment identifiers for a video post: the news id plus the id of the news detail's
 * video, with the header type set to VIDEO.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.utils.value

class VideoVHCommentIds(private val vh : PersonalNewsDetailAdapter.VideoVH) : () -> IDsComment{

    override fun invoke(): IDsComment {
        val newsID =vh.newsDetail.id.value().toString()
        val videoID = vh.newsDetail.video?.id.value().toString()

        val listIDs = IDsComment(newsID,videoID)
        listIDs.type = TypeHeader.VIDEO
        return listIDs

    }
}
