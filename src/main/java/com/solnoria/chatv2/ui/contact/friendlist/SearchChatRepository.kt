/*
 * Builds network-only paged lookups for the chat friend list. Each method returns an anonymous
 * NetworkBoundResource whose createCall makes one API request. loadFromDb returns null,
 * saveCallResult does nothing and isOfflineModel returns false, so the resource has no local copy
 * to read or write. getMyFriend pages the user's friends filtered by name, and searchFriendAndShop
 * queries the search API by keyword. Callers supply the page, and perPage defaults to 10.
 */
package com.solnoria.chatv2.ui.contact.friendlist

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.data.model.personal.ListFriendsReponse
import solnoria.com.core_app.utils.value

import io.reactivex.Flowable

import retrofit2.Response

class SearchChatRepository {
    fun getMyFriend(searchName: String?, page: Int, perPage: Int = 10): NetworkBoundResource<BaseResponse<ListFriendsReponse>> {
        return object : NetworkBoundResource<BaseResponse<ListFriendsReponse>>() {
            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<ListFriendsReponse>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<ListFriendsReponse>>> {
                // searchName may be null and is forwarded unchanged. The second argument is always
                // null here, and the last is the fixed string "chat".
                return BaseDependencies.getServerAPI().getMyFriend(page, null, searchName, perPage, "chat")
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    fun searchFriendAndShop(keyword: String, page: Int, perPage: Int = 10): NetworkBoundResource<BasePagingResponse<List<InviteUser>>> {
        return object : NetworkBoundResource<BasePagingResponse<List<InviteUser>>>() {
            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BasePagingResponse<List<InviteUser>>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BasePagingResponse<List<InviteUser>>>> {
                // The current user's id and chatFrom are read when createCall runs, not when the
                // resource is built, so a later login or chat origin is picked up. The fourth
                // argument is fixed at 1.
                return BaseDependencies.getSearchAPI().searchFriend(BaseApplication.instance.user?.use_id.value(), keyword, BaseApplication.chatFrom.value(), 1, page, perPage)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }
}
