/*
 * Blocks or unblocks goods of one product type at operator level through a single JSON body, with
 * no broker owner id.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import com.google.gson.JsonObject
import io.reactivex.Flowable
import retrofit2.Response

class ToggleBlockGoodsOperatorResource (
    private val proType: Int,
    private val goodIds: List<Int>,
    private val blockStatus: Boolean
) : NetworkBoundResource<BaseResponse<Any>>() {
    override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
        val body = JsonObject().apply {
            addProperty("type", proType)
            // The ids are sent as the Kotlin list text, not as a JSON array: listOf(4, 9) becomes
            // the string "[4, 9]", and an empty list becomes "[]".
            addProperty("pro_id", goodIds.toString())
            addProperty("status", blockStatus)
        }

        return BaseDependencies.operatorAPI.toggleBlockGoods(body)
    }
}
