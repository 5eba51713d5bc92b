/*
 * Gives empty bodies for all four animation callbacks, so subclasses override only the ones they
 * need.
 */
package com.solnoria.android.common.ul

import android.animation.Animator

open class YoYoAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

}
