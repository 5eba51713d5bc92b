/*
 * Resolves the ivFollow ImageView inside itemView with findViewById on each call, without caching.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View
import android.widget.ImageView

import solnoria.com.splitapp.ktshanoi.R

class IvFollowLookup(private val itemView: View): () -> ImageView {

    override fun invoke(): ImageView {
        return itemView.findViewById(R.id.ivFollow)
    }
}
