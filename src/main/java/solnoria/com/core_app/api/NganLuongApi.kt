/*
 * Declares Retrofit endpoints for a payment gateway: listing its banks, checking out an order with
 * a bank code and package, and relaying notify parameters back to the server.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.data.model.ngan_luong.BankNganLuong
import solnoria.com.core_app.data.model.ngan_luong.NganLuongCheckout

import io.reactivex.Flowable

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

const val LIST_BANK_NGAN_LUONG = "bank-nl"
const val CHECKOUT_NGAN_LUONG = "payment-nl"
const val CHECKOUT_NGAN_LUONG_V2 = "v2/payment-nl"

interface NganLuongApi {

    @GET(LIST_BANK_NGAN_LUONG)
    fun getListBankNganLuong():
            Flowable<Response<BaseResponse<ArrayList<BankNganLuong>>>>

    @GET("nl-service-notify")
    fun notifyPayment(
        @QueryMap params: Map<String, String>
    ):Flowable<Response<BaseResponse<Any>>>

    /**
     * Form-encoded, so the order id, type_pay and package id go as their decimal text.
     */
    @FormUrlEncoded
    @POST(CHECKOUT_NGAN_LUONG_V2)
    fun checkoutNganLuong(
        @Field("order_id") orderID: Long,
        @Field("bankcode") bankcode: String,
        @Field("type_pay") type_pay: Int,
        @Field("package") service: Long,
        @Field("name_package") serviceName: String
    ): Flowable<Response<BaseResponse<NganLuongCheckout>>>
}
