/*
 * Each call finds the rlActions LikeCommentShareView in the item view, using an id from the
 * ktshanoi R class.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View

import solnoria.com.splitapp.ktshanoi.R
import com.solnoria.android.common.ul.LikeCommentShareView

internal class NewsViewHolderRlActions(private val itemView: View) :
    () -> LikeCommentShareView {
    override fun invoke(): LikeCommentShareView {
        return itemView.findViewById(R.id.rlActions)
    }
}
