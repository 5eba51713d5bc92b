package com.solnoria.android.common.ul.view_pager_transformer

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Pages shrink and fade as they leave: at one page away a page is at 85% size and half
 * transparent; pages further off are hidden.
 */
class ZoomOutTransformation : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        if (position < -1f || position > 1f) {
            page.alpha = 0f
            return
        }
        val scale = Math.max(0.85f, 1f - Math.abs(position) * 0.15f)
        page.scaleX = scale
        page.scaleY = scale
        page.pivotX = page.width * 0.5f
        page.pivotY = page.height * 0.5f
        page.alpha = 0.5f + (scale - 0.85f) / 0.15f * 0.5f
    }
}
