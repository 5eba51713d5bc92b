/*
 * Bottom-sheet confirmation that suspends or reactivates a user through AdminUtils.setStatusUser,
 * using the user_id and status from its arguments plus a message typed by the admin. newInstance
 * supplies the bundle and listener, and then init reads the ids and calls event to attach the OK
 * and cancel handlers.
 */
package com.solnoria.android.ui.admin

import android.app.Dialog
import android.os.Bundle
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

class DialogConfirmSuspendUser: BaseBottomDialog() {
    override fun getLayoutId(): Int = R.layout.dialog_suspend_user
    /**
     * Created lazily by showLoading, which reuses it on later calls, and dismissed by hideLoading.
     */
    private var loadingDialog: Dialog? = null
    private var userID: Int? = 0
    private var status: Int? = 0

    override fun init() {
        // arguments!! throws when no bundle was set, and a missing key reads as 0.
        userID = arguments!!.getInt("user_id")
        status = arguments!!.getInt("status")
        event()
    }

    private var listener: (() -> Unit)? = null

    companion object {
        fun newInstance(bundle: Bundle, listener: () -> Unit) = DialogConfirmSuspendUser().apply {
            arguments = bundle
            this.listener = listener
        }
    }

    private fun event(){
        requireView().findViewById<FontTextView>(R.id.tvOk).setOnClickListener {
            // The toast, the listener and the dismissal all sit in the block handed to
            // setStatusUser, so they happen only when that block is called.
            AdminUtils(context!!).setStatusUser(value(userID),value(status),requireView().findViewById<FontEditText>(R.id.editMessage).text.toString()) {
                // Status 0 gets the suspend message, and any other status, such as 1, gets the
                // reactivate message.
                when (value(status)) {
                    0 -> toast(getString(R.string.suspend_user_success))
                    else -> toast(getString(R.string.reactive_user_success))
                }
                listener?.invoke()
                this@DialogConfirmSuspendUser.dismiss()
            }
        }

        requireView().findViewById<FontTextView>(R.id.tvCancel).setOnClickListener {
            this@DialogConfirmSuspendUser.dismiss()
        }
    }

    /**
     * Shows the dialog only if it isn't already showing, so repeated calls never stack dialogs.
     */
    private fun showLoading(){
        if(loadingDialog == null)
            loadingDialog = DialogFactory.simpleLoadingDialog(
                requireContext(),
                getStringFromAPI(R.string.common_59, R.string.loading)
            )
        if(!loadingDialog!!.isShowing) loadingDialog!!.show()
    }

    private fun hideLoading(){
        loadingDialog?.dismiss()
    }

    private fun showDialog(msg: String){
        // Skips the message when the fragment has no attached activity.
        if(activity == null) return
        DialogFactory.showSimpleDialog(activity!!, msg)
    }
}
