/*
 * Retrofit endpoints for advertising: fetching selectable ad locations and submitting a new ad.
 * Each call returns a Flowable of the raw Response, so callers can check the HTTP status before
 * reading the BaseResponse.
 */
package com.solnoria.android.api

import solnoria.com.core_app.api.response.BaseResponse

import com.solnoria.android.data.model.AdsLocation
import com.solnoria.android.ui.post_advertising.creation.middle_model.PostAdsRequest

import io.reactivex.Flowable

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AdsAPI {

    @GET(GET_LIST_LOCATION)
    fun getLocations(): Flowable<Response<BaseResponse<List<AdsLocation>>>>

    @POST(POST_ADS)
    fun postAds(@Body body: PostAdsRequest): Flowable<Response<BaseResponse<Any>>>

}
