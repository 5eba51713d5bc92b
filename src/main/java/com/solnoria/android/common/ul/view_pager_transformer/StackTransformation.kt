/*
 * Pages on the left scroll normally, while pages on the right are pinned in place because
 * translationX cancels their offset.
 */
package com.solnoria.android.common.ul.view_pager_transformer

import android.view.View
import androidx.viewpager.widget.ViewPager

class StackTransformation : ViewPager.PageTransformer {


    override fun transformPage(page: View, position: Float) {
        page.translationX = if (position < 0f) {
            0f
        } else {
            -page.width * position
        }
    }
}
