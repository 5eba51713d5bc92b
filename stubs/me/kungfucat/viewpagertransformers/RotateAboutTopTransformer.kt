/*
 * Stand-in for ViewPagerTransformers (me.kungfucat.viewpagertransformers), which the registries
 * don't serve; it is no defect. Pages swing about their top centre, 15 degrees for a whole page.
 */
package me.kungfucat.viewpagertransformers

import android.view.View
import androidx.viewpager.widget.ViewPager

class RotateAboutTopTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.pivotX = page.width / 2f
        page.pivotY = 0f
        page.rotation = -15f * position
    }
}
