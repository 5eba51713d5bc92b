/*
 * Wraps the two branch-configuration server calls in NetworkBoundResource objects for the view
 * model to execute. Both are network-only: loadFromDb returns null, isOfflineModel is false and
 * saveCallResult does nothing, so each result comes only from the serverAPI Flowable built in
 * createCall.
 */
package com.solnoria.android.ui.branch_firm.configuration

import solnoria.com.core_app.api.request.ConfigBranchRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.create_branch.BranchConfig
import io.reactivex.Flowable
import retrofit2.Response

class ConfigureBranchRepository {

    fun getConfigBranch(shopId: Long): NetworkBoundResource<BaseResponse<BranchConfig>> {
        return object : NetworkBoundResource<BaseResponse<BranchConfig>>() {
            override fun loadFromDb(): Flowable<BaseResponse<BranchConfig>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<BranchConfig>>> {
                // shopId is captured from the enclosing call, so each resource fetches one shop's
                // configuration.
                return BaseDependencies.serverAPI.getConfigBranch(shopId)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    fun configBranch(configBranchRequest: ConfigBranchRequest): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                // The request goes out as the caller populated it; this layer adds nothing.
                return BaseDependencies.serverAPI.configBranch(configBranchRequest)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }
}
