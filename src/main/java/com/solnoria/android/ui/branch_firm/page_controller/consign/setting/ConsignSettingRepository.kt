/*
 * Builds one server call per method, each as a new anonymous NetworkBoundResource created on every
 * invocation. All five overrides return null from loadFromDb, leave saveCallResult empty and
 * report isOfflineModel false. So every request goes straight to the network and nothing is
 * cached, and the methods differ only in which API and argument createCall uses. The view model in
 * this package uses getDepositSetting and saveDepositSetting.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.setting

import solnoria.com.core_app.api.request.ProductsRequest
import solnoria.com.core_app.api.request.UpdateStatusProductRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.consign.ConsignSetting
import solnoria.com.core_app.data.model.consign.ConsignSettingRequest
import solnoria.com.core_app.data.model.consign.ConsignSettingResponse
import io.reactivex.Flowable

class ConsignSettingRepository {
    /**
     * The caller gets the resource object, not the data; the Retrofit Response arrives through the
     * Flowable from createCall.
     */
    fun getDepositSetting() = object : NetworkBoundResource<BaseResponse<ConsignSettingResponse>>() {
        override fun loadFromDb(): Flowable<BaseResponse<ConsignSettingResponse>>? = null

        override fun createCall(): Flowable<retrofit2.Response<BaseResponse<ConsignSettingResponse>>> = BaseDependencies.consignAPI.getDepositSetting()

        // The response is not stored locally, so each load fetches again.
        override fun saveCallResult(data: Any) {
        }

        override fun isOfflineModel() = false
    }

    /**
     * The body is typed Any, and the activity's save observer ignores its value.
     */
    fun saveDepositSetting(data: ConsignSettingRequest) = object : NetworkBoundResource<BaseResponse<Any>>() {
        override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

        override fun createCall(): Flowable<retrofit2.Response<BaseResponse<Any>>> = BaseDependencies.consignAPI.saveDepositSetting(data)

        override fun saveCallResult(data: Any) {
        }

        override fun isOfflineModel() = false
    }

    fun deleteProducts(request: ProductsRequest) = object : NetworkBoundResource<BaseResponse<Any>>() {
        override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

        // This call and updateStatusBranchProduct go through serverAPI, unlike the three consign
        // calls.
        override fun createCall(): Flowable<retrofit2.Response<BaseResponse<Any>>> = BaseDependencies.serverAPI.deleteProducts(request)

        override fun saveCallResult(data: Any) {
        }

        override fun isOfflineModel() = false
    }

    fun updateStatusBranchProduct(request: UpdateStatusProductRequest) = object : NetworkBoundResource<BaseResponse<Any>>() {
        override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

        override fun createCall(): Flowable<retrofit2.Response<BaseResponse<Any>>> = BaseDependencies.serverAPI.updateStatusBranchProduct(request)

        override fun saveCallResult(data: Any) {
        }

        override fun isOfflineModel() = false
    }

    fun getSettingByUser(userId: Int) = object : NetworkBoundResource<BaseResponse<ConsignSetting>>() {
        override fun loadFromDb(): Flowable<BaseResponse<ConsignSetting>>? = null

        // userId is passed to the API unchanged.
        override fun createCall(): Flowable<retrofit2.Response<BaseResponse<ConsignSetting>>> = BaseDependencies.consignAPI.getSettingByUser(userId)

        override fun saveCallResult(data: Any) {
        }

        override fun isOfflineModel() = false
    }
}
