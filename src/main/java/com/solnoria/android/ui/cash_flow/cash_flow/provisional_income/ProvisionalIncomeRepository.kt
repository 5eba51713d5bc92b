/*
 * Builds NetworkBoundResource objects for two cash-flow income requests. Each anonymous subclass
 * only supplies createCall, which hands back the Flowable from BaseDependencies.cashFlowApi to
 * whatever runs the resource.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.provisional_income

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.cash_flow.TotalShopIncome
import io.reactivex.Flowable
import retrofit2.Response

class ProvisionalIncomeRepository {
    fun getTotalShopIncome(): NetworkBoundResource<BaseResponse<TotalShopIncome>> = object : NetworkBoundResource<BaseResponse<TotalShopIncome>>() {
        override fun createCall(): Flowable<Response<BaseResponse<TotalShopIncome>>> {
            return BaseDependencies.cashFlowApi.getTotalShopTotal()
        }
    }

    /**
     * Returns the same BaseResponse<TotalShopIncome> type as getTotalShopIncome, so a caller can
     * switch between the two calls without changing how it reads the result.
     */
    fun getNotionalBroker(): NetworkBoundResource<BaseResponse<TotalShopIncome>> = object : NetworkBoundResource<BaseResponse<TotalShopIncome>>() {
        override fun createCall(): Flowable<Response<BaseResponse<TotalShopIncome>>> {
            return BaseDependencies.cashFlowApi.getNotionalBroker()
        }
    }
}
