/*
 * Centered dialog that fills the screen width, shows an error message in tvContent and closes when
 * its OK button is tapped.
 */
package com.solnoria.android.ui.welcome.new_login_register.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText

import com.solnoria.android.R

import kotlinx.android.synthetic.main.dialog_error_personal.*

class InfoErrorDialog(mContext: Context) : Dialog(mContext, R.style.DialogThemeActionsHome) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Width matches the parent and height wraps the content, so long messages grow the dialog
        // downward.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)

        setContentView(R.layout.dialog_error_personal)

        btnOk.setOnClickListener { dismiss() }
    }

    // Works only once onCreate has set the layout. Before that, no tvContent is found and the
    // nullable call drops the text.
    fun setContent(content: String) {
        findViewById<FontTextView?>(R.id.tvContent)?.asyncText(content)
    }

}
