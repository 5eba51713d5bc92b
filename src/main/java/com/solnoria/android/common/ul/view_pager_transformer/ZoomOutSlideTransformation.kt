/*
 * Shrinks neighbouring pages down to a minimum of 85% and fades them with their size, nudging each
 * toward the centre by the margins its shrinking opens. Alpha maps scale 0.85..1 onto 0.5..1, so
 * scale 0.925 gives 0.75.
 */
package com.solnoria.android.common.ul.view_pager_transformer

import android.view.View
import androidx.viewpager.widget.ViewPager

class ZoomOutSlideTransformation : ViewPager.PageTransformer {


    private val MIN_SCALE = 0.85f
    private val MIN_ALPHA = 0.5f
    override fun transformPage(page: View, position: Float) {

        if (!(position < -1) || !(position > 1)) {
            val pageHeight = page.height
            val pageWidth = page.width
            // Scale is one minus the distance but never below MIN_SCALE; position 0.1 gives 0.9,
            // and position 0.5 gives 0.85.
            val scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position))
            val vertMargin = pageHeight * (1 - scaleFactor) / 2
            val horzMargin = pageWidth * (1 - scaleFactor) / 2
            page.pivotY = 0.5f * pageHeight

            if (position < 0) {
                page.translationX = horzMargin - vertMargin / 2
            } else {
                page.translationX = -horzMargin + vertMargin / 2
            }

            // Scale the page down (between MIN_SCALE and 1)
            page.scaleX = scaleFactor
            page.scaleY = scaleFactor

            // Fade the page relative to its size.
            page.alpha = MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA)
        }
    }
}
