/*
 * Declares one form-encoded POST that sends a payment token, phone number, order id and package
 * details to the payment-momo endpoint.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.response.BaseResponse

import io.reactivex.Flowable

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

const val PROCESS_PAYMENT = "payment-momo"

interface MoMoApi {

    /**
     * Field values are sent through toString, so isDev goes as true or false.
     */
    @FormUrlEncoded
    @POST(PROCESS_PAYMENT)
    fun processMoMoPayment(
        @Field("pay_token") payToken:String,
        @Field("phone_number") phone: String,
        @Field("order_id") orderID: Long,
        @Field("developer") isDev:Boolean,
        @Field("package") serviceID: Long,
        @Field("name_package") serviceName: String
    ): Flowable<Response<BaseResponse<Any>>>
}
