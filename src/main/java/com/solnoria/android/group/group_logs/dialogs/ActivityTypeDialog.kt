/*
 * Shows a bottom sheet with three activity-type choices. A tap sends a fixed key ("all",
 * "check_content" or "member") to the listener and closes the sheet. The listener is a constructor
 * value with a no-op default, so it is not restored when the system rebuilds the dialog.
 */
package com.solnoria.android.group.group_logs.dialogs

import android.os.Bundle

import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.ul.FontTextView

import com.solnoria.android.group.R

class ActivityTypeDialog(var listener: ((String) -> Unit) = {}) : BaseBottomDialog() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system, it no longer has the listener to answer to, so it closes.
        if (savedInstanceState != null) dismiss()
    }

    // The keys sent here are the ones FilterDialog.setTypeActivity maps back to labels. The !!
    // lookups expect the layout to be inflated before init runs.
    override fun init() {
        view?.findViewById<FontTextView>(R.id.tvAll)!!.setOnClickListener {
            listener("all")
            dismiss()
        }
        view?.findViewById<FontTextView>(R.id.tvCheckContent)!!.setOnClickListener {
            listener("check_content")
            dismiss()
        }
        view?.findViewById<FontTextView>(R.id.tvMember)!!.setOnClickListener {
            listener("member")
            dismiss()
        }
    }

    override fun getLayoutId() = R.layout.dialog_group_activity_type

}
