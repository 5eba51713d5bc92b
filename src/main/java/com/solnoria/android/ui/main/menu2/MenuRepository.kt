/*
 * Builds network-only requests as anonymous NetworkBoundResource objects for logout, account
 * balance and app info. In each one, createCall returns a Retrofit Response stream from a
 * BaseDependencies API, loadFromDb returns null, saveCallResult discards the data and
 * isOfflineModel is false, so nothing is cached locally. The view model hands these objects to its
 * builder, which runs them.
 */
package com.solnoria.android.ui.main.menu2

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.cash_flow.AccountBalance
import solnoria.com.core_app.data.model.domain.DomainApp
import io.reactivex.Flowable
import retrofit2.Response

class MenuRepository {
    /**
     * Each call creates a fresh resource, so every logout sends its own request carrying the given
     * device token and id.
     */
    fun logOut(deviceToken: String, deviceId: String): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {

            override fun saveCallResult(data: Any) {
            }

            /**
             * Returning null means there is no local source, so the result comes only from the
             * network.
             */
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.logout(deviceToken, deviceId)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }
    }

    fun getAccountBalance(): NetworkBoundResource<BaseResponse<AccountBalance>> {
        return object : NetworkBoundResource<BaseResponse<AccountBalance>>() {

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<AccountBalance>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<AccountBalance>>> {
                // All arguments are fixed literals, so this request takes no input from callers.
                return BaseDependencies.cashFlowApi.getAccountBalance("app-admin", 0, "solnoria.com.splitapp.ktshanoi")
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }
    }


    /**
     * Follows the same network-only pattern as the two methods above, written as an expression
     * body.
     */
    fun getAppInfo(): NetworkBoundResource<BaseResponse<DomainApp>> = object : NetworkBoundResource<BaseResponse<DomainApp>>() {
        override fun saveCallResult(data: Any) {

        }

        override fun loadFromDb(): Flowable<BaseResponse<DomainApp>>? {
            return null
        }

        override fun createCall(): Flowable<Response<BaseResponse<DomainApp>>> {

            return BaseDependencies.serverAPI.getAppInfo()
        }

        override fun isOfflineModel(): Boolean {
            return false
        }

    }
}
