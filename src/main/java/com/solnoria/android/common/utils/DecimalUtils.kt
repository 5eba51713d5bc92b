/*
 * Formats numbers for display in two styles: US comma grouping with decimals dropped for numeric
 * strings, and dot grouping for whole longs.
 */
package com.solnoria.android.common.utils

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

object DecimalUtils {
    /**
     * Strips commas, takes the absolute value, and formats as US currency, keeping the text
     * between the symbol and the decimal point. For example, "-1,234.999" becomes "$1,235.00" and
     * returns "1,235". Unparsable input is returned unchanged.
     */
    fun formatNumbertToDecimal(s: String): String {
        return try {
            // Builds a regex matching commas and whitespace.
            val replaceable = String.format("[%s,\\s]", "")

            val cleanString = BigDecimal(s.replace(",", "")).abs().toString()
                    .replace(replaceable.toRegex(), "")

            val parsed = BigDecimal(cleanString)
            val formatted = NumberFormat.getCurrencyInstance(Locale.US).format(parsed)
            formatted.substring(1, formatted.indexOf("."))
        } catch (e: NumberFormatException) {
            s
        }
    }

    /**
     * For example, 1234567 becomes "1.234.567"; zero returns "0" directly.
     */
    fun decimalToString(value: Long): String {
        if (value == 0L)
            return "0"
        val custom = DecimalFormatSymbols(Locale.US)
        custom.decimalSeparator = ','
        custom.groupingSeparator = '.'

        return DecimalFormat("#,###", custom).format(value)
    }
}
