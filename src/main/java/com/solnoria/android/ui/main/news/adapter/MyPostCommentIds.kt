/*
 * Builds the comment identifiers for a MyPostVH holder and marks them with the IMAGE header type.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.utils.value

class MyPostCommentIds(private val holder: PersonalNewsDetailAdapter.MyPostVH) : () -> IDsComment {
    /**
     * The first id comes from the holder's newsDetail and the second from its data, each passed
     * through value() and then converted to a string.
     */
    override fun invoke() = IDsComment(holder.newsDetail.id.value().toString(), holder.data.id.value().toString()).apply {
        type = TypeHeader.IMAGE
    }
}
