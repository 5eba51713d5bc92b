/*
 * Reads its bounds and thumb mode from XML (defaults 0, 100, two thumbs) and starts with the whole
 * range selected. Values map linearly to x between one thumb radius from each edge; a press picks
 * the nearer thumb and every touch event moves it to the value under the finger, clamped so the
 * lowest never passes the highest.
 */
package com.solnoria.findaround.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.solnoria.findaround.R
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * A bar of whole numbers from absoluteMinValue to absoluteMaxValue with a thumb for the lowest
 * and one for the highest selected value (the filters' age and distance); singleThumb leaves
 * only the highest, the lowest staying at the bar's start.
 */
class RangeSeekBar(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val absoluteMin: Int
    private val absoluteMax: Int
    private val singleThumb: Boolean
    var selectedMinValue: Int
        private set
    var selectedMaxValue: Int
        private set
    private var dragsMin = false
    private val radius = 10 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = radius / 3 }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.RangeSeekBar)
        absoluteMin = a.getInt(R.styleable.RangeSeekBar_absoluteMinValue, 0)
        absoluteMax = a.getInt(R.styleable.RangeSeekBar_absoluteMaxValue, 100)
        singleThumb = a.getBoolean(R.styleable.RangeSeekBar_singleThumb, false)
        a.recycle()
        selectedMinValue = absoluteMin
        selectedMaxValue = absoluteMax
    }

    fun setSelectedMinValue(value: Int) {
        // The lowest stays between absoluteMin and the current highest: with bounds 0 to 100 and
        // highest 40, setSelectedMinValue(55) stores 40.
        selectedMinValue = value.coerceIn(absoluteMin, selectedMaxValue)
        invalidate()
    }

    fun setSelectedMaxValue(value: Int) {
        selectedMaxValue = value.coerceIn(selectedMinValue, absoluteMax)
        invalidate()
    }

    /**
     * Usable width runs between the two radii; the divisor is at least 1 for equal bounds. Width
     * 220, radius 10, bounds 0 to 100: value 50 gives x 110.
     */
    private fun xOf(value: Int) = radius + (width - 2 * radius) * (value - absoluteMin) / (absoluteMax - absoluteMin).coerceAtLeast(1)

    /**
     * Inverse of xOf, rounded to a whole value; an x off the track gives a value outside the
     * bounds, which the setters clamp.
     */
    private fun valueAt(x: Float) = (absoluteMin + (x - radius) / (width - 2 * radius).coerceAtLeast(1f) * (absoluteMax - absoluteMin)).roundToInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), resolveSize((radius * 3).toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val y = height / 2f
        paint.color = Color.LTGRAY
        canvas.drawLine(radius, y, width - radius, y, paint)
        paint.color = Color.rgb(0, 119, 181)
        canvas.drawLine(xOf(selectedMinValue), y, xOf(selectedMaxValue), y, paint)
        if (!singleThumb) canvas.drawCircle(xOf(selectedMinValue), y, radius, paint)
        canvas.drawCircle(xOf(selectedMaxValue), y, radius, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        if (event.action == MotionEvent.ACTION_DOWN) {
            // A tie in distance goes to the highest thumb.
            dragsMin = !singleThumb && abs(event.x - xOf(selectedMinValue)) < abs(event.x - xOf(selectedMaxValue))
            // Keeps a scrolling parent from taking over the drag.
            parent?.requestDisallowInterceptTouchEvent(true)
        }
        // With both thumbs on one value, direction decides: moving below it drags the lowest,
        // otherwise the highest, so they can part again.
        if (!singleThumb && selectedMinValue == selectedMaxValue) dragsMin = valueAt(event.x) < selectedMinValue
        if (dragsMin) setSelectedMinValue(valueAt(event.x)) else setSelectedMaxValue(valueAt(event.x))
        return true
    }
}
