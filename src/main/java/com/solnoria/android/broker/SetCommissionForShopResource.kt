/*
 * Sets the transaction fee a broker owner applies to one shop by posting user_id and
 * transaction_fee to brokerAPI.setCommissionForShop.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import com.google.gson.JsonObject
import io.reactivex.Flowable
import retrofit2.Response

class SetCommissionForShopResource (
    private val brokerOwnerId: Int,
    private val shopUserId: Int,
    private val commission: Double
) : NetworkBoundResource<BaseResponse<Any>>() {
    override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
        // Unlike the broker commission, the fee is a Double: shopUserId 7 with commission 1.5
        // gives {"user_id":7,"transaction_fee":1.5}.
        val body = JsonObject().apply {
            addProperty("user_id", shopUserId)
            addProperty("transaction_fee", commission)
        }

        return BaseDependencies.brokerAPI.setCommissionForShop(brokerOwnerId, body)
    }
}
