/*
 * Callback with no arguments that cancels the Toast given when it was built.
 */
package com.solnoria.android.ui.detail_product_new

import android.widget.Toast

internal class ToastCancelAction(
        private val toast: Toast
) : () -> Unit {
    override fun invoke() {
        toast.cancel()
    }
}
