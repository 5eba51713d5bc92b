/*
 * Fetches one page of revenue for a given broker owner. The captured filters go unchanged, in
 * declaration order, to brokerAPI.getRevenue, which returns the same response type as the operator
 * revenue query.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BrokerRevenueResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import io.reactivex.Flowable
import retrofit2.Response

class GetRevenueResource (
    private val brokerOwnerId: Int,
    private val page: Int,
    private val fromDate: String,
    private val toDate: String,
    private val typeFilterShop: Int?,
    private val shopUserId: Int?,
    private val typeStatistic: Int?,
    private val search: String
) : NetworkBoundResource<BrokerRevenueResponse>() {
    override fun createCall(): Flowable<Response<BrokerRevenueResponse>> {
        // Unlike the operator variant, brokerOwnerId leads the argument list and no role or app
        // owner is sent.
        return BaseDependencies.brokerAPI.getRevenue(brokerOwnerId, page, fromDate, toDate, typeFilterShop, shopUserId, typeStatistic, search)
    }
}
