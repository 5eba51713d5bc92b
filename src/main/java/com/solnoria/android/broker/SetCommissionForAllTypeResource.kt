/*
 * Sets a commission percent for every item of one type through operatorAPI. userId is nullable
 * and, like type, percent and appOwner, is passed in constructor order with no JSON body.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import io.reactivex.Flowable
import retrofit2.Response

class SetCommissionForAllTypeResource (
    private val type: String,
    private val percent: Double,
    private val userId: Long?,
    private val appOwner: String
) : NetworkBoundResource<BaseResponse<Any>>() {
    override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
        return BaseDependencies.operatorAPI.setCommissionAllType(type, percent, userId, appOwner)
    }
}
