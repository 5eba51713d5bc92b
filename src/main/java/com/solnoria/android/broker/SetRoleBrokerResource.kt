/*
 * Assigns a role level to one user under a broker owner by posting the user id and level as JSON
 * to brokerAPI.setRoleBroker.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import com.google.gson.JsonObject
import io.reactivex.Flowable
import retrofit2.Response

class SetRoleBrokerResource (
    private val brokerOwnerId: Int,
    private val userId: Int,
    private val level: Int
) : NetworkBoundResource<BaseResponse<Any>>() {
    override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
        // Keys appear in the order of the addProperty calls, so userId 3 with level 2 gives
        // {"user_id":3,"level":2}. level is sent as given, with no check on its value.
        val body = JsonObject().apply {
            addProperty("user_id", userId)
            addProperty("level", level)
        }

        return BaseDependencies.brokerAPI.setRoleBroker(brokerOwnerId, body)
    }
}
