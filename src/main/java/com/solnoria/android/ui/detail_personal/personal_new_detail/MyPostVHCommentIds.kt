/*
 * Builds the comment identifiers for a post: the news id plus the post's own id, with the header
 * type set to IMAGE.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.utils.value

class MyPostVHCommentIds(private val vh : PersonalNewsDetailAdapter.MyPostVH ) : () -> IDsComment{

    override fun invoke(): IDsComment {
        val newsID = vh.newsDetail.id.value().toString()
        // The second id comes from the holder's post data; VideoVHCommentIds takes it from the
        // news detail's video instead.
        val postID = vh.data.id.value().toString()

        val listIDs = IDsComment(newsID,postID)
        listIDs.type = TypeHeader.IMAGE

        return listIDs
    }

}
