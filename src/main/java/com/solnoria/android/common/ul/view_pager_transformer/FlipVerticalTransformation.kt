package com.solnoria.android.common.ul.view_pager_transformer

import android.view.View
import androidx.viewpager.widget.ViewPager
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.visible

class FlipVerticalTransformation : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        // Cancels the pager's scroll so both pages share one spot and only the flip is visible.
        page.translationX = -position * page.width
        page.cameraDistance = 12000f

        // At ±0.5, rotationY reaches 270 or -270 and the page is edge-on, so switching visibility
        // there never shows a back face.
        if (position.toDouble() < 0.5 && position.toDouble() > -0.5) {
            page.visible()
        } else {
            page.invisible()
        }

        // Adding 3D effect, rotating on the Y axis this time

        when {
            position < -1 -> // This page is way off to the left
                page.alpha = (0).toFloat()

            position <= 0 -> // Rotating between 180 and 360
            {
                page.alpha = 1f
                page.rotationY = 180f * (1 - Math.abs(position) + 1)
            }
            position <= 1 -> // Rotating between -360 and -180
            {
                page.alpha = 1f
                page.rotationY = -180f * (1 - Math.abs(position) + 1)
            }
            else -> // This page is way off to the right
                page.alpha = (0).toFloat()
        }
    }
}
