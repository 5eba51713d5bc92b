/*
 * Each call looks up the rvRelationshipLinks Container in the item view by an id from the ktshanoi
 * R class.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View

import solnoria.com.splitapp.ktshanoi.R
import im.ene.toro.widget.Container

internal class NewsViewHolderRvRelationshipLinks(private val itemView: View) : () -> Container {
    override fun invoke(): Container {
        return itemView.findViewById(R.id.rvRelationshipLinks)
    }
}
