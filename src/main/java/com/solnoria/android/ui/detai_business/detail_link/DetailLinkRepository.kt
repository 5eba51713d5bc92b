/*
 * Builds network-only requests that fetch a link's details, fetch a link's details within a group,
 * and like a link, each wrapped in an anonymous NetworkBoundResource. The three resources differ
 * only in createCall. In every one, isOfflineModel returns false, loadFromDb returns null and
 * saveCallResult is empty, so no response is read from or written to local storage. Callers start
 * a resource by passing it to a runner such as BuilderRepository.execute together with the
 * LiveData that should receive the response.
 */
package com.solnoria.android.ui.detai_business.detail_link

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.business_detail.DetailLink
import io.reactivex.Flowable
import retrofit2.Response

class DetailLinkRepository {
    fun getDetailLink(type: String, id: Long): NetworkBoundResource<BaseResponse<DetailLink>> {
        return object : NetworkBoundResource<BaseResponse<DetailLink>>() {
            override fun createCall(): Flowable<Response<BaseResponse<DetailLink>>> {
                return BaseDependencies.serverAPI.getDetailLink(type, id)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<DetailLink>>? {
                return null
            }

            override fun saveCallResult(data: Any) {}
        }
    }

    /**
     * Works like getDetailLink but calls the group API, passing groupId between type and id.
     */
    fun getGroupDetailLink(type: String, groupId: Int ,id: Long): NetworkBoundResource<BaseResponse<DetailLink>> {
        return object : NetworkBoundResource<BaseResponse<DetailLink>>() {
            override fun createCall(): Flowable<Response<BaseResponse<DetailLink>>> {
                return BaseDependencies.groupAPI.getGroupDetailLink(type,groupId, id)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<DetailLink>>? {
                return null
            }

            override fun saveCallResult(data: Any) {}
        }
    }

    /**
     * The argument order is id then type, the reverse of the two detail calls, and the response
     * body is untyped (Any).
     */
    fun setLike(id: Long, type: String): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.setLikeLink(id, type)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {}
        }
    }
}
