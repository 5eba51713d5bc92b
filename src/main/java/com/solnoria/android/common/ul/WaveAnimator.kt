package com.solnoria.android.common.ul

import android.animation.ObjectAnimator
import android.view.View
import com.daimajia.androidanimations.library.BaseViewAnimator

/**
 * The wave of a photo's tag markers: the icon swells and settles back twice.
 */
class WaveAnimator : BaseViewAnimator() {

    override fun prepare(target: View) {
        animatorAgent.playTogether(
            ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.3f, 1f, 1.3f, 1f),
            ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.3f, 1f, 1.3f, 1f)
        )
    }
}
