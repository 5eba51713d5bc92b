/*
 * Holds the state for a list of branches and for a second list of pages that can be added as
 * branches, with every request run through builderRepository from the base class. getBranches and
 * getPagesAddBranch each keep their own Disposable and dispose the previous one before starting
 * again, so a new page or search replaces any request still in flight. Delete and status-update
 * calls post only the id they were given once they succeed, and onCleared disposes both held
 * requests before the base cleanup.
 */
package com.solnoria.android.ui.branches

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.branch_list.Branch

import com.solnoria.android.common.utils.AppUtils
import com.solnoria.android.ui.detai_business.DetailBusinessRepository

import io.reactivex.disposables.Disposable

class ListBranchesViewModel : BaseViewModel() {
    private val repository = DetailBusinessRepository()
    private var disposable: Disposable? = null

    val branches: MutableLiveData<BasePagingResponse<List<Branch>>> by lazy { MutableLiveData() }
    val branchIdDeleted: MutableLiveData<Int> by lazy { MutableLiveData() }
    val branchIdUpdated: MutableLiveData<Int> by lazy { MutableLiveData() }

    fun getBranches(userId: Int, type: Int?, show: Int, page: Int, search: String? = null) {
        disposable?.dispose()
        disposable = builderRepository.executeRoot(repository.getListBranches(userId, type, show, page, search), branches)
    }

    fun deleteBranch(userId: Int) {
        builderRepository.executeNoLiveData(repository.deleteBranch(userId)) {
            // Posts the argument, not a server response, so observers must find and remove the
            // matching branch themselves.
            branchIdDeleted.value = userId
        }
    }

    fun updateBranch(userId: Int, status: Int) {
        builderRepository.executeNoLiveData(repository.updateBranch(userId, status)) {
                    // The new status is not posted; observers learn only which id changed.
                    branchIdUpdated.value = userId
                }
    }

    private var disposableLink: Disposable? = null
    val pages: MutableLiveData<BaseResponse<List<Branch>>> by lazy { MutableLiveData() }
    val resAddPage: MutableLiveData<Any> by lazy { MutableLiveData() }
    fun getPagesAddBranch(search: String?, page: Int) {
        disposableLink?.dispose()
        disposableLink = builderRepository.executeRoot(repository.getShopsAddBranch(search, page), pages)
    }

    fun addPages(listPage: List<Branch>) {
        builderRepository.execute(repository.addBranches(listPage), resAddPage)
    }

    fun checkCreatingBranch(
        success: MutableLiveData<Any>,
        error: MutableLiveData<ErrorModel>
    ) {
        AppUtils.checkCreatingBranch(
            compositeDisposable, builderRepository, success, error
        )
    }

    override fun onCleared() {
        disposableLink?.dispose()
        disposable?.dispose()
        super.onCleared()
    }
}
