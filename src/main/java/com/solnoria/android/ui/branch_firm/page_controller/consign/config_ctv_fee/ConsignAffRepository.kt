/*
 * Wraps the two consign API calls used for collaborator commission, reading the setting by deposit
 * product id and writing a new setting, as network-only NetworkBoundResource objects. Each
 * function builds a fresh anonymous resource per call and captures its argument for createCall.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.config_ctv_fee

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.consign.ConsignCommissionCtv

import io.reactivex.Flowable

import retrofit2.Response

class ConsignAffRepository {
    fun getSettingCommissionForCtv(depositProId: Int) =
        object : NetworkBoundResource<BaseResponse<ConsignCommissionCtv>>() {
            // No offline mode and no database source here, so the value can only come from the
            // network call in createCall.
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<ConsignCommissionCtv>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<ConsignCommissionCtv>>> {
                return BaseDependencies.consignAPI.getSettingAff(depositProId)
            }

            // Nothing is persisted after the call, so a later fetch has no local copy to fall back
            // on.
            override fun saveCallResult(data: Any) {

            }
        }

    /**
     * The body is captured by the resource and sent unchanged to setAffCommission. The reply is
     * typed as BaseResponse<Any>, so callers get only a completion signal and no typed payload.
     */
    fun setCommissionForCtv(body: ConsignCommissionCtv) =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.consignAPI.setAffCommission(body)
            }

            override fun saveCallResult(data: Any) {

            }
        }
}
