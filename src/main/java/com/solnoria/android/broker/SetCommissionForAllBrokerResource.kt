/*
 * Applies one commission setting to every broker under a broker owner. The caller's
 * BrokerCommissionAllInfo is sent as the request body as-is, without the JsonObject building that
 * the other commission calls use.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.broker.BrokerCommissionAllInfo
import io.reactivex.Flowable
import retrofit2.Response

class SetCommissionForAllBrokerResource(
    private val brokerOwnerId: Int,
    private val body: BrokerCommissionAllInfo
) : NetworkBoundResource<BaseResponse<Any>>() {
    override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
        return BaseDependencies.brokerAPI.setCommissionForAllBroker(brokerOwnerId, body)
    }
}
