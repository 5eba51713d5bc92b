/*
 * Shows a full-screen dialog anchored to the bottom, for picking one of three visibility states:
 * public, friends or private. The state passed in checks a radio button when the dialog is
 * created. The three row layouts share this dialog as their click listener, and onClick forwards
 * the clicked view id to selectedState. selectedState checks the matching radio button, reports a
 * radio button id through the optional selected callback and closes the dialog. setText fills the
 * labels with strings from getStringFromAPI.
 */
package com.solnoria.android.ui.update_info_personal.popup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton

import androidx.constraintlayout.widget.ConstraintLayout

import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

/**
 * state is only read in onCreate, which a Dialog runs once, so changing state later does not move
 * the checked radio button. selected may be null; then a pick only updates the radios and
 * dismisses.
 */
class StateDialog(
    mContext: Context,
    var state: Int,
    var selected: ((id: Int) -> Unit)? = null
) : Dialog(
    mContext, R.style.DialogThemeActionsHome
), View.OnClickListener {

    /**
     * Shared by the three rows. The nullable id is passed through value() before it is matched.
     */
    override fun onClick(v: View?) {
        selectedState(v?.id.value())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fills the screen and anchors the content to the bottom, with DialogBottomAnimation used
        // for showing and hiding.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.BOTTOM)
        window?.attributes?.windowAnimations = R.style.DialogBottomAnimation
        setContentView(R.layout.dialog_state)

        // Must run after setContentView, because it looks up views in the inflated layout; lookups
        // made earlier would find nothing.
        setText()

        findViewById<ConstraintLayout>(R.id.clPublic).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.clFriend).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.clPrivate).setOnClickListener(this)

        setCanceledOnTouchOutside(true)

        // 2: friends only, 3: private, anything else: public
        when (state) {
            2 -> findViewById<RadioButton>(R.id.rbFriend).isChecked = true
            3 -> findViewById<RadioButton>(R.id.rbPrivate).isChecked = true
            else -> findViewById<RadioButton>(R.id.rbPublic).isChecked = true
        }

        // Tapping the flMain frame dismisses the dialog without calling selected, so the previous
        // choice stays in place.
        findViewById<FrameLayout>(R.id.flMain)?.setOnClickListener {
            dismiss()
        }

    }

    /**
     * Fills each title and description pair from getStringFromAPI. The friends title reuses the
     * menu_7 string.
     */
    private fun setText() {
        findViewById<FontTextView>(R.id.tvPublic).text =
            getStringFromAPI(R.string.general_account_config_23)

        // The solnoria_key_0 placeholder in the fetched text is replaced with the app name.
        findViewById<FontTextView>(R.id.tvPublicContent).text =
            getStringFromAPI(R.string.general_account_config_24)
                .value()
                .replaceKeyContent(
                    getString(R.string.solnoria_key_0).to(String.format(getString(R.string.app_name)))
                )
        findViewById<FontTextView>(R.id.tvPrivate).text =
            getStringFromAPI(R.string.general_account_config_25)
        findViewById<FontTextView>(R.id.tvPrivateContent).text =
            getStringFromAPI(R.string.general_account_config_26)

        findViewById<FontTextView>(R.id.tvFriend).text =
            getStringFromAPI(R.string.menu_7)
        findViewById<FontTextView>(R.id.tvFriendContent).text =
            getStringFromAPI(R.string.general_account_config_28)
                .value()
                .replaceKeyContent(
                    getString(R.string.solnoria_key_0).to(String.format(getString(R.string.app_name)))
                )
    }

    /**
     * Unchecks all three radios first, so exactly one ends up checked. Any id other than the
     * friend or public row falls through to private. The callback receives the radio button's id,
     * not the 2 or 3 numbers used for state, so a caller has to map it back.
     */
    private fun selectedState(id: Int) {
        findViewById<RadioButton>(R.id.rbPublic).isChecked = false
        findViewById<RadioButton>(R.id.rbFriend).isChecked = false
        findViewById<RadioButton>(R.id.rbPrivate).isChecked = false
        when (id) {
            solnoria.com.splitapp.ktshanoi.R.id.clFriend -> {
                findViewById<RadioButton>(R.id.rbFriend).isChecked = true
                selected?.invoke(solnoria.com.splitapp.ktshanoi.R.id.rbFriend)
            }

            solnoria.com.splitapp.ktshanoi.R.id.clPublic -> {
                findViewById<RadioButton>(R.id.rbPublic).isChecked = true
                selected?.invoke(solnoria.com.splitapp.ktshanoi.R.id.rbPublic)
            }

            else -> {
                findViewById<RadioButton>(R.id.rbPrivate).isChecked = true
                selected?.invoke(solnoria.com.splitapp.ktshanoi.R.id.rbPrivate)
            }
        }
        // Closes the dialog after every pick, including a repeated tap on the row that is already
        // checked.
        dismiss()
    }
}
