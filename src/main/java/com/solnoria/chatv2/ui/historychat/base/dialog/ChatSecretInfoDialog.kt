/*
 * Bottom dialog whose close button dismisses it, and which first calls onNotDisplayAgain only when
 * the rbNotDisplayAgain radio button is checked.
 */
package com.solnoria.chatv2.ui.historychat.base.dialog

import android.widget.RadioButton

import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.ul.FontTextView

import com.solnoria.chatv2.R

class ChatSecretInfoDialog(var onNotDisplayAgain: () -> Unit) : BaseBottomDialog() {
    override fun getLayoutId(): Int {
        return R.layout.dialog_secret_chat_info
    }

    override fun init() {
        view?.findViewById<FontTextView>(R.id.tvClose)!!.setOnClickListener {
            // The radio button is read when close is tapped, not when the dialog opens.
            if (view?.findViewById<RadioButton>(R.id.rbNotDisplayAgain)!!.isChecked) {
                onNotDisplayAgain()
            }
            dialog?.dismiss()
        }
    }

}
