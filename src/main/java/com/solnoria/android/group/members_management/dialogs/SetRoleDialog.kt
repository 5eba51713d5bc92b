/*
 * Lets the current user pick a new role for another member from options that depend on the user's
 * own role. The options fill a ChoiceAdapter with the target's current role preselected. Save
 * dismisses the dialog and passes the chosen Int to the constructor's listener, while Cancel only
 * dismisses.
 */
package com.solnoria.android.group.members_management.dialogs

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.ChoiceAdapter
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value

import com.solnoria.android.group.R
import com.solnoria.android.group.members_management.MembersManagementViewModel
import com.solnoria.android.ui.share.dialog.DialogFragmentBaseViewModel

class SetRoleDialog(
    private val myRole: Int = 0,
    private val targetCurrentRole: Int = 0,
    private val listener: ((Int) -> Unit) = {}
) : DialogFragmentBaseViewModel<MembersManagementViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system, it no longer has the listener to answer to, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    private lateinit var mAdapter: ChoiceAdapter
    // Built once on first access, in getRoles order, and used only to find the preselected index.
    private val listRoles: ArrayList<Pair<Any?, String>> by lazy {
        arrayListOf<Pair<Any?, String>>().apply {
            addAll(getRoles())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_group_set_role
    }

    override fun getClassViewModel(): Class<MembersManagementViewModel> {
        return MembersManagementViewModel::class.java
    }

    override fun init() {
        view!!.findViewById<FontTextView>(R.id.tvTitle).text = getString(com.solnoria.android.R.string.assign_role)
        // The preselected index is the position of the entry whose key equals targetCurrentRole:
        // with myRole 1 and targetCurrentRole 4 it is 1, and when nothing matches, find gives null
        // and indexOf gives -1.
        mAdapter = ChoiceAdapter(listRoles.indexOf(listRoles.find { (it.first as Int) == targetCurrentRole }))
        view!!.findViewById<RecyclerView>(R.id.rvRoles).apply {
            // A fresh getRoles list in the same order as listRoles, so the preselected index
            // points at the same entry.
            mAdapter.setData(getRoles())
            adapter = mAdapter
        }

        view!!.findViewById<FontTextView>(R.id.btnCancel).setOnClickListener {
            dialog?.dismiss()
        }
        view!!.findViewById<FontTextView>(R.id.btnSave).setOnClickListener {
            dialog?.dismiss()
            // The listener runs after dismissal; a missing choice or a non-Int key becomes null
            // before value() is applied.
            val role = mAdapter.getChoice()
            listener((role?.first as? Int).value())
        }
    }

    // Roles the current user may assign, depending on the current user's own role
    private fun getRoles(): ArrayList<Pair<Any?, String>> {
        // Only myRole 1 or 3 yields options, two and three of them respectively; any other value
        // gives an empty list and an empty dialog.
        return when (myRole) {
            1 -> arrayListOf(
                Pair(2, getString(com.solnoria.android.R.string.assign_inspector)),
                Pair(4, getString(com.solnoria.android.R.string.assign_member))
            )
            3 -> arrayListOf(
                Pair(1, getString(com.solnoria.android.R.string.assign_admin)),
                Pair(2, getString(com.solnoria.android.R.string.assign_inspector)),
                Pair(4, getString(com.solnoria.android.R.string.assign_member))
            )
            else -> {
                arrayListOf()
            }
        }
    }
}
