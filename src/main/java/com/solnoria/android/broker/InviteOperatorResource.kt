/*
 * Invites an operator by user id. Unlike the broker invite, no JSON body is built: the Long id
 * goes straight to operatorAPI.inviteOperator, which returns a BaseResponse of Broker.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.broker.Broker
import io.reactivex.Flowable
import retrofit2.Response

class InviteOperatorResource (
    private val inviteUserId: Long
) : NetworkBoundResource<BaseResponse<Broker>>() {
    override fun createCall(): Flowable<Response<BaseResponse<Broker>>> {
        return BaseDependencies.operatorAPI.inviteOperator(inviteUserId)
    }
}
