/*
 * Supplies the network resource for the members screen. It reads nothing locally and stores
 * nothing: loadFromDb gives null, saveCallResult does nothing and isOfflineModel is false, so the
 * result comes from the socialApi call alone.
 */
package com.solnoria.android.ui.detail_collection.member

import solnoria.com.core_app.api.response.BaseLoadNext
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.collection.InviteUser

import io.reactivex.Flowable

import retrofit2.Response

class MemberRepository {

    /**
     * Network only: the users who joined the collection, straight from socialApi.
     */
    fun getUserJoined(collectionId: Int): NetworkBoundResource<BaseResponse<BaseLoadNext<List<InviteUser>>>> =
        object : NetworkBoundResource<BaseResponse<BaseLoadNext<List<InviteUser>>>>() {
            override fun loadFromDb(): Flowable<BaseResponse<BaseLoadNext<List<InviteUser>>>>? {
                return null
            }

            public override fun createCall(): Flowable<Response<BaseResponse<BaseLoadNext<List<InviteUser>>>>> {
                // collectionId is captured from getUserJoined's argument, so each call builds a
                // resource tied to one collection.
                return BaseDependencies.socialApi.getUserJoined(collectionId)
            }

            public override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {
            }
        }
}
