/*
 * Each call looks up the vTop view in the item view by its app R id.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View

import com.solnoria.android.R

internal class NewsViewHolderVTop(private val itemView: View) : () -> View {
    override fun invoke(): View {
        return itemView.findViewById(R.id.vTop)
    }
}
