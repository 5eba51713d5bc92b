package com.solnoria.android.ui.branches.fragments

import android.content.Context

import androidx.appcompat.app.AlertDialog

import solnoria.com.core_app.data.model.branch_list.Branch

/**
 * The settings of one branch row: a list of option labels; a pick hands the branch and the label
 * to optionClick.
 */
object DialogSettingOption {
    fun newInstants(
        context: Context,
        options: ArrayList<String>,
        optionClick: (Branch?, String) -> Unit,
        item: Branch?
    ): AlertDialog = AlertDialog.Builder(context)
        .setItems(options.toTypedArray()) { dialog, which ->
            dialog.dismiss()
            optionClick(item, options[which])
        }
        .show()
}
