/*
 * Builds a network-only paged group query. Each getGroups call returns a new NetworkBoundResource
 * whose createCall passes the request's page, count, type, category, search, privacy and user id
 * to the group API. loadFromDb returns null and isOfflineModel returns false, and saveCallResult
 * stores nothing, so responses are never cached or read back locally.
 */
package com.solnoria.android.group.my_list_group

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.data.model.group.GroupRequest

import io.reactivex.Flowable

import retrofit2.Response

class GroupListRepository {
    fun getGroups(request: GroupRequest): NetworkBoundResource<BasePagingResponse<List<Group>>> = object : NetworkBoundResource<BasePagingResponse<List<Group>>>() {
        override fun loadFromDb(): Flowable<BasePagingResponse<List<Group>>>? {
            return null
        }

        override fun isOfflineModel(): Boolean {
            return false
        }

        override fun createCall(): Flowable<Response<BasePagingResponse<List<Group>>>> {
            return BaseDependencies.groupAPI.getGroups(page = request.page, count = request.count,
                    type = request.type, cateId = request.cateId,
                    search = request.search, privacy = request.privacy, userID = request.user_id)
        }

        override fun saveCallResult(data: Any) {

        }
    }
}
