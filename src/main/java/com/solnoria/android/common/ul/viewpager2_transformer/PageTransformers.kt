/*
 * Adapts ViewPager page transformers to the ViewPager2 PageTransformer interface. Each wrapper
 * builds one private instance of the matching ViewPager transformer when it is constructed and
 * sends every transformPage call to it with the same page and position, adding no math of its own.
 * Some of these instances come from this app's view_pager_transformer package and some from the
 * me.kungfucat.viewpagertransformers library, so changing a look means changing the class that is
 * called.
 */
package com.solnoria.android.common.ul.viewpager2_transformer

import android.view.View

import androidx.viewpager2.widget.ViewPager2

/*
 * The page transformers for ViewPager2: each moves its page the way the ViewPager transformer of
 * the same name does.
 */

class DepthPageTransformer : ViewPager2.PageTransformer {
    /**
     * This instance comes from the outside library rather than the app package, so the page moves
     * according to that library's code.
     */
    private val transformer = me.kungfucat.viewpagertransformers.DepthPageTransformer()

    /**
     * The position is passed on as given: 0 is the centred page, -1 is one page to the left and 1
     * is one page to the right, with fractions in between during a swipe.
     */
    override fun transformPage(page: View, position: Float) = transformer.transformPage(page, position)
}

class FadeTransformation : ViewPager2.PageTransformer {
    private val transformer = com.solnoria.android.common.ul.view_pager_transformer.FadeTransformation()

    override fun transformPage(page: View, position: Float) = transformer.transformPage(page, position)
}

class RotateAboutBottomTransformer : ViewPager2.PageTransformer {
    private val transformer = me.kungfucat.viewpagertransformers.RotateAboutBottomTransformer()

    override fun transformPage(page: View, position: Float) = transformer.transformPage(page, position)
}

class RotateAboutTopTransformer : ViewPager2.PageTransformer {
    private val transformer = me.kungfucat.viewpagertransformers.RotateAboutTopTransformer()

    override fun transformPage(page: View, position: Float) = transformer.transformPage(page, position)
}

class StackTransformation : ViewPager2.PageTransformer {
    private val transformer = com.solnoria.android.common.ul.view_pager_transformer.StackTransformation()

    override fun transformPage(page: View, position: Float) = transformer.transformPage(page, position)
}

/**
 * Worked example: at position -0.5 the page turns 30 * 0.5 = 15 degrees about its vertical centre,
 * and at position 1 it turns -30 degrees; translationX is reset to 0 on every call.
 */
class TabletTransformation : ViewPager2.PageTransformer {
    private val transformer = com.solnoria.android.common.ul.view_pager_transformer.TabletTransformation()

    override fun transformPage(page: View, position: Float) = transformer.transformPage(page, position)
}

class ZoomInTransformation : ViewPager2.PageTransformer {
    private val transformer = com.solnoria.android.common.ul.view_pager_transformer.ZoomInTransformation()

    override fun transformPage(page: View, position: Float) = transformer.transformPage(page, position)
}

class ZoomOutSlideTransformation : ViewPager2.PageTransformer {
    private val transformer = com.solnoria.android.common.ul.view_pager_transformer.ZoomOutSlideTransformation()

    override fun transformPage(page: View, position: Float) = transformer.transformPage(page, position)
}

/**
 * Worked example: at position 0.5 the scale is max(0.85, 1 - 0.075) = 0.925 and alpha is 0.5 +
 * 0.075 / 0.15 * 0.5 = 0.75; at 1.5 only alpha is set, to 0, and the old scale is kept.
 */
class ZoomOutTransformation : ViewPager2.PageTransformer {
    private val transformer = com.solnoria.android.common.ul.view_pager_transformer.ZoomOutTransformation()

    override fun transformPage(page: View, position: Float) = transformer.transformPage(page, position)
}
