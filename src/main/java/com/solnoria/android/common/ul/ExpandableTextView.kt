package com.solnoria.android.common.ul

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

/**
 * A text that opens and closes on a tap; the listener decides what open and closed look like
 * (the screens set the number of lines).
 */
class ExpandableTextView : AppCompatTextView {

    interface OnExpandStateChangeListener {
        fun onExpandStateChanged(textView: TextView?, isExpanded: Boolean)
    }

    private var expanded = false
    private var listener: OnExpandStateChangeListener? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        setOnClickListener {
            expanded = !expanded
            listener?.onExpandStateChanged(this, expanded)
        }
    }

    fun setOnExpandStateChangeListener(listener: OnExpandStateChangeListener?) {
        this.listener = listener
    }
}
