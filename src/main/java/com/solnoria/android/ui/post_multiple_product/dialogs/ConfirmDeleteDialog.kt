/*
 * Centered confirmation dialog for deleting a file. Its cancel and confirm buttons are styled in
 * code, and only the confirm button runs the caller's delete callback before the dialog closes.
 */
package com.solnoria.android.ui.post_multiple_product.dialogs

import solnoria.com.core_app.common.dialog.BaseCenterDialog
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DrawableUtils
import solnoria.com.core_app.utils.getColor
import com.solnoria.android.R
import com.solnoria.android.utils.toPx

class ConfirmDeleteDialog(
    var onDelete: () -> Unit
) : BaseCenterDialog() {

    override fun init() {
        // Cancel gets a white fill with a black 1.toPx() border. Confirm gets a solid black fill.
        // Both use an 8.toPx() corner radius.
        view!!.findViewById<FontTextView>(R.id.tvCancel).background = DrawableUtils
            .getBorderDrawableColor(getColor(R.color.white), getColor(R.color.black), 1.toPx(), 8.toPx())
        view!!.findViewById<FontTextView>(R.id.tvConfirm).background = DrawableUtils
            .getShapeDrawableColor(getColor(R.color.black), 8.toPx())
        //event
        view!!.findViewById<FontTextView>(R.id.tvCancel).setOnClickListener {
            // Cancel only closes the dialog, so onDelete is never called on this path.
            dismiss()
        }
        view!!.findViewById<FontTextView>(R.id.tvConfirm).setOnClickListener {
            onDelete()
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_confirm_delete_file
    }
}
