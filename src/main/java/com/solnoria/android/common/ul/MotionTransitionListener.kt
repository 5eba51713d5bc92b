package com.solnoria.android.common.ul

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * MotionLayout.TransitionListener whose callbacks do nothing unless overridden, so a screen
 * implements only those it needs.
 */
interface MotionTransitionListener : MotionLayout.TransitionListener {

    override fun onTransitionStarted(p0: MotionLayout?, p1: Int, p2: Int) {}

    override fun onTransitionChange(p0: MotionLayout?, p1: Int, p2: Int, p3: Float) {}

    override fun onTransitionCompleted(p0: MotionLayout?, p1: Int) {}

    override fun onTransitionTrigger(p0: MotionLayout?, p1: Int, p2: Boolean, p3: Float) {}
}
