package com.solnoria.android.common.ul.viewpager2_transformer

import android.view.View

import androidx.viewpager2.widget.ViewPager2

/*
 * The flip page transformers for ViewPager2: each moves its page the way the ViewPager transformer of
 * the same name does.
 */

class FlipHorizontalTransformation : ViewPager2.PageTransformer {
    private val transformer = com.solnoria.android.common.ul.view_pager_transformer.FlipHorizontalTransformation()

    override fun transformPage(page: View, position: Float) = transformer.transformPage(page, position)
}

class FlipVerticalTransformation : ViewPager2.PageTransformer {
    private val transformer = com.solnoria.android.common.ul.view_pager_transformer.FlipVerticalTransformation()

    override fun transformPage(page: View, position: Float) = transformer.transformPage(page, position)
}
