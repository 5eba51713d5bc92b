package com.solnoria.android.ui.main.home.viewholder

import android.view.View

import solnoria.com.core_app.ul.FontTextView
import com.solnoria.android.R

internal class NewsViewHolderTvSeeNews(private val itemView: View) : () -> FontTextView {
    override fun invoke(): FontTextView {
        // Resolved from com.solnoria.android.R, the same R class that llSeeNews uses.
        return itemView.findViewById(R.id.tvSeeNews)
    }
}
