package com.solnoria.android.common.ul.view_pager_transformer

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Pages turn like the faces of a tablet: each page rotates about its vertical centre line, up to
 * 30 degrees one page away.
 */
class TabletTransformation : ViewPager.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        val rotation = (if (position < 0f) 30f else -30f) * Math.abs(position)
        page.translationX = 0f
        page.pivotX = page.width * 0.5f
        page.pivotY = page.height * 0.5f
        page.rotationY = rotation
    }
}
