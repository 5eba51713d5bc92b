/*
 * Builds one network-only resource per friends-related server request: each public method returns
 * a new anonymous NetworkBoundResource whose createCall invokes a BaseDependencies.serverAPI
 * endpoint with that method's arguments. The arguments are captured by the anonymous object, so
 * the request is built only when createCall runs, not when the repository method returns. Every
 * resource reports isOfflineModel as false, supplies no local Flowable from loadFromDb and saves
 * nothing in saveCallResult. The class keeps no state of its own, so calls need no set order.
 */
package com.solnoria.android.ui.detail_personal.tab_friend

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.personal.ListFriendsReponse
import io.reactivex.Flowable
import retrofit2.Response

/**
 * Holds no fields; all server access goes through BaseDependencies.serverAPI, and the methods
 * differ only in their createCall body and response type.
 */
class FriendsRepository {

    /**
     * Loads one page of friends, and drops id when isMyPage is true: getUserFriends(42, 1, true)
     * calls getMyFriend(1, null, null), while getUserFriends(42, 1, false) calls
     * getUserFriends(42, 1).
     */
    fun getUserFriends(id: Int, page: Int, isMyPage: Boolean): NetworkBoundResource<BaseResponse<ListFriendsReponse>> {

        return object : NetworkBoundResource<BaseResponse<ListFriendsReponse>>() {
            override fun createCall(): Flowable<Response<BaseResponse<ListFriendsReponse>>> {
                // isMyPage is a captured val, so every createCall on one resource hits the same
                // endpoint; switching between the user's own profile and another profile needs a
                // new resource.
                return if (isMyPage)
                    BaseDependencies.serverAPI.getMyFriend(page, null, null) else
                    BaseDependencies.serverAPI.getUserFriends(id, page)
            }

            /**
             * Left empty because the result is not persisted; together with the null from
             * loadFromDb below, no cached copy exists to read back.
             */
            override fun saveCallResult(data: Any) {
            }

            /**
             * Returns false on every resource in this class, and with the null loadFromDb these
             * lists come only from the network response.
             */
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<ListFriendsReponse>>? {
                return null
            }
        }
    }
    /**
     * Uses the same own-versus-other switch as getUserFriends: true calls getMeFollowings(page)
     * and ignores id, false calls getUserFollowings(id, page).
     */
    fun getFollowings(id: Int, page: Int, isMyPage: Boolean): NetworkBoundResource<BaseResponse<ListFriendsReponse>> {

        return object : NetworkBoundResource<BaseResponse<ListFriendsReponse>>() {
            override fun createCall(): Flowable<Response<BaseResponse<ListFriendsReponse>>> {
                return if (isMyPage)
                    BaseDependencies.serverAPI.getMeFollowings(page) else
                    BaseDependencies.serverAPI.getUserFollowings(id, page)
            }

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<ListFriendsReponse>>? {
                return null
            }
        }
    }

    /**
     * Mirrors getFollowings for followers: getMeFollowers(page) for the user's own page,
     * getUserFollowers(id, page) otherwise, with id unused in the first case.
     */
    fun getFollowers(id: Int, page: Int, isMyPage: Boolean): NetworkBoundResource<BaseResponse<ListFriendsReponse>> {

        return object : NetworkBoundResource<BaseResponse<ListFriendsReponse>>() {
            override fun createCall(): Flowable<Response<BaseResponse<ListFriendsReponse>>> {
                return if (isMyPage)
                    BaseDependencies.serverAPI.getMeFollowers(page) else
                    BaseDependencies.serverAPI.getUserFollowers(id, page)
            }

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<ListFriendsReponse>>? {
                return null
            }
        }
    }
    /**
     * Takes no user id, so it reads only the current user's priority followings; page is fixed
     * when the resource is created.
     */
    fun getPriorityFollowings(page: Int): NetworkBoundResource<BaseResponse<ListFriendsReponse>> {

        return object : NetworkBoundResource<BaseResponse<ListFriendsReponse>>() {
            override fun createCall(): Flowable<Response<BaseResponse<ListFriendsReponse>>> {
                return BaseDependencies.serverAPI.getMePriorityFollowings(page)
            }

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<ListFriendsReponse>>? {
                return null
            }
        }
    }

    /**
     * Passes both id and page straight through; the mutual set is computed by the server, not
     * here.
     */
    fun getListMutualFriends(id: Int, page: Int) : NetworkBoundResource<BaseResponse<ListFriendsReponse>> {
        return object : NetworkBoundResource<BaseResponse<ListFriendsReponse>>() {

            override fun createCall(): Flowable<Response<BaseResponse<ListFriendsReponse>>> {
                return BaseDependencies.serverAPI.getListMutualFriends(id, page)
            }

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<ListFriendsReponse>>? {
                return null
            }
        }
    }

    /**
     * The parameter order here (id, type, page, searchText) differs from the endpoint's order
     * below.
     */
    fun getSearchResult(id: Int, type : String, page : Int, searchText : String) : NetworkBoundResource<BaseResponse<ListFriendsReponse>> {
        return object : NetworkBoundResource<BaseResponse<ListFriendsReponse>>(){
            override fun createCall(): Flowable<Response<BaseResponse<ListFriendsReponse>>> {
                // searchText goes first and page last, so getSearchResult(7, t, 2, s) becomes
                // getListSearchUser(s, 7, t, 2); id and page are both Int, so a swap here would
                // still compile.
                return BaseDependencies.serverAPI.getListSearchUser(searchText,id, type, page)
            }

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<ListFriendsReponse>>? {
                return null
            }
        }
    }
    /**
     * Sends only a page number, so the list is always the current user's block list.
     */
    fun getBlockList(page : Int) : NetworkBoundResource<BaseResponse<ListFriendsReponse>> {
        return object : NetworkBoundResource<BaseResponse<ListFriendsReponse>>(){
            override fun createCall(): Flowable<Response<BaseResponse<ListFriendsReponse>>> {
                return BaseDependencies.serverAPI.getBlockList(page)
            }

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<ListFriendsReponse>>? {
                return null
            }
        }
    }

    /**
     * The payload type is Any, so nothing about the response body's shape is checked at compile
     * time; the request sent is the one built in createCall below.
     */
    fun unBlockUser(userId: Int) : NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.blockUser(userId)
            }

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }


        }

    }
    /**
     * Loads incoming requests; the current user is implied, so only page is sent.
     */
    fun getFriendsRequestToMe(page : Int) : NetworkBoundResource<BaseResponse<ListFriendsReponse>> {
        return object : NetworkBoundResource<BaseResponse<ListFriendsReponse>>(){
            override fun createCall(): Flowable<Response<BaseResponse<ListFriendsReponse>>> {
                return BaseDependencies.serverAPI.getFriendsRequestToMe(page)
            }

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<ListFriendsReponse>>? {
                return null
            }
        }
    }
    /**
     * Outgoing counterpart of getFriendsRequestToMe, again keyed only by page.
     */
    fun getMyRequestToFriends(page : Int) : NetworkBoundResource<BaseResponse<ListFriendsReponse>> {
        return object : NetworkBoundResource<BaseResponse<ListFriendsReponse>>(){
            override fun createCall(): Flowable<Response<BaseResponse<ListFriendsReponse>>> {
                return BaseDependencies.serverAPI.getMyRequestToFriends(page)
            }

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<ListFriendsReponse>>? {
                return null
            }
        }
    }

    /**
     * An action rather than a list load: the payload is typed Any, nothing is saved, and nothing
     * here updates any list already loaded.
     */
    fun acceptFriend(id : Int) : NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>(){
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.acceptFriend(id)
            }

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }
        }
    }

    /**
     * The single Int argument is forwarded unchanged to rejectFriend on the server API.
     */
    fun rejectFriend(page : Int) : NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>(){
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.rejectFriend(page)
            }

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }
        }
    }
    /**
     * Like the other actions, this yields a BaseResponse<Any> and keeps no local state, so each
     * resource makes its own request through createCall.
     */
    fun addFriend(userId: Int) : NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>(){
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.addFriend(userId)
            }

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }
        }
    }

    /**
     * Counterpart of addFriend, with the same userId-only request and untyped response.
     */
    fun deleteFriend(userId: Int) : NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>(){
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.deleteFriend(userId)
            }

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }
        }
    }
    /**
     * Loads the user's own friends with an optional name filter; getMyFriend(null, 1) produces the
     * same request as getUserFriends(x, 1, true), namely getMyFriend(1, null, null).
     */
    fun getMyFriend(searchName: String?,page: Int) : NetworkBoundResource<BaseResponse<ListFriendsReponse>>{
        return object : NetworkBoundResource<BaseResponse<ListFriendsReponse>>(){
            override fun createCall(): Flowable<Response<BaseResponse<ListFriendsReponse>>> {
                // The middle argument is always null from this repository, and searchName fills
                // the third slot.
                return BaseDependencies.serverAPI.getMyFriend(page, null, searchName)
            }

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<ListFriendsReponse>>? {
                return null
            }
        }
    }
}
