/*
 * Sets one commission for all shops of a broker owner by posting a single-field JSON body to
 * brokerAPI.setCommissionForAllShop.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import com.google.gson.JsonObject
import io.reactivex.Flowable
import retrofit2.Response

class SetCommissionForAllShopResource (
    private val brokerOwnerId: Int,
    private val commission: Double
) : NetworkBoundResource<BaseResponse<Any>>() {
    override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
        // The Double keeps its fraction, so a commission of 2.5 becomes {"transaction_fee":2.5}.
        val body = JsonObject().apply {
            addProperty("transaction_fee", commission)
        }

        return BaseDependencies.brokerAPI.setCommissionForAllShop(brokerOwnerId, body)
    }
}
