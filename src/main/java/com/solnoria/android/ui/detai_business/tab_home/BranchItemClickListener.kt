/*
 * Reacts to a tapped branch. A branch with a userId opens a page for that id through Navigator,
 * and a branch without one calls the fragment's checkCreatingBranch instead.
 */
package com.solnoria.android.ui.detai_business.tab_home

import solnoria.com.core_app.data.model.branch_list.Branch
import solnoria.com.core_app.utils.value

import com.solnoria.android.common.utils.Navigator

                                internal class BranchItemClickListener(private val fragment: BusinessHomeFragment) : (Branch) -> Unit {
                                    override fun invoke(it: Branch) {
                                        if (it.userId != null) {
                                            // requireContext() needs the fragment to be attached
                                            // when the tap arrives, and toInt() narrows the id to
                                            // Int.
                                            Navigator.openPage(
                                                fragment.requireContext(),
                                                it.userId.value().toInt(), 1
                                            )
                                        } else {
                                            fragment.checkCreatingBranch()
                                        }
                                    }
                                }
