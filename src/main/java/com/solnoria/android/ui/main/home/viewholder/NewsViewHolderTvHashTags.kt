/*
 * Each call finds the tvHashTags ReadMoreTextView, using the app module's R class rather than the
 * ktshanoi one.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View

import solnoria.com.core_app.ul.ReadMoreTextView
import com.solnoria.android.R

internal class NewsViewHolderTvHashTags(private val itemView: View) : () -> ReadMoreTextView {
    override fun invoke(): ReadMoreTextView {
        return itemView.findViewById(R.id.tvHashTags)
    }
}
