package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.group.GroupStatistical
import io.reactivex.Flowable
import retrofit2.Response

/**
 * Unpaged overview for a broker owner. BaseResponse's data may be null, so a response that carries
 * no statistics is a valid result.
 */
class GetStatisticBrokerOverviewResource (
    private val brokerOwnerId: Int,
    private val fromDate: String,
    private val toDate: String,
    private val userId: Int?
) : NetworkBoundResource<BaseResponse<GroupStatistical>>() {
    override fun createCall(): Flowable<Response<BaseResponse<GroupStatistical>>> {
        return BaseDependencies.brokerAPI.getStatisticBrokerOverview(brokerOwnerId, fromDate, toDate, userId)
    }
}
