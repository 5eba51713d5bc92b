/*
 * Lists one page of BrokerProduct entries of a given product type for a broker owner through the
 * broker API, optionally narrowed by search text and a product user id.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.broker.BrokerProduct
import io.reactivex.Flowable
import retrofit2.Response

/**
 * Matches ProductsOperatorResource without role type and app owner, and adds a required
 * brokerOwnerId that selects the owner on the broker API.
 */
class ProductsResource(
        private val brokerOwnerId: Int,
        private val proType: Int,
        private val page: Int,
        private val search: String?,
        private val proUserId: Int?
) : NetworkBoundResource<BasePagingResponse<List<BrokerProduct>>>() {
    override fun createCall(): Flowable<Response<BasePagingResponse<List<BrokerProduct>>>> {
        return BaseDependencies.brokerAPI.getProducts(
                brokerOwnerId = brokerOwnerId, proType = proType, page = page,
                search = search, proUserId = proUserId)
    }

}
