package com.solnoria.android.common.ul

import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * MotionLayout.TransitionListener whose callbacks do nothing unless overridden, so a screen
 * implements only those it needs.
 */
interface MotionTransitionListener : MotionLayout.TransitionListener {

    override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {}

    override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {}

    override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {}

    override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {}
}
