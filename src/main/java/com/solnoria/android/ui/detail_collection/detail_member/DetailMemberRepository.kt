/*
 * Fetches a member's collection detail from the social API through a new NetworkBoundResource
 * built on each call. loadFromDb returns null, isOfflineModel is false and saveCallResult does
 * nothing, so no local store is read or written here.
 */
package com.solnoria.android.ui.detail_collection.detail_member

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.DetailCollectionResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource

import io.reactivex.Flowable

import retrofit2.Response

class DetailMemberRepository {

    /**
     * The anonymous resource captures userId, collectionId and lastCreatedAt and passes them
     * unchanged to socialApi in createCall.
     */
    fun getDetailMemberCollection(userId: Int, collectionId: Int, lastCreatedAt: String): NetworkBoundResource<BaseResponse<DetailCollectionResponse>> =
        object : NetworkBoundResource<BaseResponse<DetailCollectionResponse>>() {
            override fun loadFromDb(): Flowable<BaseResponse<DetailCollectionResponse>>? {
                return null
            }

            public override fun createCall(): Flowable<Response<BaseResponse<DetailCollectionResponse>>> {
                return BaseDependencies.socialApi.getDetailMemberCollection(userId, collectionId, lastCreatedAt)
            }

            public override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {
            }
        }
}
