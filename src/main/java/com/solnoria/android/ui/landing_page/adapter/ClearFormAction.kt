/*
 * No-argument callback that clears the stored view's form.
 */
package com.solnoria.android.ui.landing_page.adapter

import com.solnoria.android.ui.landing_page.FormLandingPageView

class ClearFormAction(private val formView: FormLandingPageView) : () -> Unit {
    override fun invoke() {formView.clearForm()}
}
