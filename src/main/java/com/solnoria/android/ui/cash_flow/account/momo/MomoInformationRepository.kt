/*
 * Builds network-only resources that create or update a wallet account through the cash flow API.
 * Each resource has no database source, reports itself as not offline, and saves nothing, so the
 * response reaches only the code that executes it.
 */
package com.solnoria.android.ui.cash_flow.account.momo

import solnoria.com.core_app.api.request.AddWalletAccountRequest
import solnoria.com.core_app.api.request.UpdateWalletAccountRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.cash_flow.Account

import io.reactivex.Flowable

import retrofit2.Response

class MomoInformationRepository {
    /**
     * Nothing is sent until the caller executes the returned resource; `createCall` then posts the
     * request to the add endpoint.
     */
    fun addAccount(request: AddWalletAccountRequest): NetworkBoundResource<BaseResponse<Account>> {
        return object : NetworkBoundResource<BaseResponse<Account>>() {
            /**
             * Null means there is no cached copy to load before or instead of the network call.
             */
            override fun loadFromDb(): Flowable<BaseResponse<Account>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Account>>> {
                return BaseDependencies.getCashFlowApi().addWalletAccount(requests = request)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            /**
             * Left empty, so the created account is never stored locally and exists here only in
             * the response.
             */
            override fun saveCallResult(data: Any) {

            }
        }
    }

    /**
     * `id` names the account being updated, separately from the request body.
     */
    fun updateAccount(id: Int, request: UpdateWalletAccountRequest): NetworkBoundResource<BaseResponse<Account>> {
        return object : NetworkBoundResource<BaseResponse<Account>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Account>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Account>>> {
                return BaseDependencies.getCashFlowApi().updateWalletAccount(idAccount = id, requests = request)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {

            }
        }
    }
}
