/*
 * Sets a broker's revenue share for one shop user under a broker owner by sending a two-field JSON
 * body to brokerAPI.setCommissionForBroker.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import com.google.gson.JsonObject
import io.reactivex.Flowable
import retrofit2.Response

class SetCommissionForBrokerResource (
    private val brokerOwnerId: Int,
    private val shopUserId: Int,
    private val commission: Int
) : NetworkBoundResource<BaseResponse<Any>>() {
    override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
        // commission is an Int, so the percent is always whole: shopUserId 7 with commission 15
        // yields {"user_id":7,"revenue_percent":15}.
        val body = JsonObject().apply {
            addProperty("user_id", shopUserId)
            addProperty("revenue_percent", commission)
        }

        return BaseDependencies.brokerAPI.setCommissionForBroker(brokerOwnerId, body)
    }
}
