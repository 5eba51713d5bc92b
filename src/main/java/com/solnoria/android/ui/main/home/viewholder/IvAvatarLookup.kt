package com.solnoria.android.ui.main.home.viewholder

import android.view.View

import com.solnoria.findaround.R

import de.hdodenhof.circleimageview.CircleImageView

/**
 * Finds ivAvatar through com.solnoria.findaround.R on every call, without caching.
 */
class IvAvatarLookup(private val itemView: View): () -> CircleImageView {

    override fun invoke(): CircleImageView {
        return itemView.findViewById(R.id.ivAvatar)
    }
}
