/*
 * An EditText for number entry that groups digits with commas and caps the value at a maximum as
 * the user types. init reads the styled maxNumber and typeNumber attributes, sets the keyboard
 * type and attaches the watcher. The watcher strips commas, clamps the value to the shared max
 * field, rewrites the text through formatNumber and puts the cursor at the end. setMaxValue
 * updates max and clamps the current text at once, and the getters parse the displayed text. The
 * context-only constructor skips init, so max stays null and no watcher is attached.
 */
package solnoria.com.core_app.ul

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import solnoria.com.core_app.R
import solnoria.com.core_app.utils.cleanToDecimal
import solnoria.com.core_app.utils.cleanToDouble
import solnoria.com.core_app.utils.minOf
import solnoria.com.core_app.utils.replaceFirst
import solnoria.com.core_app.utils.replaceLast
import solnoria.com.core_app.utils.value
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt

class NumberEditText : FontEditText {
    companion object{
        /**
         * Default ceiling, used when the maxNumber attribute is absent and as the upper bound for
         * setMaxValue.
         */
        private const val ONE_BILLION_BILLION = 999999999999999999f
    }
    private var max:BigDecimal? = null
    /**
     * Number of fraction digits formatNumber keeps after the decimal point.
     */
    private var numOfDecimal = 2

    constructor(context: Context):super(context)
    constructor(context: Context, attrs: AttributeSet):super(context,attrs){
        init(attrs)
    }
    constructor(context: Context, attrs: AttributeSet,defStyle:Int):super(context,attrs,defStyle){
        init(attrs)
    }

    private fun init(attrs :AttributeSet){

        val array = context.obtainStyledAttributes(attrs, R.styleable.NumberEditText)

        val maxNumber = array.getFloat(R.styleable.NumberEditText_maxNumber, ONE_BILLION_BILLION)
        max = BigDecimal(maxNumber.toString())
        // 1 gives a digits-only keyboard, 2 also allows a decimal point, and any other value falls
        // back to digits only.
        val typeNumber = array.getInt(R.styleable.NumberEditText_typeNumber, 1)
        addTextChangedListener(textChangedListener)
        inputType = when(typeNumber){
            1->InputType.TYPE_CLASS_NUMBER
            2->InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
            else->InputType.TYPE_CLASS_NUMBER
        }
        array.recycle()
    }


    fun setMaxValue(max: BigDecimal) {
        val finalMax = minOf(max,BigDecimal(ONE_BILLION_BILLION.toString()))
        this.max = finalMax
        getBigDecimal()?.apply {
            // compareTo returning 1 means the current value is above the new max. setText then
            // fires the watcher, which regroups the text.
            if (compareTo(finalMax)==1){
                setText(finalMax.stripTrailingZeros().toPlainString())
            }
        }

    }

    /**
     * Empty text returns zero only when the flag is set; otherwise the displayed, comma-grouped
     * text goes through cleanToDecimal.
     */
    fun getBigDecimal(ifEmptyReturnZero: Boolean = false): BigDecimal? {
        if (ifEmptyReturnZero&&text?.isEmpty().value()){
            return BigDecimal.ZERO
        }
        return text.toString().cleanToDecimal()
    }

    fun getDouble(ifEmptyReturnZero: Boolean = false): Double? {
        if (ifEmptyReturnZero&&text?.isEmpty().value()){
            return 0.0
        }
        return text.toString().cleanToDouble()
    }

    fun getInt(ifEmptyReturnZero: Boolean = false): Int? {
        if (ifEmptyReturnZero&&text?.isEmpty().value()){
            return 0
        }
        // roundToInt rounds to the nearest integer, with ties going up, so 2.5 becomes 3.
        return text.toString().cleanToDouble()?.roundToInt()
    }


    private val textChangedListener = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable?) {
            // Detach while reformatting so setText does not re-trigger this watcher
            removeTextChangedListener(this)
            // Commas are removed so the grouped text can parse again, so "1,234.5" becomes
            // "1234.5".
            var text = s.toString().replace(",", "")
            // Empty or unparseable text is left as typed.
            if (text.isNotEmpty() && text.toBigDecimalOrNull() != null) {

                max?.let {
                    if (BigDecimal(text).compareTo(it) > 0) {
                        text = it.stripTrailingZeros().toPlainString()
                    }
                }

                setText(formatNumber(text))
                // The cursor moves to the end because grouping changes the text length.
                setSelection(this@NumberEditText.text?.length.value())
            }

            // The watcher is reattached on every path, including text that did not parse.
            addTextChangedListener(this)
        }
    }



    private fun formatNumber(s: String): String {
        val symbols = DecimalFormatSymbols(Locale.getDefault())
        symbols.decimalSeparator = '.'
        symbols.groupingSeparator = ','
        // This pattern only formats the integer part. The fraction part is cut separately below.
        val df = DecimalFormat("###,###.##", symbols)
        val x = StringBuilder(s)
        val splits = s.split(".")

        splits.getOrNull(0)?.let { firstString ->
            try {
                // BigDecimal("1234567") formats as "1,234,567", which then replaces the ungrouped
                // digits in the builder.
                val firstNum = df.format(BigDecimal(firstString))
                x.replaceFirst(firstString, firstNum)
            } catch (e: NumberFormatException) {
                println("numberedit: ${e.localizedMessage}")
            }

        }

        // Truncate the fractional part to numOfDecimal digits
        splits.getOrNull(1)?.let { secondString ->
            x.replaceLast(secondString, secondString.take(numOfDecimal.value(2)))
        }

        // For "1234567.891", the fraction "891" is cut to "89" by take(2).
        return x.toString()
    }
}
