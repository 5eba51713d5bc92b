/*
 * Builds the network resources that back the invite screen. One resource pages through the friend
 * list, and the other sends or cancels a group invitation. Both resources are network only:
 * loadFromDb returns null, isOfflineModel is false and saveCallResult does nothing, so the data
 * comes from createCall alone. Each call returns a new resource that captures its arguments, and
 * the view model hands it to execute.
 */
package com.solnoria.android.group.members_management.invite_members

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.personal.ListFriendsReponse
import io.reactivex.Flowable
import retrofit2.Response

class InviteMemberRepository {

    fun getFriends(
        page: Int,
        groupId: Int,
        key: String
    ): NetworkBoundResource<BaseResponse<ListFriendsReponse>> {
        return object : NetworkBoundResource<BaseResponse<ListFriendsReponse>>() {
            override fun loadFromDb(): Flowable<BaseResponse<ListFriendsReponse>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<ListFriendsReponse>>> {
                // The zero and empty sentinels become null. For example, getFriends(1, 0, "")
                // calls getMyFriend(1, null, null), while getFriends(2, 7, "an") passes all three
                // values through.
                return BaseDependencies.serverAPI.getMyFriend(
                    page,
                    if (groupId == 0) null else groupId,
                    if (key.isEmpty()) null else key
                )
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {
            }

        }
    }


    fun sendInvitation(
        userId: Int,
        groupId: Int,
        enable: Boolean
    ): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                // The enable flag picks the endpoint. For example, enable=false calls
                // cancelGroupInvitation(userId, groupId).
                return if (enable) {
                    BaseDependencies.groupAPI.sendGroupInvitation(userId, groupId)
                } else {
                    BaseDependencies.groupAPI.cancelGroupInvitation(userId, groupId)
                }
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {
            }

        }
    }

}
