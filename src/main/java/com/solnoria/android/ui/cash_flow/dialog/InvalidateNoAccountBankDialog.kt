/*
 * Shows a centred dialog that is 100 dp narrower than the screen, with a close button and an add
 * button. Close dismisses the dialog. Add only passes the dialog to onClickAdd, so dismissing it
 * after an add is up to that callback.
 */
package com.solnoria.android.ui.cash_flow.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.setTextForViews
import com.solnoria.android.R
import com.google.android.material.card.MaterialCardView

class InvalidateNoAccountBankDialog(context: Context, private val onClickAdd: (dialog: InvalidateNoAccountBankDialog) -> Unit) : Dialog(context, R.style.DialogThemeActionsHome) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Example: on a 1080 px wide screen where 100 dp is 300 px, the dialog is 780 px wide, and
        // its height wraps the content.
        window?.setLayout(UIUtils.getScreenWidth(context) - UIUtils.dpToPx(100), LinearLayout.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        setContentView(R.layout.dialog_invalidate_no_account_bank)
        val view = findViewById<ConstraintLayout>(R.id.root)
        // Runs after setContentView, because the views under root must already be inflated.
        setTextForViews(view)

        findViewById<MaterialCardView>(R.id.btClose).setOnClickListener{
            dismiss()
        }
        findViewById<MaterialCardView>(R.id.btAdd).setOnClickListener {
            onClickAdd(this)
        }
    }
}
