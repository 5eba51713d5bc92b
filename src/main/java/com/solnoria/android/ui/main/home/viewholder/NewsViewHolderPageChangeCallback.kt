/*
 * Keeps the holder's page counter in step with the slide pager by storing the selected index and
 * showing a one-based position.
 */
package com.solnoria.android.ui.main.home.viewholder

import androidx.viewpager2.widget.ViewPager2

import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.utils.value

class NewsViewHolderPageChangeCallback(private val holder: NewsViewHolder) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        holder.currentPosition = position
        // Requires holder.item to be a NewsItem; position 0 with 3 images shows "1/3".
        holder.tvCountPage.setText("${position + 1}/${(holder.item as NewsItem).images.value().size}")
    }
}
