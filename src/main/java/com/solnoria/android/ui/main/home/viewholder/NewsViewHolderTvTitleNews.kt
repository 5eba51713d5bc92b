/*
 * Each call finds the tvTitleNews ReadMoreTextView in the item view, resolving its id through the
 * ktshanoi R class.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View

import solnoria.com.core_app.ul.ReadMoreTextView
import solnoria.com.splitapp.ktshanoi.R

internal class NewsViewHolderTvTitleNews(private val itemView: View) : () -> ReadMoreTextView {
    override fun invoke(): ReadMoreTextView {
        return itemView.findViewById(R.id.tvTitleNews)
    }
}
