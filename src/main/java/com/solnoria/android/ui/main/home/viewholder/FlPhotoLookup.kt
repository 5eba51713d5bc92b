/*
 * Resolves the flPhoto MaterialCardView inside itemView with findViewById on each call, without
 * caching.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View

import solnoria.com.splitapp.ktshanoi.R

import com.google.android.material.card.MaterialCardView

class FlPhotoLookup(private val itemView: View): () -> MaterialCardView {

    override fun invoke(): MaterialCardView {
        return itemView.findViewById(R.id.flPhoto)
    }
}
