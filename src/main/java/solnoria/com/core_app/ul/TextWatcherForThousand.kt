package solnoria.com.core_app.ul

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class TextWatcherForThousand(editText: EditText) : TextWatcher {

    private var editTextWeak: WeakReference<EditText>? = WeakReference(editText)

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    /**
     * Strips the dots and regroups the digits. For example, "12345" becomes "12,345" and then
     * "12.345". Input other than digits and dots throws NumberFormatException.
     */
    override fun afterTextChanged(s: Editable) {
        val originalString = s.toString()
        if (originalString.isNotEmpty()) {
            val replaceable = originalString.replace(SIGN, "")//Remove dot

            //Format with "," as thousands separator, then swap it for .
            val formatCurrency = DecimalFormat("#,###,###", DecimalFormatSymbols(Locale.US)).format(replaceable.toDouble())
            val result = formatCurrency.replace(",", SIGN)//Replace , with .


            // The watcher is removed first, since setText would otherwise re-enter
            // afterTextChanged over and over.
            editTextWeak?.get()?.let {
                //Set the text removing the watcher
                it.removeTextChangedListener(this)

                //Set the text
                it.setText(result)

                //Place the cursor at the end of text
                it.setSelection(result.length)

                //Restore the watcher
                it.addTextChangedListener(this)
            }
        }

    }

    companion object {
        const val SIGN = "."

        /**
         * Reverses the formatting: "12.345" gives 12345. An empty string throws
         * NumberFormatException.
         */
        fun getNumber(formatNumber: String) = run {
            formatNumber.replace(SIGN, "").toLong()
        }
    }
}
