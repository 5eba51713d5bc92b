/*
 * Wraps one operator-side revenue query: the constructor captures every filter, and createCall
 * forwards them in the same order to operatorAPI.getRevenue. The nine arguments must keep that
 * order if either signature changes.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BrokerRevenueResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import io.reactivex.Flowable
import retrofit2.Response

class GetRevenueOperatorResource (
    private val page: Int,
    private val fromDate: String,
    private val toDate: String,
    private val typeFilterShop: Int?,
    private val shopUserId: Int?,
    private val typeStatistic: Int?,
    private val search: String,
    private val typeRole: String,
    private val appOwner: String
) : NetworkBoundResource<BrokerRevenueResponse>() {
    override fun createCall(): Flowable<Response<BrokerRevenueResponse>> {
        // typeFilterShop, shopUserId and typeStatistic may be null and are handed on unchanged.
        return BaseDependencies.operatorAPI.getRevenue(page, fromDate, toDate, typeFilterShop, shopUserId, typeStatistic, search, typeRole, appOwner)
    }
}
