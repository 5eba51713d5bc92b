package com.solnoria.android.broker

import solnoria.com.core_app.api.response.InviteResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import io.reactivex.Flowable
import retrofit2.Response

/**
 * Loads one page of invites for one broker owner. The result is InviteResponse rather than a
 * paged wrapper.
 */
class ListInviteResource(
        private val brokerOwnerId: Int,
        private val page: Int,
        private val search: String?
) : NetworkBoundResource<InviteResponse>() {
    override fun createCall(): Flowable<Response<InviteResponse>> {
        return BaseDependencies.brokerAPI.getListInvite(
                brokerOwnerId = brokerOwnerId, page = page, search = search)
    }

}
