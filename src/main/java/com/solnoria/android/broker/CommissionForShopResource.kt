/*
 * Fetches the commission for one shop user under one broker owner from the broker API, and returns
 * it as a Double wrapped in BaseResponse through NetworkBoundResource.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import io.reactivex.Flowable
import retrofit2.Response

/**
 * Both ids are fixed at construction, so each instance always asks about the same owner and shop
 * pair.
 */
class CommissionForShopResource(
        private val brokerOwnerId: Int,
        private val shopUserId: Int
) : NetworkBoundResource<BaseResponse<Double>>() {
    override fun createCall(): Flowable<Response<BaseResponse<Double>>> {
        return BaseDependencies.brokerAPI.getCommissionForShop(
                brokerOwnerId = brokerOwnerId, shopUserId = shopUserId)
    }

}
