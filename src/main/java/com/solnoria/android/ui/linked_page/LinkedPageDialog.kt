/*
 * Shows the signed-in user's own avatar and name, or their shop's logo and formatted name, picked
 * by a flag that newInstance stores in the arguments. Its buttons open the portal in a browser,
 * launch the app or close the dialog. init reads that flag, so create the dialog through
 * newInstance. The window gets a transparent background and a bottom animation, and init clips the
 * content to its outline.
 */
package com.solnoria.android.ui.linked_page

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle

import solnoria.com.core_app.common.dialog.BaseDialog
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

import kotlinx.android.synthetic.main.dialog_linked_page.*

class LinkedPageDialog : BaseDialog() {

    companion object {
        /**
         * The key written here must match the one init reads. Keeping the flag in arguments rather
         * than a field lets it survive when the system recreates the fragment.
         */
        fun newInstance(isPersonal:Boolean): LinkedPageDialog {
            val dialog = LinkedPageDialog()
            dialog.arguments = Bundle().apply {
                putBoolean("bundle_is_personal",isPersonal)
            }
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            // A transparent window background leaves the layout's own background as the only
            // visible shape.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setWindowAnimations(R.style.DialogBottomAnimation)
        }
        return dialog
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_linked_page
    }

    override fun init() {
        // Clipping to the outline stops the avatar and text from drawing past the root view's
        // background shape, such as rounded corners.
        view?.clipToOutline = true
        // The nullable Boolean from arguments goes through value() to get a plain condition for
        // choosing the personal or business view.
        if (arguments?.getBoolean("bundle_is_personal").value())
            setViewPersonal()
        else setViewBusiness()
        tvWebsite.setOnClickListener { openSolnoriaWeb() }
        tvApp.setOnClickListener { openSolnoriaApp() }
        ivClose.setOnClickListener { this@LinkedPageDialog.dismiss() }
    }

    private fun setViewPersonal() {
        // Both setters read the user from the application singleton. If there is no user, the
        // avatar and name keep whatever the layout gives them.
        val user = Solnoria.instance.user
        if (user != null) {
            ivAvatar.loadFromUrl(user.avatarPath.value())
            tvName.text = user.use_fullname.value()
        }
    }

    private fun setViewBusiness() {
        val user = Solnoria.instance.user
        if (user != null) {
            ivAvatar.loadFromUrl(user.shop?.logoPath.value())
            // The shop name is filled into the format_business string instead of being shown as it
            // is.
            tvName.text = getString(R.string.format_business, user.shop?.name.value())
        }
    }

    private fun openSolnoriaApp() {
        // Launch the installed app, otherwise open its Play Store page
        val pmSolnoriaPortal = Solnoria.instance.packageManager.getLaunchIntentForPackage("com.solnoria.android")
        if (pmSolnoriaPortal != null) {
            startActivity(pmSolnoriaPortal)
        } else startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + "com.solnoria.android")
            )
        )
    }

    private fun openSolnoriaWeb() {
        // context is null once the dialog is detached, so a click then does nothing.
        context?.let { Navigator.openSolnoriaBrowser(it, "http://portal.example/") }
    }

}
