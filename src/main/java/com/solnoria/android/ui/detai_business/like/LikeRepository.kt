/*
 * Builds request objects for inviting friends to like a shop's page: listing the friends who can
 * be invited, sending invitations and answering one. Each method returns a new anonymous
 * NetworkBoundResource whose createCall makes a single serverAPI request. In every one,
 * isOfflineModel returns false, saveCallResult does nothing and loadFromDb returns null, so no
 * local data source is supplied. The repository has no fields, so separate calls share no state.
 * Callers such as LikeViewModel pass the returned object on to be executed.
 */
package com.solnoria.android.ui.detai_business.like

import solnoria.com.core_app.api.request.InviteLikePageRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.personal.ListFriendsReponse
import io.reactivex.Flowable
import retrofit2.Response
import solnoria.com.core_app.utils.value

class LikeRepository {

    /**
     * Asks for one page of the friends that can be invited for shopID, with name passed through
     * the value() extension before it reaches the API.
     */
    fun getListInviteLikeShop(
            shopID: Int,
            name: String?,
            page: Int
    ): NetworkBoundResource<BaseResponse<ListFriendsReponse>> {
        return object : NetworkBoundResource<BaseResponse<ListFriendsReponse>>() {
            override fun createCall(): Flowable<Response<BaseResponse<ListFriendsReponse>>> {
                return BaseDependencies.serverAPI.showListFriendInviteLike(shopID, name.value(), page)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            /**
             * Left empty because no part of the response is kept locally.
             */
            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<ListFriendsReponse>>? {
                return null
            }
        }
    }

    /**
     * Wraps the IDs in an InviteLikePageRequest body for shopID, and an empty list is sent
     * unchanged.
     */
    fun inviteLikePage(
            shopID: Int,
            listInvite: List<Int>
    ): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.inviteLikePage(
                        shopID,
                        InviteLikePageRequest(listInvite)
                )
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }
        }
    }

    /**
     * Answers invitation idInvite, and the status is picked from accept: for example, declining
     * invitation 42 calls updateInviteLikePage(42, 2).
     */
    fun updateInviteLikePage(
            idInvite: Long,
            accept: Boolean
    ): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                // Status sent to the server: 1 when accepting the invitation, 2 otherwise
                return if (accept) {
                    BaseDependencies.serverAPI.updateInviteLikePage(idInvite, 1)
                } else {
                    BaseDependencies.serverAPI.updateInviteLikePage(idInvite, 2)
                }
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }
        }
    }
}
