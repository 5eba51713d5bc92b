/*
 * Declares the order review endpoints: reading a review, posting one and replying to one, each
 * keyed by an id placed in the URL path. The post uses a typed BodyRateOrder, while the reply
 * takes a raw JsonObject whose keys the caller builds.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.data.model.rate_order.BodyRateOrder
import solnoria.com.core_app.data.model.rate_order.OrderRatingDetail

import com.google.gson.JsonObject

import io.reactivex.Flowable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RateOrderAPI {

    /**
     * The same path serves reading with GET and posting with POST in postRating.
     */
    @GET("review/order/{orderId}")
    fun getRating(@Path("orderId") orderId: Int): Flowable<Response<BaseResponse<OrderRatingDetail>>>

    @POST("review/order/{orderId}")
    fun postRating(@Path("orderId") orderId: Int, @Body bodyRateOrder: BodyRateOrder): Flowable<Response<BaseResponse<Any>>>

    @POST("review/reply-order-review/{orderProductReviewId}")
    fun replyRating(@Path("orderProductReviewId") orderProductReviewId: Int, @Body jsonObject: JsonObject): Flowable<Response<BaseResponse<Any>>>

}
