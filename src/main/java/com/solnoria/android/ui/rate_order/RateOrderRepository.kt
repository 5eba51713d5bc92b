/*
 * Turns the order-rating endpoints of rateOrderAPI into NetworkBoundResource objects. Each method
 * only supplies createCall, so no request is sent until the returned resource invokes it.
 */
package com.solnoria.android.ui.rate_order

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.rate_order.OrderRatingDetail

import com.google.gson.JsonObject

import io.reactivex.Flowable

import retrofit2.Response

class RateOrderRepository {
    /**
     * Fetches the rating detail for one order, keyed by orderId.
     */
    fun getOrderReview(orderId: Int): NetworkBoundResource<BaseResponse<OrderRatingDetail>> {
        return object : NetworkBoundResource<BaseResponse<OrderRatingDetail>>() {
            override fun createCall(): Flowable<Response<BaseResponse<OrderRatingDetail>>> {
                return BaseDependencies.rateOrderAPI.getRating(orderId)
            }
        }
    }

    fun replyOrderReview(orderProductReviewId: Int, comment: String): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                // The body is a JSON object with a single property, for example
                // {"comment":"Thanks"}. Gson escapes the comment text.
                return BaseDependencies.rateOrderAPI.replyRating(orderProductReviewId, JsonObject().apply {
                    addProperty("comment", comment)
                })
            }
        }
    }
}
