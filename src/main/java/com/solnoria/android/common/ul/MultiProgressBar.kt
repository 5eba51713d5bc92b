/*
 * Draws one segment per step, split by a gap, and animates the current segment from progress to
 * full over timePerStep seconds. start builds a linear ValueAnimator whose updates store progress
 * and redraw. Reaching 1 calls stepDone, which moves on through goTo or, on the last step, calls
 * onProgressDone. goTo, next and previous reset progress, report the new step and restart. pause
 * drops the animator but keeps progress, so start resumes from there.
 */
package com.solnoria.android.common.ul

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * The segmented timer over a story: one segment per step, the current one filling in
 * timePerStep seconds; a full segment moves on to the next step, and the last one ends the run.
 */
class MultiProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    interface ProgressStepChangeListener {
        fun onProgressStepChange(newStep: Int)
        fun onProgressDone()
    }

    private val gap = 4 * resources.displayMetrics.density
    private val donePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val restPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(100, 255, 255, 255) }
    private var steps = 0
    private var timePerStep = 5f
    private var step = 0
    private var progress = 0f
    private var listener: ProgressStepChangeListener? = null
    private var animator: ValueAnimator? = null

    fun setListener(listener: ProgressStepChangeListener?) {
        this.listener = listener
    }

    fun setTimePerStep(seconds: Float) {
        timePerStep = seconds
    }

    fun setProgressStepsCount(count: Int) {
        steps = count
        // Shrinking the count pulls the current step back to the new last one; a count of zero
        // leaves it at 0.
        if (step >= steps) step = (steps - 1).coerceAtLeast(0)
        invalidate()
    }

    /** Runs the current step on from where it stands. */
    fun start() {
        // A running animator is not replaced, so repeated calls do not stack runs.
        if (steps == 0 || animator?.isRunning == true) return
        animator = ValueAnimator.ofFloat(progress, 1f).apply {
            // The duration covers only what is left: with 5 s per step and progress 0.4, the run
            // lasts 3000 ms.
            duration = ((1f - progress) * timePerStep * 1000).toLong()
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
                if (progress >= 1f) stepDone()
            }
            start()
        }
    }

    fun pause() {
        // The listeners are removed first, so the old animator no longer writes progress or calls
        // stepDone.
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        animator = null
    }

    fun next() = goTo(step + 1)

    fun previous() = goTo(step - 1)

    /** Stops and goes back to the first step, empty. */
    fun clear() {
        pause()
        step = 0
        progress = 0f
        invalidate()
    }

    private fun stepDone() {
        pause()
        // stepDone runs inside the animator's own update callback, so it pauses before moving on.
        if (step + 1 < steps) goTo(step + 1) else listener?.onProgressDone()
    }

    private fun goTo(newStep: Int) {
        // Targets out of range are ignored, so next on the last step and previous on the first do
        // nothing.
        if (newStep < 0 || newStep >= steps) return
        pause()
        step = newStep
        progress = 0f
        invalidate()
        listener?.onProgressStepChange(step)
        start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (steps == 0) return
        // Example: 300 px, 3 steps and a gap of 8 px give segments of (300-16)/3, about 94.7 px.
        val width = (width - gap * (steps - 1)) / steps
        for (i in 0 until steps) {
            val left = i * (width + gap)
            canvas.drawRect(left, 0f, left + width, height.toFloat(), restPaint)
            // Earlier segments are full, the current one fills to progress, and later ones show
            // only the dim colour.
            val filled = when {
                i < step -> 1f
                i == step -> progress
                else -> 0f
            }
            if (filled > 0f) canvas.drawRect(left, 0f, left + width * filled, height.toFloat(), donePaint)
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the animation once the view leaves the window.
        pause()
        super.onDetachedFromWindow()
    }
}
