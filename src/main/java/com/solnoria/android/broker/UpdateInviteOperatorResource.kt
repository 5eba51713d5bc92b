/*
 * Supplies the operator API's updateInviteOperator request, passing the Long user id and status
 * string through unchanged, as the createCall override of a NetworkBoundResource typed to a Broker
 * response.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.broker.Broker
import io.reactivex.Flowable
import retrofit2.Response

class UpdateInviteOperatorResource(private val userId: Long, private val status: String) : NetworkBoundResource<BaseResponse<Broker>>() {

    override fun createCall(): Flowable<Response<BaseResponse<Broker>>> {
        return BaseDependencies.operatorAPI.updateInviteOperator(userId, status)
    }
}
