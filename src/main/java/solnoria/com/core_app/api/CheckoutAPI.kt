/*
 * Declares the Retrofit endpoints for the cart and checkout flow: editing and counting the cart,
 * delivery addresses, vouchers, order info and transporters, placing the order, and payment. Cart,
 * address and voucher calls send form-encoded fields, often with a whole JSON string packed into
 * one data field. checkout, getInfo and getTransporters instead serialize a CheckoutBody as the
 * request body. Each call yields a Flowable of a retrofit2 Response, so a non-success status must
 * be checked on the Response.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.CheckoutResponse
import solnoria.com.core_app.api.response.InfoCheckoutResponse
import solnoria.com.core_app.api.response.TransporterCheckoutResponse
import solnoria.com.core_app.data.local.entity.ProductCart
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.data.model.cart.CheckoutBody
import solnoria.com.core_app.data.model.cart.GetUser
import solnoria.com.core_app.data.model.cart.PayNganLuong
import solnoria.com.core_app.data.model.cart.ReceiverInfo
import solnoria.com.core_app.data.model.cart.ResponseUpdateCart
import solnoria.com.core_app.data.model.cart.ShopInCart
import solnoria.com.core_app.data.model.checkout.UseVoucherResponse
import io.reactivex.Flowable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface CheckoutAPI {
    /**
     * The caller serializes the whole cart change into the single data field.
     */
    @FormUrlEncoded
    @POST(ADD_TO_CART)
    fun addToCart(@Field("data") data: String): Flowable<Response<BaseResponse<Int>>>

    @GET(GET_ADDRESS)
    fun getAddress(@Query("user_id") userId: Int): Flowable<Response<BaseResponse<List<ReceiverInfo>>>>

    /**
     * data is nullable, and Retrofit skips a null field, so a null argument posts an empty form.
     */
    @FormUrlEncoded
    @POST(SHOW_CART)
    fun getCarts(@Field("data") data: String?): Flowable<Response<BaseResponse<ArrayList<ShopInCart>>>>

    @FormUrlEncoded
    @POST(UPDATE_CART)
    fun updateCarts(@Field("data") data: String): Flowable<Response<BaseResponse<List<ResponseUpdateCart>>>>

    @GET(COUNT_CART)
    fun countCart(@Query("user_id") userId: Int): Flowable<Response<BaseResponse<Int>>>

    @GET(GET_USER)
    fun getUser(@Query("phone") phone: String): Flowable<Response<BaseResponse<GetUser>>>

    /**
     * The parameter is named sho_id, the same name the voucher form posts use.
     */
    @GET(GET_VOUCHER)
    fun getVoucher(@Query("sho_id") shopId: Long): Flowable<Response<BaseResponse<List<BusinessDiscountCode>>>>

    /**
     * stringJson and listVoucher carry JSON text built by the caller. A null voucher is left out
     * of the form.
     */
    @FormUrlEncoded
    @POST(USE_VOUCHER)
    fun useVoucher(
        @Field("sho_id") shopId: Long,
        @Field("voucher") voucher: String?,
        @Field("stringJson") stringJson: String,
        @Field("listVoucher") listVoucher: String,
        @Field("typeProduct") typeProduct: Int
    ): Flowable<Response<BaseResponse<UseVoucherResponse>>>

    @FormUrlEncoded
    @POST(REMOVE_VOUCHER)
    fun removeVoucher(
        @Field("sho_id") shopId: Long,
        @Field("stringJson") stringJson: String,
        @Field("listVoucher") listVoucher: String,
        @Field("typeVoucher") typeVoucher: Int
    ): Flowable<Response<BaseResponse<UseVoucherResponse>>>

    /**
     * These three send CheckoutBody through the converter, and their responses are not wrapped in
     * BaseResponse.
     */
    @POST(CHECKOUT)
    fun checkout(@Body checkoutBody: CheckoutBody): Flowable<Response<CheckoutResponse>>

    @POST(GET_INFO)
    fun getInfo(@Body checkoutBody: CheckoutBody): Flowable<Response<InfoCheckoutResponse>>

    /**
     * bankcode is optional and is omitted when it is null.
     */
    @FormUrlEncoded
    @POST(PAYMENT_NGAN_LUONG)
    fun payNganLuong(
        @Field("order_id") orderId: Int,
        @Field("bankcode") bankCode: String?,
        @Field("payment_method") paymentMethod: String
    ): Flowable<Response<BaseResponse<PayNganLuong>>>

    @FormUrlEncoded
    @POST(REMOVE_CART)
    fun removeCart(@Field("data") data: String): Flowable<Response<BaseResponse<List<ProductCart>>>>

    /**
     * Every map entry becomes a query parameter, and the path is written inline.
     */
    @GET("nl-orders-notify")
    fun notifyPayment(@QueryMap map: Map<String, String?>): Flowable<Response<BaseResponse<Any>>>

    @POST(GET_TRANSPORTER)
    fun getTransporters(@Body checkoutBody: CheckoutBody): Flowable<Response<TransporterCheckoutResponse>>

    @FormUrlEncoded
    @POST(PAYMENT_MOMO)
    fun payMoMo(
        @Field("order_id") orderId: Int,
        @Field("pay_token") token: String,
        @Field("phone_number") phoneNumber: String
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * remove defaults to an empty string, which is still sent as an empty field.
     */
    @FormUrlEncoded
    @POST(UPDATE_ADDRESS)
    fun updateAddress(
        @Field("data") data: String,
        @Field("remove") remove: String = ""
    ): Flowable<Response<BaseResponse<Any>>>
}
