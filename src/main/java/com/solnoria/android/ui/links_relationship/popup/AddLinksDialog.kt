/*
 * Centered dialog for entering one link. Process validates the link, starts the button's progress
 * morph and reports the button's id, but it leaves the dialog open; the caller later calls
 * revertButton or dismisses it. The browser icon reports its id without validating, and links
 * reads or fills the field.
 */
package com.solnoria.android.ui.links_relationship.popup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup.LayoutParams
import android.widget.ImageView
import android.widget.RelativeLayout
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.validateValueEditText
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.solnoria.android.R
import com.solnoria.android.utils.isLinks

/**
 * Description: Dialog to add links
 */
class AddLinksDialog(mContext: Context, var onClickItem: ActionsLinksDialog.OnSelectedItem<AddLinksDialog>? = null) : Dialog(mContext, R.style.DialogThemeActionsHome) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        setContentView(R.layout.dialog_add_links)
        setTextForViews(findViewById<RelativeLayout>(R.id.rlRoot))
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
        findViewById<CircularProgressButton>(R.id.btProcess).setOnClickListener { view ->
            if (validate()) {
                // The morph starts before the listener runs, so the listener sees the button
                // already in progress; revertButton undoes it.
                findViewById<CircularProgressButton>(R.id.btProcess).startMorphAnimation()
                onClickItem?.onSelected(this@AddLinksDialog, view.id)
            }
        }
        findViewById<ImageView>(R.id.ivBrowser).setOnClickListener { view -> onClickItem?.onSelected(this@AddLinksDialog, view.id) }
    }

    /**
     * Runs the empty check first, then the format check through isLinks on the trimmed text;
     * unlike the bookmark dialog, no scheme is added here.
     */
    fun validate() = findViewById<FontEditText>(R.id.txtLink).validateEmptyEditText(getStringFromAPI(R.string.common_53))
            && findViewById<FontEditText>(R.id.txtLink).validateValueEditText(findViewById<FontEditText>(R.id.txtLink).text.toString().trim().isLinks(), getStringFromAPI(R.string.common_54))

    var links: String
        get() = findViewById<FontEditText>(R.id.txtLink).text.toString().trim()
        set(value) {
            findViewById<FontEditText>(R.id.txtLink)?.asyncText(value)
        }

    fun revertButton() {
        // Once the revert animation finishes, the button's background is set to
        // bg_border_corner_my_feel.
        findViewById<CircularProgressButton>(R.id.btProcess).revertAnimation { findViewById<CircularProgressButton>(R.id.btProcess).setBackgroundResource(R.drawable.bg_border_corner_my_feel) }
    }

    override fun dismiss() {
        // Reverts the button on every close, including when Process was never pressed.
        findViewById<CircularProgressButton>(R.id.btProcess).revertAnimation { findViewById<CircularProgressButton>(R.id.btProcess).setBackgroundResource(R.drawable.bg_border_corner_my_feel) }
        super.dismiss()
    }
}
