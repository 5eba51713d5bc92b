/*
 * Wraps the collaborator check for a user in a NetworkBoundResource that reads only from the
 * server. No cached copy is loaded, nothing is saved, and offline mode is off.
 */
package com.solnoria.android.ui.branch_firm.page_controller

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource

import io.reactivex.Flowable

import retrofit2.Response

class PageControllerRepository {
    fun checkCollaborator(userId: Long): NetworkBoundResource<BaseResponse<Any>> = object : NetworkBoundResource<BaseResponse<Any>>() {
        // Returning null leaves the server call as the only source.
        override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null
        override fun createCall(): Flowable<Response<BaseResponse<Any>>> = BaseDependencies.serverAPI.checkCollaborator(userId)
        override fun saveCallResult(data: Any) {}
        override fun isOfflineModel() = false
    }
}
