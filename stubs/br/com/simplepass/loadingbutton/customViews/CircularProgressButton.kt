/*
 * Stand-in for LoadingButton (br.com.simplepass.loadingbutton), which the registries don't serve;
 * it is no defect. startMorphAnimation shrinks the button to a circle with a spinning arc,
 * revertAnimation grows it back, restores the text and then calls back.
 */
package br.com.simplepass.loadingbutton.customViews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

open class CircularProgressButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    private var morphed = false
    private var savedText: CharSequence? = null
    private var savedLayoutWidth = 0
    private var savedWidth = 0
    private var angle = 0f
    private val arcBounds = RectF()
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
    }
    private val spinner = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 1000
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            angle = it.animatedValue as Float
            invalidate()
        }
    }

    fun startMorphAnimation() {
        if (morphed) return
        morphed = true
        savedText = text
        savedLayoutWidth = layoutParams.width
        savedWidth = width
        text = ""
        animateWidth(width, height) { if (morphed) spinner.start() }
    }

    fun revertAnimation(onAnimationEndListener: () -> Unit = {}) {
        if (!morphed) {
            onAnimationEndListener()
            return
        }
        morphed = false
        spinner.cancel()
        animateWidth(width, savedWidth) {
            layoutParams.width = savedLayoutWidth
            requestLayout()
            text = savedText
            onAnimationEndListener()
        }
    }

    private fun animateWidth(from: Int, to: Int, onEnd: () -> Unit) {
        ValueAnimator.ofInt(from, to).apply {
            duration = 300
            addUpdateListener {
                layoutParams.width = it.animatedValue as Int
                requestLayout()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) = onEnd()
            })
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (morphed && spinner.isRunning) {
            val inset = height / 4f
            arcBounds.set(width / 2f - inset, height / 2f - inset, width / 2f + inset, height / 2f + inset)
            arcPaint.color = currentTextColor
            canvas.drawArc(arcBounds, angle, 270f, false, arcPaint)
        }
    }
}
