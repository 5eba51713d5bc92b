/*
 * Splits the view's width into one equal cell per step icon, draws a circle in each, and joins
 * neighbouring circles with lines. selectedStep decides which circles and lines take the done
 * colour. setSteps loads the icons and resets the selection to 0, and next and jump move it only
 * within range before redrawing. A finger lifted over a cell at or before the selection reports
 * that cell's index.
 */
package com.solnoria.android.common.ul

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.core.content.ContextCompat

/**
 * A row of step icons joined by a line, for multi-step screens (checkout): the steps up to the
 * selected one are drawn in the accent colour, the rest in grey. next() and jump() move the
 * selection; a tap on a step already reached tells the listener its index.
 */
class ImageSteps : View {

    private var icons: List<Drawable> = emptyList()
    var selectedStep = 0
        private set
    private var listener: ((step: Int?) -> Unit)? = null

    private val doneColor = Color.parseColor("#FF1678")
    private val todoColor = Color.parseColor("#BDBDBD")
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = 2 * resources.displayMetrics.density
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setSteps(vararg iconIds: Int) {
        // mapNotNull drops drawables that fail to load, so there may be fewer icons than ids.
        // mutate keeps the white tint off other users of the same resource.
        icons = iconIds.toList().mapNotNull { ContextCompat.getDrawable(context, it)?.mutate() }
        selectedStep = 0
        invalidate()
    }

    fun setOnSelectStepListener(listener: ((step: Int?) -> Unit)?) {
        this.listener = listener
    }

    fun next() {
        if (selectedStep < icons.size - 1) jump(selectedStep + 1)
    }

    fun jump(step: Int) {
        if (step in icons.indices) {
            selectedStep = step
            invalidate()
        }
    }

    private fun stepWidth() = if (icons.isEmpty()) 0f else width.toFloat() / icons.size

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && icons.isNotEmpty()) {
            // Example: a width of 300 with 3 icons gives cells of 100, and a lift at x=250 maps to
            // step 2. coerceIn catches touches past either edge.
            val step = (event.x / stepWidth()).toInt().coerceIn(0, icons.size - 1)
            // Steps past the selection are not reported. Returning true for every event keeps the
            // gesture here, so ACTION_UP arrives.
            if (step <= selectedStep) listener?.invoke(step)
            performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (icons.isEmpty()) return
        val cell = stepWidth()
        val cy = height / 2f
        // The radius is 80% of half the smaller of cell width and height, e.g. a cell of 100 and a
        // height of 60 give 24.
        val radius = minOf(cell, height.toFloat()) / 2f * 0.8f
        for (i in 1 until icons.size) {
            linePaint.color = if (i <= selectedStep) doneColor else todoColor
            // The line runs from the right edge of circle i-1 to the left edge of circle i. It
            // takes the done colour once step i is reached.
            canvas.drawLine(cell * (i - 0.5f) + radius, cy, cell * (i + 0.5f) - radius, cy, linePaint)
        }
        icons.forEachIndexed { i, icon ->
            val cx = cell * (i + 0.5f)
            circlePaint.color = if (i <= selectedStep) doneColor else todoColor
            canvas.drawCircle(cx, cy, radius, circlePaint)
            // The icon fills a square reaching 60% of the radius each way from the centre.
            val half = (radius * 0.6f).toInt()
            icon.setBounds(cx.toInt() - half, cy.toInt() - half, cx.toInt() + half, cy.toInt() + half)
            icon.setTint(Color.WHITE)
            icon.draw(canvas)
        }
    }
}
