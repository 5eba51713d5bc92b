/*
 * Shows a centered confirmation dialog for deleting an attachment. The confirm card runs the
 * caller's callback and then closes the dialog, while the close card only dismisses it.
 */
package com.solnoria.android.ui.post_product.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.setTextForViews
import com.solnoria.android.R
import com.google.android.material.card.MaterialCardView

class DeleteAttachmentDialog(context: Context, private val onClickConfirm: () -> Unit) :
    Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_delete_attachment)
        window?.setBackgroundDrawable(null)
        // The width is the screen width minus UIUtils.dpToPx(100), which leaves a margin on both
        // sides, and the height follows the content.
        window?.setLayout(UIUtils.getScreenWidth(context) - UIUtils.dpToPx(100), RelativeLayout.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        val content = findViewById<View>(R.id.root) as ConstraintLayout
        content.setTextForViews()

        findViewById<MaterialCardView>(R.id.btClose).setOnClickListener { dismiss() }
        // The callback runs before dismiss, so it executes while the dialog is still showing.
        findViewById<MaterialCardView>(R.id.btAdd).setOnClickListener {
            onClickConfirm()
            dismiss()
        }
    }

}
