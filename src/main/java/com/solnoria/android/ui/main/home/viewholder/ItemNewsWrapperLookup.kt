package com.solnoria.android.ui.main.home.viewholder

import android.view.View
import android.widget.LinearLayout

import com.solnoria.android.R

/**
 * Finds item_news_wrapper through com.solnoria.android.R on every call, without caching.
 */
class ItemNewsWrapperLookup(private val itemView: View): () -> LinearLayout {

    override fun invoke(): LinearLayout {
        return itemView.findViewById(R.id.item_news_wrapper)
    }
}
