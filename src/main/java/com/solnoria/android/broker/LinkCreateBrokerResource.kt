/*
 * Asks the broker API for an invite link for one broker owner and returns it as
 * GetLinkCreateBrokerResponse inside BaseResponse; typeShare is passed on and may be null.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.GetLinkCreateBrokerResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import io.reactivex.Flowable
import retrofit2.Response

/**
 * LinkResource returns the same response type, but it calls the operator API's getLink and takes
 * no owner id.
 */
class LinkCreateBrokerResource(
        private val brokerOwnerId: Int,
        private val typeShare: String?
) : NetworkBoundResource<BaseResponse<GetLinkCreateBrokerResponse>>() {
    override fun createCall(): Flowable<Response<BaseResponse<GetLinkCreateBrokerResponse>>> {
        return BaseDependencies.brokerAPI.getInviteLink(brokerOwnerId = brokerOwnerId, typeShare = typeShare)
    }

}
