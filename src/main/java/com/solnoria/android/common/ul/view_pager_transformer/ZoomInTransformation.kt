/*
 * Scales each page about its centre by one minus its distance from the current position, so
 * position ±0.5 gives half size.
 */
package com.solnoria.android.common.ul.view_pager_transformer

import android.view.View
import androidx.viewpager.widget.ViewPager

class ZoomInTransformation : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val scale = if (position < 0f) {
            position + 1.0f
        } else {
            Math.abs(1.0f - position)
        }
        page.scaleX = scale
        page.scaleY = scale
        page.pivotX = page.width * 0.5f
        page.pivotY = page.height * 0.5f
        // Pages more than one position away are hidden; otherwise alpha is 1 - (scale - 1).
        page.alpha = if (position < -1f || position > 1f) 0.0f else 1.0f - (scale - 1.0f)
    }
}
