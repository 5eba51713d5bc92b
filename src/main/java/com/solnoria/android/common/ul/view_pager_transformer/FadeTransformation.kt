/*
 * Cancels the pager's slide so pages stay in place and cross-fade; alpha drops linearly, e.g.
 * position 0.25 gives 0.75.
 */
package com.solnoria.android.common.ul.view_pager_transformer

import android.view.View
import androidx.viewpager.widget.ViewPager

class FadeTransformation : ViewPager.PageTransformer {


    override fun transformPage(page: View, position: Float) {
        page.translationX = -position * page.width
        page.alpha = 1 - Math.abs(position)
    }
}
