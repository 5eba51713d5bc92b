/*
 * A FrameLayout that inflates view_input_commission into itself and exposes a title plus a numeric
 * commission field that can be read or written as Double or Int. When created from XML, the title
 * comes from index 0 of the InputCommissionView styleable; setTitle can replace it later.
 */
package com.solnoria.android.broker.config_commission.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.NumberEditText
import solnoria.com.core_app.utils.value
import com.solnoria.android.broker.R

class InputCommissionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        inflate(context, R.layout.view_input_commission, this)
        attrs?.let {
            // The typed array is recycled after use, as Android requires for
            // obtainStyledAttributes.
            context.obtainStyledAttributes(it, com.solnoria.android.R.styleable.InputCommissionView).apply {
                val title = getString(0)
                // A missing title attribute goes through value() before display.
                findViewById<FontTextView>(R.id.tvTitle).text = title.value()
                recycle()
            }
        }
    }

    fun setTitle(title: String) {
        findViewById<FontTextView>(R.id.tvTitle).text = title
    }

    fun setCommissionDouble(commission: Double) {
        // Double.toString always writes a decimal point, so 5.0 shows as "5.0", while
        // setCommissionInt(5) shows "5".
        findViewById<NumberEditText>(R.id.etCommission).setText(commission.toString())
    }

    fun setCommissionInt(commission: Int) {
        findViewById<NumberEditText>(R.id.etCommission).setText(commission.toString())
    }

    fun getCommissionDouble(): Double? {
        // Uses the same getDouble(true) call that the shop dialog uses for its field.
        return findViewById<NumberEditText>(R.id.etCommission).getDouble(true)
    }
    /**
     * Passes ifEmptyReturnZero = false, while getCommissionDouble passes true.
     */
    fun getCommissionDoubleRequireEmpty(): Double? {
        return findViewById<NumberEditText>(R.id.etCommission).getDouble(ifEmptyReturnZero = false)
    }

    fun getCommissionInt(): Int? {
        // Reads through getInt with the same true flag as getCommissionDouble.
        return findViewById<NumberEditText>(R.id.etCommission).getInt(true)
    }
}
