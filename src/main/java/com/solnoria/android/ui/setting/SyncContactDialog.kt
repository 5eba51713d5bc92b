/*
 * Confirmation dialog for contact syncing. It uses the same SyncContactViewModel type as the sync
 * screen. A caller creates it with newInstance, which stores the callback, and shows it with
 * showDialog. The positive button runs that callback and dismisses the dialog, and the negative
 * button only dismisses it. init sizes the centred window and blocks dismissal by outside touch.
 * It also writes a flag to SharedPrefs each time it runs.
 */
package com.solnoria.android.ui.setting

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.fragment.DialogFragmentBaseViewModel
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.toast
import com.solnoria.android.R

class SyncContactDialog : DialogFragmentBaseViewModel<SyncContactViewModel>() {

    private var callback: (() -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.dialog_sync_contact

    override fun getClassViewModel(): Class<SyncContactViewModel> {
        return SyncContactViewModel::class.java
    }

    fun showDialog(supportFragmentManager: FragmentManager): SyncContactDialog {
        show(supportFragmentManager, "SyncContactDialog")
        return this
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Removes the window title before the dialog's content is created.
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun init() {
        dialog?.window?.let {
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawable(null)
            // The width is the screen width minus 50 dp. For example, on a 1080 px screen where
            // dpToPx(50) gives 150, the dialog is 930 px wide.
            it.setLayout(UIUtils.getScreenWidth(requireContext()) - UIUtils.dpToPx(50), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        dialog?.setCanceledOnTouchOutside(false)
        (view?.findViewById<View>(R.id.llRoot) as ViewGroup).setTextForViews()
        view?.findViewById<FontTextView>(R.id.btnNegative)!!.setOnClickListener {
            dismissAllowingStateLoss()
        }
        view?.findViewById<FontTextView>(R.id.btnPositive)!!.setOnClickListener {
            callback?.invoke()
            dismissAllowingStateLoss()
        }
        SharedPrefs.instance?.put("is-open-sync-contact-dialog", true)
    }

    /**
     * Does nothing when detached from an activity; otherwise toasts the message and closes the
     * dialog.
     */
    override fun showError(msg: String) {
        if (activity == null) return
        toast(msg)
        dismissAllowingStateLoss()
    }

    companion object {
        fun newInstance(callback: () -> Unit): SyncContactDialog {
            val dialog = SyncContactDialog()
            dialog.callback = callback
            return dialog
        }
    }
}
