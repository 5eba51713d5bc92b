/*
 * Stand-in for ViewPagerTransformers (me.kungfucat.viewpagertransformers), which the registries
 * don't serve; it is no defect. Pages off the centre zoom out to 85 % and, when fade is on, fade
 * to half.
 */
package me.kungfucat.viewpagertransformers

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class ZoomOutPageTransformer(private val fade: Boolean) : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val offset = abs(position).coerceAtMost(1f)
        val scale = 1 - 0.15f * offset
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = if (fade) 1 - 0.5f * offset else 1f
    }
}
