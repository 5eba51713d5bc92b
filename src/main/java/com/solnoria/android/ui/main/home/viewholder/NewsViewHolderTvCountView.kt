/*
 * Each call finds the tvCountView FontTextView in the item view, with the id taken from the
 * ktshanoi R class.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View

import solnoria.com.core_app.ul.FontTextView
import solnoria.com.splitapp.ktshanoi.R

internal class NewsViewHolderTvCountView(private val itemView: View) : () -> FontTextView {
    override fun invoke(): FontTextView {
        return itemView.findViewById(R.id.tvCountView)
    }
}
