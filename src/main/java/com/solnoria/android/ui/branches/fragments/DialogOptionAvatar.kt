package com.solnoria.android.ui.branches.fragments

import androidx.appcompat.app.AlertDialog

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.model.branch_list.Branch
import solnoria.com.core_app.utils.getStringFromAPI

import com.solnoria.android.R

/**
 * The options of a branch's avatar: viewing the branch's page, handed to optionClick with the
 * label the settings list uses for it.
 */
object DialogOptionAvatar {
    fun newInstants(item: Branch?, optionClick: (Branch?, String) -> Unit): AlertDialog? {
        val activity = BaseApplication.getInstance().currentActivity ?: return null
        val viewPage = getStringFromAPI(R.string.subpage_37, R.string.view_page_business)
        return AlertDialog.Builder(activity)
            .setItems(arrayOf(viewPage)) { dialog, _ ->
                dialog.dismiss()
                optionClick(item, viewPage)
            }
            .show()
    }
}
