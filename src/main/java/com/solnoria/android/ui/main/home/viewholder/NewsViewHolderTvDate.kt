/*
 * Each call finds the tvDate RenderTextLayoutView in the item view; nothing is cached, so every
 * invocation searches again.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View

import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.splitapp.ktshanoi.R

internal class NewsViewHolderTvDate(private val itemView: View) : () -> RenderTextLayoutView {
    override fun invoke(): RenderTextLayoutView {
        return itemView.findViewById(R.id.tvDate)
    }
}
