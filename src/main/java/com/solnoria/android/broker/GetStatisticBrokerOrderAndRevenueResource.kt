/*
 * Requests one page of a broker owner's order and revenue statistics as a BaseResponse wrapping a
 * ConsignStatisticalPaging of ConsignStatistical items.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.consign.ConsignStatistical
import solnoria.com.core_app.data.model.consign.ConsignStatisticalPaging
import io.reactivex.Flowable
import retrofit2.Response

class GetStatisticBrokerOrderAndRevenueResource (
    private val brokerOwnerId: Int,
    private val fromDate: String,
    private val toDate: String,
    private val userId: Int?,
    private val page: Int
) : NetworkBoundResource<BaseResponse<ConsignStatisticalPaging<List<ConsignStatistical>>>>() {
    override fun createCall(): Flowable<Response<BaseResponse<ConsignStatisticalPaging<List<ConsignStatistical>>>>> {
        // Arguments follow constructor order, except that page comes last. userId is nullable and
        // is passed through as given, so a null userId is not replaced here.
        return BaseDependencies.brokerAPI.getStatisticBrokerOrderAndRevenue(brokerOwnerId, fromDate, toDate, userId, page)
    }
}
