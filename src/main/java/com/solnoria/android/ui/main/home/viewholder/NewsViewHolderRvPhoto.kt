/*
 * Each call looks up the rvPhoto Container in the item view, using the ktshanoi R ids.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View

import solnoria.com.splitapp.ktshanoi.R
import im.ene.toro.widget.Container

internal class NewsViewHolderRvPhoto(private val itemView: View) : () -> Container {
    override fun invoke(): Container {
        return itemView.findViewById(R.id.rvPhoto)
    }
}
