/*
 * Each call finds the tvCountPage RenderTextLayoutView in the item view, resolving the id through
 * the ktshanoi R class.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View

import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.splitapp.ktshanoi.R

internal class NewsViewHolderTvCountPage(private val itemView: View) : () -> RenderTextLayoutView {
    override fun invoke(): RenderTextLayoutView {
        return itemView.findViewById(R.id.tvCountPage)
    }
}
