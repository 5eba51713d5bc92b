/*
 * Resolves the ivMenu AppCompatImageView inside itemView with findViewById on each call, without
 * caching.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import solnoria.com.splitapp.ktshanoi.R

class IvMenuLookup(private val itemView: View): () -> AppCompatImageView {

    override fun invoke(): AppCompatImageView {
        return itemView.findViewById(R.id.ivMenu)
    }
}
