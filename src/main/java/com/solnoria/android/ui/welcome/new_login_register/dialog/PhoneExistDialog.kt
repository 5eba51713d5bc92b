/*
 * Centered, content-sized dialog telling the user a phone number is already in use. Its title,
 * message and confirm texts are all looked up through LanguageAppManager, and tapping the confirm
 * text closes it.
 */
package com.solnoria.android.ui.welcome.new_login_register.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup

import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getString

import com.solnoria.android.R

import kotlinx.android.synthetic.main.dialog_phone_exist.*

class PhoneExistDialog(mContext: Context) : Dialog(mContext, R.style.DialogThemeActionsHome) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)

        setContentView(R.layout.dialog_phone_exist)
        // Must follow setContentView, because setText looks views up by id with non-null types and
        // would fail before the layout exists.
        setText()
        tvConfirm.setOnClickListener { dismiss() }
    }

    // Each string resource is used only as a key. LanguageAppManager's getTextWithKey turns it
    // into the text shown, so the three labels follow the language that manager holds.
    private fun setText() {
        val instance = LanguageAppManager.getInstance()
        findViewById<FontTextView>(R.id.tvTitle).text =
            instance.getTextWithKey(getString(R.string.general_account_config_13))
        findViewById<FontTextView>(R.id.tvContent).text =
            instance.getTextWithKey(getString(R.string.general_account_config_14))
        findViewById<FontTextView>(R.id.tvConfirm).text =
            instance.getTextWithKey(getString(R.string.general_account_config_15))
    }

}
