/*
 * Resolves the bottom_of_news LinearLayout inside itemView with findViewById on each call, without
 * caching.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View
import android.widget.LinearLayout

import solnoria.com.splitapp.ktshanoi.R

class BottomOfNewsLookup(private val itemView: View): () -> LinearLayout {

    override fun invoke(): LinearLayout {
        return itemView.findViewById(R.id.bottom_of_news)
    }
}
