/*
 * Keeps each page fixed in place and rotates it about its top-left corner. The outgoing page fades
 * as it swings, so position -0.5 gives alpha 0.5 and rotation 45.
 */
package com.solnoria.android.common.ul

import android.view.View
import androidx.viewpager.widget.ViewPager

class HingeTransformation : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = -position * page.width
        page.pivotX = 0f
        page.pivotY = 0f
        when {
            position < -1 -> page.alpha = 0f
            position <= 0 -> {
                page.alpha = 1 - Math.abs(position)
                page.rotation = 90 * Math.abs(position)
            }
            position <= 1 -> {
                page.alpha = 1f
                page.rotation = 0f
            }
            else -> page.alpha = 0f
        }
    }
}
