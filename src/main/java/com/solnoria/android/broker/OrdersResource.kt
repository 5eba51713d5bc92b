/*
 * Loads one page of BrokerOrder entries for a broker owner through the broker API, with the same
 * date, search and status filters as OrdersOperatorResource but without role type and app owner.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.broker.BrokerOrder
import io.reactivex.Flowable
import retrofit2.Response

/**
 * Only brokerOwnerId and page are required; each of the five String filters may be null and is
 * passed on unchanged.
 */
class OrdersResource(
        private val brokerOwnerId: Int,
        private val page: Int,
        private val fromDate: String?,
        private val toDate: String?,
        private val search: String?,
        private val typeSearch: String?,
        private val orderStatus: String?
) : NetworkBoundResource<BasePagingResponse<List<BrokerOrder>>>() {
    override fun createCall(): Flowable<Response<BasePagingResponse<List<BrokerOrder>>>> {
        return BaseDependencies.brokerAPI.getOrders(
                brokerOwnerId = brokerOwnerId, page = page, fromDate = fromDate, toDate = toDate,
                search = search, typeSearch = typeSearch, orderStatus = orderStatus)
    }

}
