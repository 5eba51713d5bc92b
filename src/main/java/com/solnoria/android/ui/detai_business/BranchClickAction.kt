/*
 * Handles a tap on a branch: a branch with a user id opens that page, and one without goes to the
 * branch-creation check.
 */
package com.solnoria.android.ui.detai_business

import solnoria.com.core_app.data.model.branch_list.Branch
import solnoria.com.core_app.utils.value
import com.solnoria.android.common.utils.Navigator

internal class BranchClickAction(private val fragment: DetailBusinessFragment) : (Branch) -> Unit {
    override fun invoke(it: Branch) {
        if (it.userId != null) {
            // The id is converted with toInt() before navigation.
            Navigator.openPage(fragment.requireContext(), it.userId.value().toInt(), 1)
        } else {
            fragment.checkCreatingBranch()
        }
    }
}
