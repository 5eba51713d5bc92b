/*
 * Shows a centred dialog whose radio group chooses the comment state, with rbPrivate pre-checked
 * when isPrivate is true. OK reports the group's checked button id once through the supplied
 * listener and then dismisses. Cancel dismisses without reporting.
 */
package com.solnoria.android.ui.comment.popup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.RadioGroup
import com.solnoria.android.R
import kotlinx.android.synthetic.main.dialog_state_commnet.*

class StateCommentDialog(context: Context, private val isPrivate: Boolean, private val onCheckedChanged: RadioGroup.OnCheckedChangeListener) : Dialog(context, R.style.DialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)

        setContentView(R.layout.dialog_state_commnet)

        btCancel.setOnClickListener { dismiss() }
        rbPrivate?.isChecked = isPrivate
        btOk.setOnClickListener {
            // The listener is called only here, not on each radio toggle, so changing the choice
            // and then cancelling reports nothing.
            onCheckedChanged.onCheckedChanged(rgAction, rgAction.checkedRadioButtonId)
            dismiss()
        }
    }
}
