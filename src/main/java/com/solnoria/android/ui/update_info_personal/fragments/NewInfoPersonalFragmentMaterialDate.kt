/*
 * Builds a new date picker on each call, with an empty title and calendar constraints from
 * DateUtils.getCalendarToPresent, returning the selection as a Long.
 */
package com.solnoria.android.ui.update_info_personal.fragments

import solnoria.com.core_app.utils.DateUtils
import com.google.android.material.datepicker.MaterialDatePicker

internal object MaterialDatePickerFactory : () -> MaterialDatePicker<Long> {
    override fun invoke(): MaterialDatePicker<Long> {
        return MaterialDatePicker.Builder.datePicker().setTitleText("").setCalendarConstraints(DateUtils.getCalendarToPresent()).build()
    }

}
