/*
 * Turns product sending on or off for one user through operatorAPI.onOffSendProduct. isSend is an
 * Int, not a Boolean, and the payload is typed Any.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import io.reactivex.Flowable
import retrofit2.Response

class OnOffSendProductResource(
	private val userId: Long,
	private val isSend: Int
) : NetworkBoundResource<BaseResponse<Any>>() {
	override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
		return BaseDependencies.operatorAPI.onOffSendProduct(userId, isSend)
	}
}
