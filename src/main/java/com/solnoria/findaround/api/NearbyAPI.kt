/*
 * Declares the Retrofit endpoints for the nearby-search feature. Two form-encoded POSTs report the
 * device's coordinates and a status value, each keyed by its device token. GETs fetch the nearby
 * list, the categories, shop and user details, and the caller's own info. Every call returns a
 * Flowable of the raw Retrofit Response wrapping a BaseResponse, so callers must inspect the HTTP
 * status themselves instead of relying on the error path.
 */
package com.solnoria.findaround.api

import solnoria.com.core_app.api.response.BaseResponse

import com.solnoria.findaround.mode.Category
import com.solnoria.findaround.mode.DetailUserInfo
import com.solnoria.findaround.mode.MyInfo
import com.solnoria.findaround.mode.NearbySearch
import com.solnoria.findaround.mode.ShopInfo

import io.reactivex.Flowable

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Paths have no leading slash, so Retrofit resolves them relative to the base URL's path. Each
 * endpoint below is this prefix plus its own segment, e.g. find-nearby/get-my-info/.
 */
const val SUB_URL = "find-nearby/"
const val UPDATE_MY_COORDINATE = SUB_URL + "update-my-coordinate/"
const val UPDATE_STATUS_COORDINATE = SUB_URL + "update-status-coordinate/"
const val GET_LIST_NEARBY = SUB_URL + "get-list-nearby/"
const val GET_LIST_CATEGORY = SUB_URL + "get-list-category/"
const val GET_DETAIL_SHOP = SUB_URL + "get-detail-shop/{shop_id}"
const val GET_DETAIL_USER = SUB_URL + "get-detail-user/{user_id}"
const val GET_MY_INFO = SUB_URL + "get-my-info/"

interface NearbyAPI {

    @FormUrlEncoded
    @POST(UPDATE_MY_COORDINATE)
    fun updateMyCoordinate(
            @Field("device_token") tokenFcm: String,
            @Field("lat") lat: Double,
            @Field("lng") lng: Double
    ): Flowable<Response<BaseResponse<Any>>>


    @FormUrlEncoded
    @POST(UPDATE_STATUS_COORDINATE)
    fun updateStatusCoordinate(
            @Field("device_token") tokenFcm: String,
            @Field("status") status: Int
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * Each map entry becomes one query parameter, with its value turned into a string by
     * Retrofit's converter.
     */
    @GET(GET_LIST_NEARBY)
    fun getListNearby(
            @QueryMap filter: HashMap<String, Any>
    ): Flowable<Response<BaseResponse<List<NearbySearch>>>>

    @GET(GET_LIST_CATEGORY)
    fun getListCategory(): Flowable<Response<BaseResponse<List<Category>>>>

    /**
     * Calling without an argument uses the default id 0, which requests
     * find-nearby/get-detail-shop/0.
     */
    @GET(GET_DETAIL_SHOP)
    fun getDetailShop(
            @Path("shop_id") shopId: Int = 0
    ): Flowable<Response<BaseResponse<ShopInfo>>>

    @GET(GET_DETAIL_USER)
    fun getDetailUser(
            @Path("user_id") userId: Int = 0
    ): Flowable<Response<BaseResponse<DetailUserInfo>>>

    @GET(GET_MY_INFO)
    fun getMyInfo(
            @Query("device_token") tokenFcm: String
    ): Flowable<Response<BaseResponse<MyInfo>>>
}
