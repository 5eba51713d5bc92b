/*
 * Builds a network-only resource for the add-branch call. No cached copy is read, since loadFromDb
 * returns null and isOfflineModel returns false. createCall sends the request to the server API,
 * and saveCallResult keeps nothing, so each addBranch call returns a fresh resource bound to its
 * own request.
 */
package com.solnoria.android.ui.branch_firm.creating

import solnoria.com.core_app.api.request.AddBranchRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.create_branch.CreatingBranchResponse
import io.reactivex.Flowable
import retrofit2.Response

class CreateBranchRepository {

    fun addBranch(request: AddBranchRequest): NetworkBoundResource<BaseResponse<CreatingBranchResponse>> {
        return object : NetworkBoundResource<BaseResponse<CreatingBranchResponse>>() {
            override fun loadFromDb(): Flowable<BaseResponse<CreatingBranchResponse>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<CreatingBranchResponse>>> {
                // The request object is captured by the anonymous resource, so its values are read
                // when the call is created, not when addBranch returns.
                return BaseDependencies.getServerAPI().addBranch(request)
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }
}
