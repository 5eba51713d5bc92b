/*
 * Fetches one page of Broker records from the operator API's getListFriend, selected by a required
 * Int type and optional search text.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.broker.Broker
import io.reactivex.Flowable
import retrofit2.Response

/**
 * Unlike FriendDataResource, this class takes no broker owner id and calls operatorAPI instead of
 * brokerAPI.
 */
class ListFriendResource(
        private val type: Int,
        private val page: Int,
        private val search: String?
) : NetworkBoundResource<BasePagingResponse<List<Broker>>>() {
    override fun createCall(): Flowable<Response<BasePagingResponse<List<Broker>>>> {
        return BaseDependencies.operatorAPI.getListFriend(type = type, page = page, search = search)
    }

}
