package com.solnoria.android.common.ul

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A field for a one-time code of a fixed number of cells (six digits, as the SMS carries it). It
 * tells its listener, on every change, whether all cells are filled.
 */
class CodeEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    interface Listener {
        fun onCodeFilled(isAllFilled: Boolean)
    }

    private val cellCount = 6
    private var listener: Listener? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(cellCount))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                listener?.onCodeFilled(s?.length == cellCount)
            }
        })
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
        listener?.onCodeFilled(text?.length == cellCount)
    }
}
