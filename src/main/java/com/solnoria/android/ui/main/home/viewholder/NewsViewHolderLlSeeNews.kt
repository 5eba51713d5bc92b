/*
 * Each call finds the llSeeNews LinearLayout in the item view; the search repeats on every
 * invocation.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View
import android.widget.LinearLayout

import com.solnoria.android.R

internal class NewsViewHolderLlSeeNews(private val itemView: View) : () -> LinearLayout {
    override fun invoke(): LinearLayout {
        return itemView.findViewById(R.id.llSeeNews)
    }
}
