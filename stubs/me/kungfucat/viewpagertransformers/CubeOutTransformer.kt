/*
 * Stand-in for ViewPagerTransformers (me.kungfucat.viewpagertransformers), which the registries
 * don't serve; it is no defect. Pages turn on the outer edges of a cube; the camera sits distance
 * page widths away.
 */
package me.kungfucat.viewpagertransformers

import android.view.View
import androidx.viewpager.widget.ViewPager

class CubeOutTransformer(private val distance: Float) : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.cameraDistance = page.width * distance
        page.pivotX = if (position < 0f) page.width.toFloat() else 0f
        page.pivotY = page.height / 2f
        page.rotationY = 90f * position.coerceIn(-1f, 1f)
    }
}
