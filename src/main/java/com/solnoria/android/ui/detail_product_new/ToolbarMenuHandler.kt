/*
 * Callback for a chosen dialog option; it passes only that option's id to the activity's
 * handleActionMenu.
 */
package com.solnoria.android.ui.detail_product_new

import com.solnoria.android.ui.dialog.DialogOptionValue

internal class ToolbarMenuHandler(
        private val activity: NewDetailProductActivity
) : (DialogOptionValue.Value) -> Unit {
    override fun invoke(it: DialogOptionValue.Value) {
        activity.handleActionMenu(it.id)
    }
}
