package com.solnoria.android.ui.main.home.viewholder

import android.view.View
import android.widget.FrameLayout

import com.solnoria.android.R

/**
 * Finds flFeaturedIcons through com.solnoria.android.R on every call, without caching.
 */
class FlFeaturedIconsLookup(private val itemView: View): () -> FrameLayout {

    override fun invoke(): FrameLayout {
        return itemView.findViewById(R.id.flFeaturedIcons)
    }
}
