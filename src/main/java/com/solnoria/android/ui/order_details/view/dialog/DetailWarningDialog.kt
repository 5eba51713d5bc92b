/*
 * Shows a centered, full-width modal with a caller-supplied title, description and button label,
 * and closes it when that button is tapped. The texts are assigned in onCreate right after the
 * layout is inflated and setTextForViews has run on its root.
 */
package com.solnoria.android.ui.order_details.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.ul.FontButton
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.setTextForViews
import com.solnoria.android.R

class DetailWarningDialog(mContext: Context, val title: String, val description: String,
                          val textButton: String) : Dialog(mContext, R.style.DialogThemeActionsHome) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Width fills the screen and height wraps the content.
        window?.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        setContentView(R.layout.dialog_details_warning)
        setTextForViews(findViewById<ConstraintLayout>(R.id.clRoot))
        findViewById<FontTextView>(R.id.tvTitle).text = title
        findViewById<FontTextView>(R.id.tvDescription).text = description
        findViewById<FontButton>(R.id.btnConfirm).text = textButton
        // Tapping confirm only dismisses; nothing is reported back to the caller.
        findViewById<FontButton>(R.id.btnConfirm).setOnClickListener {
            dismiss()
        }
    }

}
