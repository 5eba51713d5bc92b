/*
 * Requests one page of Broker records linked to a broker owner from the broker API's
 * getFriendData, with optional search text, as a paged NetworkBoundResource.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.broker.Broker
import io.reactivex.Flowable
import retrofit2.Response

/**
 * The result type BasePagingResponse<List<Broker>> is shared with ListFriendResource and
 * OperatorsResource, so code that reads one of them can read this one in the same way.
 */
class FriendDataResource(
        private val brokerOwnerId: Int,
        private val page: Int,
        private val search: String?
) : NetworkBoundResource<BasePagingResponse<List<Broker>>>() {
    override fun createCall(): Flowable<Response<BasePagingResponse<List<Broker>>>> {
        return BaseDependencies.brokerAPI.getFriendData(brokerOwnerId = brokerOwnerId,
                page = page, search = search)
    }

}
