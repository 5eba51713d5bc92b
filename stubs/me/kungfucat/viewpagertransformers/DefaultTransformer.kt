/*
 * Stand-in for ViewPagerTransformers (me.kungfucat.viewpagertransformers), which the registries
 * don't serve; it is no defect. The plain slide: every page shown as it is.
 */
package me.kungfucat.viewpagertransformers

import android.view.View
import androidx.viewpager.widget.ViewPager

class DefaultTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = 1f
        page.scaleX = 1f
        page.scaleY = 1f
        page.rotation = 0f
        page.translationX = 0f
    }
}
