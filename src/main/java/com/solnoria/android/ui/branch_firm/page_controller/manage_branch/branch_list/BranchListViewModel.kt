/*
 * Owns the LiveData the screen observes. getBranchList passes the repository resource and that
 * LiveData to builderRepository and keeps the returned disposable in compositeDisposable.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_list

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.branch_list.BranchList

class BranchListViewModel : BaseViewModel() {

    private val branchList = MutableLiveData<BranchList>()

    private val branchListRepository = BranchListRepository()

    fun branchList() = branchList

    fun getBranchList(userId: Long) {
        compositeDisposable.add(builderRepository.execute(branchListRepository.getBranchList(userId), branchList))
    }
}
