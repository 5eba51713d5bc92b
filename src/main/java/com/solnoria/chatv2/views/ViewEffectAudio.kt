/*
 * An audio level effect made of three 3dp bars in a bottom-aligned horizontal row, 12, 8 and 16dp
 * tall, that stretch and shrink vertically. Each bar has its own ScaleAnimation pivoting on its
 * bottom edge, running 300ms per leg and reversing forever. startEffect starts the first two bars
 * at once and the third after 200ms. effectToken lets stopEffect, or a newer startEffect, void a
 * third-bar start that is still pending.
 */
package com.solnoria.chatv2.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.getIntDimen
import com.solnoria.chatv2.R

class ViewEffectAudio :  LinearLayout  {

    /**
     * Width scale stays 1 and the pivot is the bar's bottom-left, so only the top edge moves; the
     * 12dp bar drops to 2.4dp and back.
     */
    private var scaleAnimate1: ScaleAnimation = ScaleAnimation(
        1f, 1f, 1f, 0.2f,
        ScaleAnimation.RELATIVE_TO_SELF, 0f, ScaleAnimation.RELATIVE_TO_SELF, 1f
    )

    /**
     * Starts at half height and grows to 1.5 times, so the 8dp bar swings between 4 and 12dp and
     * grows while the first bar shrinks.
     */
    private var scaleAnimate2: ScaleAnimation = ScaleAnimation(
        1f, 1f, 0.5f, 1.5f,
        ScaleAnimation.RELATIVE_TO_SELF, 0f, ScaleAnimation.RELATIVE_TO_SELF, 1f
    )

    private var scaleAnimate3: ScaleAnimation = ScaleAnimation(
        1f, 1f, 1f, 0.2f,
        ScaleAnimation.RELATIVE_TO_SELF, 0f, ScaleAnimation.RELATIVE_TO_SELF, 1f
    )

    private var view1: View? = null
    private var view2: View? = null
    private var view3: View? = null

    private var effectToken = 0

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

    private fun init(attrs: AttributeSet?) {
        // Bottom gravity lines bars of different heights up on one baseline above the bottom
        // padding.
        this.apply {
            orientation = HORIZONTAL
            gravity = Gravity.BOTTOM
            setPadding(0, 0, 0, R.dimen._2dp.getIntDimen())
        }
        view1 = View(context).apply {
            layoutParams = LayoutParams(R.dimen._3dp.getIntDimen(), R.dimen._12dp.getIntDimen())
            background = getDrawable(R.drawable.bg_effect_record_audio)
        }

        view2 = View(context).apply {
            layoutParams = LayoutParams(R.dimen._3dp.getIntDimen(), R.dimen._8dp.getIntDimen()).apply {
                leftMargin = R.dimen._3dp.getIntDimen()
            }
            background = getDrawable(R.drawable.bg_effect_record_audio)
        }

        view3 = View(context).apply {
            layoutParams =
                LayoutParams(R.dimen._3dp.getIntDimen(), R.dimen._16dp.getIntDimen()).apply {
                    leftMargin = R.dimen._3dp.getIntDimen()
                }
            background = getDrawable(R.drawable.bg_effect_record_audio)
        }
        addView(view1)
        addView(view2)
        addView(view3)


        setupAnimation()
    }

    private fun setupAnimation() {
        scaleAnimate1.apply {
            // With REVERSE and INFINITE, each 300ms leg runs forward and the next runs back, so
            // one full bounce takes 600ms.
            duration = 300
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
        scaleAnimate2.apply {
            duration = 300
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
        scaleAnimate3.apply {
            duration = 300
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
    }

    fun startEffect() {
        view1?.startAnimation(scaleAnimate1)
        view2?.startAnimation(scaleAnimate2)

        // Each start takes a new token, and the delayed block starts the third bar only if no
        // start or stop has changed the counter since. For example, a start takes 1 and a stop
        // within 200ms makes it 2, so the block sees 1 != 2 and does nothing.
        val token = ++effectToken
        delay(200){
            if (token == effectToken) view3?.startAnimation(scaleAnimate3)
        }
    }

    fun stopEffect() {

        // Bumping the counter before cancelling voids any third-bar start still waiting in delay.
        effectToken++
        scaleAnimate1.cancel()
        scaleAnimate2.cancel()
        scaleAnimate3.cancel()
    }
}
