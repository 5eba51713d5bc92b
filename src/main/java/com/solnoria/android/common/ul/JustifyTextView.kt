package com.solnoria.android.common.ul

import android.content.Context
import android.graphics.text.LineBreaker
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A TextView whose lines are justified (spread to both edges), where the platform can do it
 * (API 26 and later); older devices show the text left-aligned.
 */
open class JustifyTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        justify()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        justify()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        justify()
    }

    private fun justify() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            justificationMode = LineBreaker.JUSTIFICATION_MODE_INTER_WORD
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            @Suppress("WrongConstant")
            justificationMode = 1
        }
    }
}
