/*
 * Stand-in for ViewPagerTransformers (me.kungfucat.viewpagertransformers), which the registries
 * don't serve; it is no defect. The leaving page slides off; the coming page grows and fades in
 * from behind.
 */
package me.kungfucat.viewpagertransformers

import android.view.View
import androidx.viewpager.widget.ViewPager

class DepthPageTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        when {
            position <= 0f -> {
                page.alpha = 1f
                page.translationX = 0f
                page.scaleX = 1f
                page.scaleY = 1f
            }
            position <= 1f -> {
                // Position 0.5 gives alpha 0.5 and scale 0.875.
                page.alpha = 1 - position
                page.translationX = page.width * -position
                val scale = 0.75f + 0.25f * (1 - position)
                page.scaleX = scale
                page.scaleY = scale
            }
            else -> page.alpha = 0f
        }
    }
}
