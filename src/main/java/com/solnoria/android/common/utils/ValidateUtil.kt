/*
 * Validation helpers: phone numbers are checked with libphonenumber and email addresses with a
 * regular expression.
 */
package com.solnoria.android.common.utils

import android.text.TextUtils

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber

import java.util.regex.Pattern

object ValidateUtil {
    fun isValidPhone(phone: String, countryCode: String): Boolean {
        if (TextUtils.isEmpty(countryCode)) {
            return false
        }
        val phoneUtil = PhoneNumberUtil.getInstance()
        try {
            val phoneNumber: PhoneNumber =
                phoneUtil.parse(phone, PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(countryCode.toInt()))
            return phoneUtil.isValidNumber(phoneNumber)
        } catch (e: Exception) {
        }
        return false
    }

    fun validateEmail(data: String): Boolean {
        if (data.isEmpty())
            // An empty email counts as valid, so the field is optional.
            return true
        val emailRegex = Pattern.compile(
            "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{1,64}"
        ).matcher(data)
        return emailRegex.matches()
    }
}
