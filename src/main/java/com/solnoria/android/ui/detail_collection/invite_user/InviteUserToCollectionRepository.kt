/*
 * Wraps five network requests for inviting users to a collection, and each method returns an
 * anonymous NetworkBoundResource to its caller. Every wrapper reports isOfflineModel as false and
 * returns null from loadFromDb. Each wrapper also leaves saveCallResult empty, so its only real
 * work is createCall, which builds one Flowable request from BaseDependencies with the method's
 * arguments captured in it. The repository keeps no state of its own, and each call builds a new
 * wrapper.
 */
package com.solnoria.android.ui.detail_collection.invite_user

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import io.reactivex.Flowable
import retrofit2.Response

class InviteUserToCollectionRepository {
    /**
     * Searches users by keyword and forwards isShop and isAll unchanged. The signed-in user's
     * use_id is read inside createCall, not when this method runs, so a user change in between
     * affects the request.
     */
    fun searchFriend(keyword: String, isShop: Int, isAll: Int): NetworkBoundResource<BasePagingResponse<List<InviteUser>>> {
        return object : NetworkBoundResource<BasePagingResponse<List<InviteUser>>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BasePagingResponse<List<InviteUser>>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }

            override fun createCall(): Flowable<Response<BasePagingResponse<List<InviteUser>>>> {
                return BaseDependencies.searchAPI.searchFriend(
                        Solnoria.instance.user?.use_id.value(),
                        keyword,
                        isShop,
                        isAll
                )
            }
        }
    }

    /**
     * Works the same way as searchFriend but goes through searchAPI.searchFollow, which takes no
     * isAll argument.
     */
    fun searchFollow(keyword: String, isShop: Int): NetworkBoundResource<BasePagingResponse<List<InviteUser>>> {
        return object : NetworkBoundResource<BasePagingResponse<List<InviteUser>>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BasePagingResponse<List<InviteUser>>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }

            override fun createCall(): Flowable<Response<BasePagingResponse<List<InviteUser>>>> {
                return BaseDependencies.searchAPI.searchFollow(
                        Solnoria.instance.user?.use_id.value(),
                        keyword,
                        isShop
                )
            }
        }
    }

    /**
     * Sends collectionId and userId to socialApi.inviteUserToCollection. The body type is Any, so
     * no typed data comes back to the caller.
     */
    fun inviteFriend(collectionId: Int, userId: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.socialApi.inviteUserToCollection(collectionId, userId)
            }
        }
    }

    /**
     * Sends the same collectionId and userId pair to socialApi.deleteInviteCollection. Apart from
     * the endpoint, it works exactly like inviteFriend.
     */
    fun deleteInviteCollection(collectionId: Int, userId: Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.socialApi.deleteInviteCollection(collectionId, userId)
            }
        }
    }

    /**
     * Loads the invite list for one collection. Unlike the searches, its body is a plain
     * BaseResponse rather than a BasePagingResponse, and it sends no user id from Solnoria.
     */
    fun getListInvite(collectionId: Int): NetworkBoundResource<BaseResponse<List<InviteUser>>> {
        return object : NetworkBoundResource<BaseResponse<List<InviteUser>>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<InviteUser>>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }

            override fun createCall(): Flowable<Response<BaseResponse<List<InviteUser>>>> {
                return BaseDependencies.socialApi.getListInvite(collectionId)
            }
        }
    }
}
