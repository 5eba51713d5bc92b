/*
 * Fetches the detail of one order for a broker owner through the broker API, by order id and
 * product type, and returns it wrapped in BaseResponse.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderDetail
import io.reactivex.Flowable
import retrofit2.Response

/**
 * All three ids are non-null Ints, so unlike the operator version this call has no optional
 * filters.
 */
class OrderDetailResource(
        private val brokerOwnerId: Int,
        private val orderId: Int,
        private val proType : Int
) : NetworkBoundResource<BaseResponse<OrderDetail>>() {
    override fun createCall(): Flowable<Response<BaseResponse<OrderDetail>>> {
        return BaseDependencies.brokerAPI.getOrderDetail(
                brokerOwnerId = brokerOwnerId, orderId = orderId, proType = proType)
    }

}
