/*
 * A Spinner that can load its options from an XML text array through the SpinnerCustom styleable,
 * or from code through setData. Both paths wrap the strings in an ArrayAdapter using
 * layout_item_spinner.
 */
package com.solnoria.android.common.ul

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.Spinner

import solnoria.com.core_app.utils.isNotNullAndEmpty

import com.solnoria.android.R

class SpinnerCustom: Spinner {
    /**
     * Secondary constructors assign this before calling init, so init can read the XML attributes.
     * The one-argument constructor leaves it null, so no XML options load.
     */
    var attrs: AttributeSet? = null
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.attrs = attrs
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.attrs = attrs
        init()
    }

    private fun init() {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.SpinnerCustom)
            // first attribute of the SpinnerCustom styleable
            val arrayCharSequence = typedArray.getTextArray(0)
            if (arrayCharSequence.isNotNullAndEmpty()) {
                // The CharSequence entries become plain Strings for the ArrayAdapter, which drops
                // any text styling.
                val arrayList = arrayCharSequence.map { it.toString() }

                adapter = ArrayAdapter(context, R.layout.layout_item_spinner, arrayList)
                typedArray.recycle()
            }
        }
    }

    /**
     * Replaces any adapter built from XML.
     */
    fun setData(data: List<String>) {
        adapter = ArrayAdapter(context, R.layout.layout_item_spinner, data)
    }
}
