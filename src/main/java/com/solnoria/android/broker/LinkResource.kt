/*
 * Gets a share link from the operator API's getLink, using only an optional share type, and
 * returns the same GetLinkCreateBrokerResponse as LinkCreateBrokerResource.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.GetLinkCreateBrokerResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import io.reactivex.Flowable
import retrofit2.Response

class LinkResource(
        private val typeShare: String?
) : NetworkBoundResource<BaseResponse<GetLinkCreateBrokerResponse>>() {
    override fun createCall(): Flowable<Response<BaseResponse<GetLinkCreateBrokerResponse>>> {
        // typeShare is passed by position, not by name, so this call relies on the share type
        // being the first parameter of getLink.
        return BaseDependencies.operatorAPI.getLink(typeShare)
    }

}
