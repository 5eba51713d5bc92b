/*
 * Centered dialog that collects a bookmark name and link. Done runs validate, which may prepend a
 * scheme to the link. It then reports the Done button's id to the listener and closes. The browser
 * icon reports its own id without validating and leaves the dialog open. Callers read the entered
 * values through name and link, and can fill the link field through the link setter.
 */
package com.solnoria.android.ui.links_relationship.popup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams
import android.webkit.URLUtil
import android.widget.ImageView
import android.widget.RelativeLayout
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.validateValueEditText
import com.solnoria.android.R
import com.solnoria.android.utils.getFormatUrl
import com.solnoria.android.utils.isLinks

/**
 * Description: show dialog add a bookmark
 */
class AddBookmarkDialog(mContext: Context, var onClickItem: ActionsLinksDialog.OnSelectedItem<AddBookmarkDialog>? = null) : Dialog(mContext, R.style.DialogThemeActionsHome) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        setContentView(R.layout.dialog_add_bookmark)
        setTextForViews(findViewById<RelativeLayout>(R.id.rlRoot))
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
        findViewById<FontTextView>(R.id.btDone).setOnClickListener { view ->
            if (validate()) {
                onClickItem?.onSelected(this@AddBookmarkDialog, view.id)
                dismiss()
            }
        }
        findViewById<ImageView>(R.id.ivBrowser).setOnClickListener { view -> onClickItem?.onSelected(this@AddBookmarkDialog, view.id) }
    }

    fun validate(): Boolean {
        // prepend http:// when the link has no network scheme
        if (findViewById<FontEditText>(R.id.txtLink).text.toString().isNotBlank() && !URLUtil.isNetworkUrl(findViewById<FontEditText>(R.id.txtLink).text.toString().trim()))
            findViewById<FontEditText>(R.id.txtLink).text?.insert(0, "http://")

        // The checks short-circuit in the order name not empty, link not empty, link format, so a
        // later check is skipped once an earlier one fails.
        return findViewById<FontEditText>(R.id.txtName).validateEmptyEditText(getStringFromAPI(R.string.common_57))
                && findViewById<FontEditText>(R.id.txtLink).validateEmptyEditText(getString(R.string.common_58))
                && findViewById<FontEditText>(R.id.txtLink).validateValueEditText(findViewById<FontEditText>(R.id.txtLink).text.toString().trim().isLinks(), getString(R.string.common_54))
    }

    val name get() = findViewById<FontEditText>(R.id.txtName).text?.trim().toString()

    var link: String
        get() = findViewById<FontEditText>(R.id.txtLink).text?.trim().toString().getFormatUrl()
        set(value) {
            findViewById<FontEditText>(R.id.txtLink).asyncText(value)
        }
}
