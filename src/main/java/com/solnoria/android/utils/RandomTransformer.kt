/*
 * Acts as a ViewPager page transformer that picks one animation at random when it is constructed
 * and applies it to every page afterwards.
 */
package com.solnoria.android.utils

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.solnoria.android.common.ul.HingeTransformation
import java.util.Random
import me.kungfucat.viewpagertransformers.DefaultTransformer
import me.kungfucat.viewpagertransformers.DepthPageTransformer
import me.kungfucat.viewpagertransformers.RaiseFromCenterTransformer
import me.kungfucat.viewpagertransformers.RotateAboutBottomTransformer
import me.kungfucat.viewpagertransformers.ScaleTransformer
import me.kungfucat.viewpagertransformers.WindmillTransformer
import me.kungfucat.viewpagertransformers.ZoomOutPageTransformer

class RandomTransformer : ViewPager.PageTransformer {
    private var transformer: ViewPager.PageTransformer = DefaultTransformer()

    init {
        transformer = HingeTransformation()

        // nextInt(7) returns 0 to 6 and each value has a branch, so every instance ends up with
        // one of seven transformers. A pager keeps the same effect until a new RandomTransformer
        // is set on it.
        when (Random().nextInt(7)) {
            0 -> transformer = ScaleTransformer()
            1 -> transformer = WindmillTransformer(1)
            2 -> transformer = ZoomOutPageTransformer(true)
            3 -> transformer = DepthPageTransformer()
            4 -> transformer = RotateAboutBottomTransformer()
            5 -> transformer = RaiseFromCenterTransformer()

            6 -> transformer = HingeTransformation()
        }
    }

    /**
     * Delegates unchanged, so page and position reach the chosen transformer exactly as ViewPager
     * supplies them. Position is 0 for the centred page, -1 for one page to the left and 1 for one
     * page to the right.
     */
    override fun transformPage(page: View, position: Float) {
        transformer.transformPage(page, position)
    }
}
