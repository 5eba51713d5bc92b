/*
 * Builds the resource that verifies a withdrawal: its call sends the request for the given
 * transfer id through the cash flow API. These overrides report no offline mode, give no database
 * source and save nothing from the result, so nothing is read from or kept in local storage here.
 */
package com.solnoria.android.ui.cash_flow.opt_authentication

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.cash_flow.VerifyWithdrawal
import io.reactivex.Flowable
import retrofit2.Response

class OtpAuthenticationRepository {

    fun verifyWithdrawal(
        transferId: Int,
        request: VerifyWithdrawal
    ): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.cashFlowApi.verifyWithdrawal(transferId = transferId, requests = request)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }
        }
    }

}
