/*
 * The check every form section implements: isValid judges its current model, and getInvalidateMsg
 * supplies the text for a failed check.
 */
package com.solnoria.android.ui.post_advertising.creation.sections

interface IValidate {
    fun isValid(): Boolean

    fun getInvalidateMsg(): String
}
