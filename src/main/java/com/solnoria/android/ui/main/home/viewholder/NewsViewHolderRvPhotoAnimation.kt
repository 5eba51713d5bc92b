/*
 * Each call searches the item view for the ViewPager2 tagged "rvPhotoAnimation", finding it by tag
 * rather than by id.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View

import androidx.viewpager2.widget.ViewPager2

internal class NewsViewHolderRvPhotoAnimation(private val itemView: View) : () -> ViewPager2 {
    override fun invoke(): ViewPager2 {
        return itemView.findViewWithTag("rvPhotoAnimation")
    }
}
