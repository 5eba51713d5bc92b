/*
 * Loads one page of broker discount codes for a single broker owner through the broker API,
 * optionally narrowed by search text and a product user id; DiscountCodesOperatorResource is the
 * operator-side counterpart.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.broker.BrokerDiscountCode
import io.reactivex.Flowable
import retrofit2.Response

/**
 * page is a plain Int and is not checked here, so the caller's page number is sent as it is.
 */
class DiscountCodesResource(
        private val brokerOwnerId: Int,
        private val page: Int,
        private val search: String?,
        private val proUserId: Int?
) : NetworkBoundResource<BasePagingResponse<List<BrokerDiscountCode>>>() {
    override fun createCall(): Flowable<Response<BasePagingResponse<List<BrokerDiscountCode>>>> {
        // Every argument is passed by name, so the order of the fields does not matter.
        return BaseDependencies.brokerAPI.getDiscountCode(
                brokerOwnerId = brokerOwnerId, page = page, search = search, proUserId = proUserId)
    }

}
