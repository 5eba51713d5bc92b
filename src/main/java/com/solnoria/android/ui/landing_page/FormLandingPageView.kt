/*
 * A form view that collects a name, a phone number, an address and an optional note, and passes
 * them to a registered Listener as a FormLandingPageRequest. Each constructor runs init, which
 * inflates the layout, wires the submit button and then sets the field hints. Submitting checks
 * the three required fields in order and shows a toast for the first one that is empty. clearForm
 * empties all four fields.
 */
package com.solnoria.android.ui.landing_page

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.data.model.landing_page.FormLandingPageRequest
import solnoria.com.core_app.utils.clear
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.toast
import com.solnoria.android.R
import kotlinx.android.synthetic.main.layout_form_landing_page.view.*

class FormLandingPageView : ConstraintLayout {

    interface Listener {
        fun onSubmit(data: FormLandingPageRequest)
    }

    // Stays null until setListener is called. Until then, submit still validates the fields but
    // builds no request.
    private var mListener: Listener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        // With attachToRoot set to true, the layout's children become children of this view. This
        // must run before event() and the hint setup, because the synthetic view properties look
        // up the views inflated here.
        LayoutInflater.from(context).inflate(R.layout.layout_form_landing_page, this, true)
        event()
        edtFullName.hint = context.getString(R.string.input, context.getString(R.string.full_name))
        edtPhone.hint = context.getString(R.string.input, context.getString(R.string.phone))
        edtAddress.hint = context.getString(R.string.input, context.getString(R.string.address))
        edtNote.hint = context.getString(R.string.input, context.getString(R.string.note))
    }

    private fun event() {
        tvSubmit.setTouchableOpacity()
        tvSubmit.setOnClickListener { submit() }
    }

    // The checks use isEmpty, so a field holding only spaces passes. Only the first failing check
    // is reported: if the name and the address are both blank, only the name message appears.
    private fun submit() {
        val fullName = edtFullName.text.toString()
        if (fullName.isEmpty()) {
            toast(context.getString(R.string.ms_not_input, getString(R.string.full_name)))
            return
        }
        val phone = edtPhone.text.toString()
        if (phone.isEmpty()) {
            toast(context.getString(R.string.ms_not_input, getString(R.string.phone)))
            return
        }
        val address = edtAddress.text.toString()
        if (address.isEmpty()) {
            toast(context.getString(R.string.ms_not_input, getString(R.string.address)))
            return
        }
        // The request is built only when a listener is set. The note is copied as is and may be
        // empty.
        mListener?.run {
            val data = FormLandingPageRequest()
            data.name = fullName
            data.phone = phone
            data.address = address
            data.note = edtNote.text.toString()
            onSubmit(data)
        }
    }

    fun setListener(listener: Listener) {
        mListener = listener
    }

    fun clearForm() {
        edtFullName.clear()
        edtPhone.clear()
        edtAddress.clear()
        edtNote.clear()
    }

}
