/*
 * Stand-in for ViewPagerTransformers (me.kungfucat.viewpagertransformers), which the registries
 * don't serve; it is no defect. Pages turn like windmill blades about their bottom centre;
 * direction 1 or -1 sets the way they turn.
 */
package me.kungfucat.viewpagertransformers

import android.view.View
import androidx.viewpager.widget.ViewPager

class WindmillTransformer(private val direction: Int) : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.pivotX = page.width / 2f
        page.pivotY = page.height.toFloat()
        page.rotation = direction * 90f * position.coerceIn(-1f, 1f)
    }
}
