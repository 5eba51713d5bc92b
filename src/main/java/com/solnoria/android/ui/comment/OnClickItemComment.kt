/*
 * Gives an open, no-op implementation of CommentAdapter.OnClickItem, so a caller overrides only
 * the callbacks it needs. Every click callback does nothing, and getListSize reports 0 unless it
 * is overridden.
 */
package com.solnoria.android.ui.comment

import solnoria.com.core_app.data.model.comment.Comment

import com.solnoria.android.ui.comment.adapter.CommentAdapter

open class OnClickItemComment : CommentAdapter.OnClickItem {
    override fun getListSize() = 0
    override fun onClickItem(position: Int, comment: Comment) {}
    override fun onClickActionComment(position: Int, comment: Comment) {}
    override fun onLike(position: Int, comment: Comment) {}
    override fun onSlidePhoto(position: Int, comment: Comment) {}
    override fun onListLike(position: Int, comment: Comment) {}
    override fun onBranchComment(position: Int, comment: Comment) {}
    override fun onClickLiveComment(position: Int, comment: Comment) {}
    override fun onChangeState(position: Int, comment: Comment) {}
}
