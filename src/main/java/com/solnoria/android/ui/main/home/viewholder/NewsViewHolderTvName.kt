/*
 * Each call finds the tvName ReadMoreTextView in the item view, using an id from the ktshanoi R
 * class.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View

import solnoria.com.core_app.ul.ReadMoreTextView
import solnoria.com.splitapp.ktshanoi.R

internal class NewsViewHolderTvName(private val itemView: View) : () -> ReadMoreTextView {
    override fun invoke(): ReadMoreTextView {
        return itemView.findViewById(R.id.tvName)
    }
}
