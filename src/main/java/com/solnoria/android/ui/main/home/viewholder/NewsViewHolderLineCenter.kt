/*
 * Each call looks up the lineCenter view in the item view by its id.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View

import com.solnoria.android.R

internal class NewsViewHolderLineCenter(private val itemView: View) : () -> View {
    override fun invoke(): View {
        return itemView.findViewById(R.id.lineCenter)
    }
}
