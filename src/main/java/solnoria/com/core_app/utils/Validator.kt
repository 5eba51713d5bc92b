/*
 * Validates phone numbers and email addresses. Both public checks test the input against a fixed
 * pattern through matchesRegex, which compiles the pattern on each call and requires the whole
 * string to match.
 */
package solnoria.com.core_app.utils

import java.util.regex.Pattern

/**
 * Utils regex email and phone
 *  Valid Email:  ^[_A-Za-z0-9-+]+(\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\.[A-Za-z0-9]+)*(\.[A-Za-z]{2,})$
 */
object Validator {

    fun isValidPhoneNumber(phoneNumber: String): Boolean {
        // digits only
        if (matchesRegex(phoneNumber, "^[0-9]*$").not()) {
            return false
        }
        // CHECK VALID PHONE NUMBER
        if (phoneNumber.length != 10) {
            return false
        }
        // first two digits must be 02..09
        var x = phoneNumber.substring(0, 2).toInt()
        return x >= 2 && x <= 9
    }

    fun isValidEmailAddress(emailAddress: String): Boolean {
        val regex =
            "^[_A-Za-z0-9-+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})\$"
        return matchesRegex(emailAddress, regex)
    }

    private fun matchesRegex(text: String, regex: String): Boolean {
        val pattern = Pattern.compile(regex)
        val matcher = pattern.matcher(text)
        return matcher.matches()
    }
}
