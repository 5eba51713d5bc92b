package com.solnoria.android.common.ul

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A ViewAnimator that can also be told which child to show by the child itself.
 */
class ViewAnimator : android.widget.ViewAnimator {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** Shows child (one of this view's children) and hides the others. */
    fun setDisplayedChild(child: View) {
        val index = indexOfChild(child)
        if (index >= 0 && index != displayedChild) displayedChild = index
    }
}
