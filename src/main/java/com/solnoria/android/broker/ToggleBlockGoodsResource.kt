/*
 * Broker-owner version of the goods block toggle: it builds the same type, pro_id and status body
 * and sends it with brokerOwnerId to brokerAPI.toggleBlockGoods.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import com.google.gson.JsonObject
import io.reactivex.Flowable
import retrofit2.Response

class ToggleBlockGoodsResource (
    private val brokerOwnerId: Int,
    private val proType: Int,
    private val goodIds: List<Int>,
    private val blockStatus: Boolean
) : NetworkBoundResource<BaseResponse<Any>>() {
    override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
        val body = JsonObject().apply {
            addProperty("type", proType)
            // pro_id is the list's toString text, so listOf(1, 2) gives "[1, 2]". status is
            // written as a JSON boolean, true or false.
            addProperty("pro_id", goodIds.toString())
            addProperty("status", blockStatus)
        }

        return BaseDependencies.brokerAPI.toggleBlockGoods(brokerOwnerId, body)
    }
}
