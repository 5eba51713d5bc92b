/*
 * Sets the block status of one shop under a broker owner by posting user_id and status to
 * brokerAPI.toggleBlockShop.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import com.google.gson.JsonObject
import io.reactivex.Flowable
import retrofit2.Response

class ToggleBlockShopResource (
    private val brokerOwnerId: Int,
    private val shopUserId: Int,
    private val status: Int
) : NetworkBoundResource<BaseResponse<Any>>() {
    override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
        // Here status is an Int rather than the Boolean used for goods, so shopUserId 5 with
        // status 1 gives {"user_id":5,"status":1}.
        val body = JsonObject().apply {
            addProperty("user_id", shopUserId)
            addProperty("status", status)
        }

        return BaseDependencies.brokerAPI.toggleBlockShop(brokerOwnerId, body)
    }
}
