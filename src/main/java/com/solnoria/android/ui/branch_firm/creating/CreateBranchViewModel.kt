/*
 * Connects the activity to the repository: addBranch hands the repository's resource to the shared
 * builderRepository together with addBranchResult, which the activity observes for the created
 * branch.
 */
package com.solnoria.android.ui.branch_firm.creating

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.request.AddBranchRequest
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.create_branch.CreatingBranchResponse

class CreateBranchViewModel : BaseViewModel() {
    private val createBranchRepository = CreateBranchRepository()

    private val addBranchResult = MutableLiveData<CreatingBranchResponse>()

    fun addBranchResult(): MutableLiveData<CreatingBranchResponse> = addBranchResult

    fun addBranch(request: AddBranchRequest) {
        // The subscription is kept in compositeDisposable so it belongs to this view model's
        // lifetime.
        compositeDisposable.add(builderRepository.execute(createBranchRepository.addBranch(request), addBranchResult))
    }
}
