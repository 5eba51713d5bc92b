/*
 * Shows a news item with the parent's binding but no playback, and blocks taps on its overlay. All
 * constructor arguments go unchanged to NewsVideoViewHolder.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.solnoria.android.R

import im.ene.toro.exoplayer.Config

class TempNewsViewHolder(itemView: View,
                         recycledViewPool: RecyclerView.RecycledViewPool,
                         recycledViewPoolProduct: RecyclerView.RecycledViewPool,
                         recycledViewPoolLinks: RecyclerView.RecycledViewPool,
                         config: Config,
                         isHome: Boolean = false) :
        NewsVideoViewHolder(itemView, recycledViewPool, recycledViewPoolProduct, recycledViewPoolLinks, config, isHome) {

    init {
        // An empty listener still consumes the touches it receives, so views under the overlay get
        // none; a missing viewOverlay throws through !!.
        containerView?.findViewById<View>(R.id.viewOverlay)!!.setOnClickListener {
            // Consumes clicks on the overlay
        }
    }

    override fun bindData() {
        super.bindData()
    }

    override fun play() {
        // Playback is disabled for this holder
    }
}
