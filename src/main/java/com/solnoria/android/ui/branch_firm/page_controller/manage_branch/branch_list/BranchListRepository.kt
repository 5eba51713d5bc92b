/*
 * Describes the branch-list fetch as a network-only NetworkBoundResource. It has no local cache to
 * read and saves nothing, so each execution calls the server API's getBranchList for the given
 * user id.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_list

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.branch_list.BranchList

import io.reactivex.Flowable

import retrofit2.Response

class BranchListRepository {

    fun getBranchList(
        userId: Long
    ): NetworkBoundResource<BaseResponse<BranchList>> = object : NetworkBoundResource<BaseResponse<BranchList>>() {
        override fun isOfflineModel() = false

        // Returning null means this resource offers no database source.
        override fun loadFromDb(): Flowable<BaseResponse<BranchList>>? = null

        override fun saveCallResult(data: Any) {
        }

        override fun createCall(): Flowable<Response<BaseResponse<BranchList>>> = BaseDependencies.serverAPI.getBranchList(
            userId
        )
    }
}
