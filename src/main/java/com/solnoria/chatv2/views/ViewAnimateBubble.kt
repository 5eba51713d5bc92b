/*
 * A pulsing indicator built from two 10dp red circles stacked at the center of the frame. Each
 * circle has its own animation set. The set scales the circle from its center to three times its
 * size while fading alpha from 1 to 0.1 over 2 seconds, repeating without end. startAnimate shows
 * the frame, starts the first circle at once and starts the second through delay with 800, so the
 * pulses are staggered. stopAnimate hides the frame and cancels both sets.
 */
package com.solnoria.chatv2.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone
import com.solnoria.chatv2.R

class ViewAnimateBubble : FrameLayout {
    constructor(context: Context) : super(context) {
        init(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(attrs)
    }

    /**
     * Passing false lets the children keep their own interpolators. Repeat counts are set on each
     * child because the set itself is not given one.
     */
    private var animation1: AnimationSet = AnimationSet(false)
    private var animation2: AnimationSet = AnimationSet(false)

    /**
     * Kotlin runs these property initializers right after the super constructor, before the
     * constructor body calls init, so both views exist when init configures them.
     */
    private val view1 = View(context)
    private val view2 = View(context)

    private fun init(attrs: AttributeSet?) {
        setupAnimation()


        val lp = LayoutParams(
            UIUtils.dpToPx(10),
            UIUtils.dpToPx(10)
        )

        lp.gravity = Gravity.CENTER
        view1.layoutParams = lp
        view1.background = getDrawable(R.drawable.bg_circle_red)

        val lp2 = LayoutParams(
            UIUtils.dpToPx(10),
            UIUtils.dpToPx(10)
        )

        lp2.gravity = Gravity.CENTER
        view2.layoutParams = lp2
        view2.background = getDrawable(R.drawable.bg_circle_red)

        addView(view1)
        addView(view2)
    }

    private fun setupAnimation() {
        // Pivots at 0.5 relative to self keep the circle centered while it grows, so a 10dp circle
        // ends each cycle at 30dp.
        val scaleAnimation1 =
            ScaleAnimation(
                1f, 3f, 1f, 3f,
                ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f
            )

        scaleAnimation1.duration = 2_000
        scaleAnimation1.repeatCount = Animation.INFINITE
        animation1.addAnimation(scaleAnimation1)
        val alphaAnimation =
            AlphaAnimation(1f, .1f)
        alphaAnimation.duration = 2_000
        alphaAnimation.repeatCount = Animation.INFINITE
        animation1.addAnimation(alphaAnimation)

        // Built the same as the first set, so the two circles look alike and differ only by start
        // time.
        val scaleAnimation2 =
            ScaleAnimation(
                1f, 3f, 1f, 3f,
                ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, .5f
            )

        scaleAnimation2.duration = 2_000
        scaleAnimation2.repeatCount = Animation.INFINITE
        animation2.addAnimation(scaleAnimation2)
        val alphaAnimation2 =
            AlphaAnimation(1f, .1f)
        alphaAnimation2.duration = 2_000
        alphaAnimation2.repeatCount = Animation.INFINITE
        animation2.addAnimation(alphaAnimation2)

    }

    fun startAnimate() {
        visible()
        view1.startAnimation(animation1)
        delay(800) {
            view2.startAnimation(animation2)
        }
    }

    fun stopAnimate() {
        gone()
        animation1.cancel()
        animation2.cancel()
    }


}
