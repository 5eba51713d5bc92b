/*
 * Sends a shop user's id and a status value as a JSON body to the operator API's toggleBlockShop
 * call, supplied through the createCall override of NetworkBoundResource.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import com.google.gson.JsonObject
import io.reactivex.Flowable
import retrofit2.Response

class ToggleBlockShopOperatorResource(private val shopUserId: Int, private val status: Int) :
    NetworkBoundResource<BaseResponse<Any>>() {
    override fun createCall(): Flowable<Response<BaseResponse<Any>>> =
        BaseDependencies.operatorAPI.toggleBlockShop(JsonObject().apply {
            addProperty("user_id", shopUserId)
            addProperty("status", status)
        })
}
