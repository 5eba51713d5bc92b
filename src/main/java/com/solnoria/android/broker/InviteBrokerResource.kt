/*
 * Invites one user as a broker under a broker owner by posting a JSON body, and returns the
 * resulting Broker wrapped in BaseResponse.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.broker.Broker
import com.google.gson.JsonObject
import io.reactivex.Flowable
import retrofit2.Response

class InviteBrokerResource (
    private val brokerOwnerId: Int,
    private val inviteUserId: Int
) : NetworkBoundResource<BaseResponse<Broker>>() {
    override fun createCall(): Flowable<Response<BaseResponse<Broker>>> {
        // A new JsonObject is built on each createCall, so repeated calls send the same body. For
        // inviteUserId 42 it is {"invite_user_id":42}, while brokerOwnerId travels as a separate
        // argument.
        val body = JsonObject().apply {
            addProperty("invite_user_id", inviteUserId)
        }
        return BaseDependencies.brokerAPI.inviteBroker(brokerOwnerId, body)
    }
}
