/*
 * Rewrites an EditText's number with toFormatCurrencyWithDot as the user types, and reports the
 * amount plus feeAmount to valueInput. afterTextChanged detaches the watcher while it rewrites the
 * text and reattaches it afterwards. getCleanedValue strips the dots to read the plain number
 * back.
 */
package com.solnoria.android.common.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import solnoria.com.core_app.utils.toFormatCurrencyWithDot

class NumberTextWatcherForThousand(
    private val editText: EditText,
    private val feeAmount: Long = 0L,
    var valueInput: ((String) -> Unit)? = null
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // Without detaching, setText below would call afterTextChanged again and recurse.
        editText.removeTextChangedListener(this)
        if(editText.text.toString().isNotEmpty()) {
            var result = editText.text.toString().replace(".", "")
            // Drop trailing characters until the rest parses as a number
            while (result.isNotEmpty() && result.toLongOrNull() == null){
                // For example, "1.234x" becomes "1234x" and then "1234". Digit strings too long
                // for Long are trimmed until they fit. If nothing remains, the text and callback
                // are left untouched.
                result = result.substring(0,(result.length -1))
            }
            result.toLongOrNull()?.also {
                editText.setText(it.toFormatCurrencyWithDot(""))
                // setText resets the cursor, so it is moved back to the end.
                editText.setSelection(editText.text.length)
                valueInput?.invoke((it + feeAmount).toFormatCurrencyWithDot(""))
            }
        }else{
            valueInput?.invoke("0")
        }
        editText.addTextChangedListener(this)
    }

    companion object {
        fun getCleanedValue(editText: EditText): Long? {
            return editText.text.toString().replace(".", "").toLongOrNull()
        }
    }
}
