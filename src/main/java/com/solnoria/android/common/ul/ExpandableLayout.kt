package com.solnoria.android.common.ul

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A layout that folds its content away and unfolds it again (toggle), animating its height. It
 * starts collapsed. The listener hears the expansion fraction (0 folded, 1 open) and the state:
 * COLLAPSED, COLLAPSING, EXPANDING or EXPANDED.
 */
class ExpandableLayout : FrameLayout {

    companion object {
        const val COLLAPSED = 0
        const val COLLAPSING = 1
        const val EXPANDING = 2
        const val EXPANDED = 3
        private const val DURATION = 300L
    }

    private var expansion = 0f
    private var state = COLLAPSED
    private var animator: ValueAnimator? = null
    private var listener: ((expansionFraction: Float, state: Int) -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    val isExpanded: Boolean get() = state == EXPANDING || state == EXPANDED

    fun setOnExpansionUpdateListener(listener: ((expansionFraction: Float, state: Int) -> Unit)?) {
        this.listener = listener
    }

    fun toggle() {
        animator?.cancel()
        val target = if (isExpanded) 0f else 1f
        state = if (target == 1f) EXPANDING else COLLAPSING
        animator = ValueAnimator.ofFloat(expansion, target).apply {
            duration = DURATION
            addUpdateListener {
                setExpansion(it.animatedValue as Float)
            }
            start()
        }
    }

    fun expand() {
        if (!isExpanded) toggle()
    }

    fun collapse() {
        if (isExpanded) toggle()
    }

    /**
     * Opens (true) or folds (false) the content at once, without the animation of toggle.
     */
    fun setExpanded(expanded: Boolean) {
        animator?.cancel()
        state = if (expanded) EXPANDING else COLLAPSING
        setExpansion(if (expanded) 1f else 0f)
    }

    private fun setExpansion(value: Float) {
        expansion = value
        if (value == 0f && state != EXPANDING) state = COLLAPSED else if (value == 1f && state != COLLAPSING) state = EXPANDED
        visibility = if (value == 0f) GONE else VISIBLE
        requestLayout()
        listener?.invoke(value, state)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, Math.round(measuredHeight * expansion))
    }
}
