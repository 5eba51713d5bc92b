/*
 * Fetches a single Broker record for one user under one broker owner, wrapped in BaseResponse
 * rather than in a paged response.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.broker.Broker
import io.reactivex.Flowable
import retrofit2.Response

class InfoBrokerResource(
        private val brokerOwnerId: Int,
        private val userId: Int
) : NetworkBoundResource<BaseResponse<Broker>>() {
    /**
     * Both ids are required Ints, and nothing here checks them before the call.
     */
    override fun createCall(): Flowable<Response<BaseResponse<Broker>>> {
        return BaseDependencies.brokerAPI.getInfoBroker(brokerOwnerId = brokerOwnerId, userId = userId)
    }

}
