/*
 * Shows a centered, full-width notice dialog whose texts are filled from the layout by
 * setTextForViews. Its close button always dismisses the dialog, but it runs the callback only
 * when the dialog was built with isAddedFriendOrFollow true.
 */
package com.solnoria.android.ui.main.popup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.setTextForViews
import com.solnoria.android.R

class NotifyAddFriendAndFollowPopup(
    mContext: Context,
    val isAddedFriendOrFollow: Boolean = false,
    val callback: (() -> Unit)
) : Dialog(mContext, R.style.DialogTheme) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val window = window
        window?.apply {
            // Applied to the window so the dialog spans the screen width and is only as tall as
            // its content.
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.CENTER)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(true)
        setContentView(R.layout.dialog_notify_add_friend_and_follow)
        val llRoot = findViewById<LinearLayout>(R.id.llRoot)
        setTextForViews(llRoot)
        // In the added state, the close button's label is replaced by the translated text for the
        // home_76 key.
        if (isAddedFriendOrFollow) {
            findViewById<FontTextView>(R.id.btnClose).asyncText(
                LanguageAppManager.getInstance().getTextWithKey(getString(R.string.home_76))
            )
        }
        findViewById<FontTextView>(R.id.btnClose).setOnClickListener {
            // The callback runs before dismiss(), so the caller reacts while the dialog is still
            // showing.
            if (isAddedFriendOrFollow) callback()
            dismiss()
        }
    }
}
