/*
 * Each call searches the item view for the AppCompatImageView tagged "ivPlaySlide" and returns it,
 * with nothing cached.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView

internal class NewsViewHolderIvPlaySlide(private val itemView: View) :
    () -> AppCompatImageView {
    override fun invoke(): AppCompatImageView {
        return itemView.findViewWithTag("ivPlaySlide")
    }
}
