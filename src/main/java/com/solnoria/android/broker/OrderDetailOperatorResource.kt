/*
 * Fetches one OrderDetail, wrapped in BaseResponse, from the operator API by order id and product
 * type, with optional role type and app owner; OrderDetailResource does the same on the broker
 * side.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderDetail
import io.reactivex.Flowable
import retrofit2.Response

class OrderDetailOperatorResource(
        private val orderId: Int,
        private val proType : Int,
        private val typeRole: String?,
        private val appOwner: String?
) : NetworkBoundResource<BaseResponse<OrderDetail>>() {
    override fun createCall(): Flowable<Response<BaseResponse<OrderDetail>>> {
        // In this API method appOwner maps to the snake_case app_owner parameter, while typeRole
        // keeps its camelCase name.
        return BaseDependencies.operatorAPI.getOrderDetail(
                orderId = orderId, proType = proType, typeRole = typeRole, app_owner = appOwner)
    }

}
