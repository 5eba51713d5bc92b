/*
 * Callbacks a home comment row raises to its host: some carry the comment with its NewsItem, some
 * with an adapter position, and onListLike carries the comment alone.
 */
package com.solnoria.android.ui.comment.listener

import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.comment.Comment

interface HomeCommentListener {
    fun onClickItem(comment: Comment, newsItem: NewsItem)
    fun onClickActionComment(comment: Comment, position: Int)
    fun onClickLiveComment(comment: Comment, newsItem: NewsItem)
    fun onSlidePhoto(comment: Comment, newsItem: NewsItem)
    fun onChangeState(comment: Comment, position: Int)
    fun onLike(comment: Comment, position: Int)
    fun onListLike(comment: Comment)
}
