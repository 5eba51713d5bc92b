/*
 * Draws a light-gray full ring, then over it a blue round-capped arc that starts at twelve o'clock
 * and sweeps clockwise by the share progress / progressMax; each setter stores its value and
 * redraws.
 */
package com.solnoria.chatv2.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise from the top in proportion to progress / progressMax.
 */
class CircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progressMax = 100f
    private var progress = 0f
    private val stroke = 3 * resources.displayMetrics.density
    private val rect = RectF()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = Color.LTGRAY
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
        color = Color.rgb(0x1E, 0x88, 0xE5)
    }

    fun setProgressMax(max: Number) {
        progressMax = max.toFloat()
        invalidate()
    }

    fun setProgress(value: Number) {
        // Clamps against the current max, so setProgressMax should come first: with max 100,
        // setProgress(150) stores 100.
        progress = value.toFloat().coerceIn(0f, progressMax)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Insets the oval by half the stroke so the line's outer edge stays inside the view.
        rect.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2)
        canvas.drawOval(rect, backgroundPaint)
        if (progressMax > 0) {
            // The sweep is 360 times the share: progress 25 of 100 gives a 90 degree arc ending at
            // three o'clock.
            canvas.drawArc(rect, -90f, 360f * progress / progressMax, false, progressPaint)
        }
    }
}
