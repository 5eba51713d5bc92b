/*
 * Shows a centred dialog of radio options for acting on a comment. OK passes the radio group and
 * its checked id to the supplied listener and then closes, while Cancel only closes. isSelf picks
 * which options are hidden, and isProductComment hides more on top of that.
 */
package com.solnoria.android.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup
import solnoria.com.core_app.ul.FontButton
import solnoria.com.core_app.utils.gone
import com.solnoria.android.R

class DialogActionComments(context: Context, private val onCheckedChanged: RadioGroup.OnCheckedChangeListener, val isSelf: Boolean) : Dialog(context, R.style.DialogTheme) {
    /**
     * Set this before the first show, because onCreate reads it only once.
     */
    var isProductComment = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        setContentView(R.layout.dialog_action_commnet)

        // For the user's own comments Forward and Report are hidden; for other users' comments
        // Deleted and State are hidden.
        if (isSelf) {
            findViewById<RadioButton>(R.id.rbForward).gone()
            findViewById<RadioButton>(R.id.rbReport).gone()
        } else {
            findViewById<RadioButton>(R.id.rbDeleted).gone()
            findViewById<RadioButton>(R.id.rbState).gone()
        }

        findViewById<FontButton>(R.id.btCancel).setOnClickListener {
            dismiss()
        }
        findViewById<FontButton>(R.id.btOk).setOnClickListener {
            findViewById<RadioGroup>(R.id.rgAction).let {
                // With nothing checked the id is -1, and the listener still receives it.
                onCheckedChanged.onCheckedChanged(it, it.checkedRadioButtonId)
            }
            dismiss()
        }

        // This adds to the isSelf hiding. For example, with isSelf true the only option left
        // visible is Deleted.
        if (isProductComment) {
            findViewById<RadioButton>(R.id.rbState).gone()
            findViewById<RadioButton>(R.id.rbCreatePost).gone()
            findViewById<RadioButton>(R.id.rbForward).gone()
            findViewById<RadioButton>(R.id.rbReport).gone()
        }
    }
}
