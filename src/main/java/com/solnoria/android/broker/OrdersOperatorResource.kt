/*
 * Loads one page of BrokerOrder entries from the operator API, filtered by an optional date range,
 * search text with a search type, order status, role type and app owner.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.broker.BrokerOrder
import io.reactivex.Flowable
import retrofit2.Response

/**
 * fromDate and toDate are plain Strings, so the date format is set by the API and is not checked
 * here.
 */
class OrdersOperatorResource(
        private val page: Int,
        private val fromDate: String?,
        private val toDate: String?,
        private val search: String?,
        private val typeSearch: String?,
        private val orderStatus: String?,
        private val typeRole: String?,
        private val appOwner: String?
) : NetworkBoundResource<BasePagingResponse<List<BrokerOrder>>>() {
    override fun createCall(): Flowable<Response<BasePagingResponse<List<BrokerOrder>>>> {
        // All eight arguments are passed by name, and only appOwner goes to a snake_case
        // parameter, app_owner.
        return BaseDependencies.operatorAPI.getOrders(
                page = page, fromDate = fromDate, toDate = toDate,
                search = search, typeSearch = typeSearch, orderStatus = orderStatus,
                typeRole = typeRole, app_owner = appOwner)
    }

}
