/*
 * Shows profile links for the two users named in an admin log entry. In init, the log is read from
 * the arguments. For each of the active and passive users that is not null, its row is made
 * visible, labeled with the user's name, and set to open that user's page when tapped. A row whose
 * user is null is left as the layout defines it.
 */
package com.solnoria.android.group.group_logs.dialogs

import android.os.Bundle

import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.data.model.group.AdminLog
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.group.R

class SettingDialog : BaseBottomDialog() {
    private var adminLog: AdminLog? = null

    override fun init() {
        adminLog = arguments?.getParcelable("bundle_admin_log")
        // Each user is handled on its own, so an entry can show one row, both rows or neither.
        adminLog?.activeUser?.let { user ->
            view?.findViewById<FontTextView>(R.id.tvActiveUser)!!.visible()
            view?.findViewById<FontTextView>(R.id.tvActiveUser)!!.text =
                getString(com.solnoria.android.R.string.view_personal_page_of, user.userName.value())

            view?.findViewById<FontTextView>(R.id.tvActiveUser)!!.setOnClickListener {
                // Both rows open the page the same way and differ only in which user's id they
                // pass.
                Navigator.openPage(requireContext(), user.userId.value(), 2)
            }
        }

        adminLog?.passiveUser?.let { user ->
            view?.findViewById<FontTextView>(R.id.tvPassiveUser)!!.visible()
            view?.findViewById<FontTextView>(R.id.tvPassiveUser)!!.text =
                getString(com.solnoria.android.R.string.view_personal_page_of, user.userName.value())

            view?.findViewById<FontTextView>(R.id.tvPassiveUser)!!.setOnClickListener {
                Navigator.openPage(requireContext(), user.userId.value(), 2)
            }
        }
    }

    override fun getLayoutId() = R.layout.dialog_setting_admin_log

    companion object {
        /**
         * The log is passed through the arguments Bundle, so init can read it again after the
         * dialog is recreated.
         */
        fun newInstance(adminLog: AdminLog): SettingDialog {
            val dialog = SettingDialog()
            val bundle = Bundle()
            bundle.putParcelable("bundle_admin_log", adminLog)
            dialog.arguments = bundle
            return dialog
        }
    }
}
