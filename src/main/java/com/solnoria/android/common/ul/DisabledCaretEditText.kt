/*
 * An EditText that pins the cursor to the end of its text. Any selection elsewhere is collapsed
 * back to the end, and on Android Q and later the selection handle is replaced with an empty
 * drawable.
 */
package com.solnoria.android.common.ul

import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.os.Build
import android.text.Editable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.solnoria.android.R

open class DisabledCaretEditText : AppCompatEditText {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.editTextStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // setTextSelectHandle(Drawable) exists only from API 29, so this step is skipped on older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Hide the selection handle
            setTextSelectHandle(ShapeDrawable())
        }
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        val text: Editable? = text
        // Ensure the selection is set to the end of the Editable.
        if (text == null || selStart == text.length && selEnd == text.length) {
            super.onSelectionChanged(selStart, selEnd)
            return
        }

        // For example, with text "abc" and a tap at index 1, this becomes setSelection(3, 3). The
        // resulting callback then matches the end and goes to super.
        setSelection(text.length, text.length)
    }
}
