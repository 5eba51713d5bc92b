/*
 * Stand-in for ViewPagerTransformers (me.kungfucat.viewpagertransformers), which the registries
 * don't serve; it is no defect. Pages grow out of the centre as they come in and shrink into it as
 * they leave.
 */
package me.kungfucat.viewpagertransformers

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class RaiseFromCenterTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val scale = if (abs(position) >= 1f) 0f else 1 - abs(position)
        page.pivotX = page.width / 2f
        page.pivotY = page.height / 2f
        page.scaleX = scale
        page.scaleY = scale
        page.alpha = scale
    }
}
