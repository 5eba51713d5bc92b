/*
 * Holds the LiveData streams behind the friend list screens and starts each request through
 * FriendsRepository. Every request method builds a repository call, passes it with a target
 * LiveData to builderRepository.execute, and adds the returned disposable to compositeDisposable.
 * The UI observes the getters to receive results. Seven loaders share listFriends: friends,
 * followings, followers, priority followings, mutual friends, the block list and the caller's own
 * friends. Search results and each user action have their own stream.
 */
package com.solnoria.android.ui.detail_personal.tab_friend.all_friend_tab

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.personal.ListFriendsReponse

import com.solnoria.android.ui.detail_personal.tab_friend.FriendsRepository

class PersonalFriendsViewModel : BaseViewModel() {

    /**
     * Shared target of every list query. A value carries no mark of which query produced it, so
     * the observer must know from its own state which query it last started.
     */
    private val listFriends = MutableLiveData<ListFriendsReponse>()
    fun getListFriend(): MutableLiveData<ListFriendsReponse> = listFriends

    private val searchResults = MutableLiveData<ListFriendsReponse>()
    /**
     * The no-argument getSearchResult returns this stream, and the four-argument overload of the
     * same name starts the search that fills it.
     */
    fun getSearchResult(): MutableLiveData<ListFriendsReponse> = searchResults

    /**
     * Action results are typed Any, so observers can take an emission only as a sign that the call
     * finished, not read content from it.
     */
    private val acceptFriend = MutableLiveData<Any>()
    fun acceptFriend(): MutableLiveData<Any> = acceptFriend
    private val rejectFriend = MutableLiveData<Any>()
    fun rejectFriend(): MutableLiveData<Any> = rejectFriend
    private val addFriend = MutableLiveData<Any>()
    fun addFriend(): MutableLiveData<Any> = addFriend
    private val deleteFriend = MutableLiveData<Any>()
    fun deleteFriend(): MutableLiveData<Any> = deleteFriend
    private val friendsRepository: FriendsRepository = FriendsRepository()

    private val unBlockUser = MutableLiveData<Any>()
    fun unBlockUser(): MutableLiveData<Any> = unBlockUser

    /**
     * isMyPage is forwarded unchanged to the repository, as in getFollowings and getFollowers, and
     * page selects which page of results to load.
     */
    fun getUserFriend(id: Int, page: Int, isMyPage: Boolean) {
        compositeDisposable.add(
            this.builderRepository.execute(
                friendsRepository.getUserFriends(id, page, isMyPage),
                listFriends
            )
        )
    }

    fun getFollowings(id: Int, page: Int, isMyPage: Boolean) {
        compositeDisposable.add(
            this.builderRepository.execute(
                friendsRepository.getFollowings(id, page, isMyPage),
                listFriends
            )
        )
    }

    fun getFollowers(id: Int, page: Int, isMyPage: Boolean) {
        compositeDisposable.add(
            this.builderRepository.execute(
                friendsRepository.getFollowers(id, page, isMyPage),
                listFriends
            )
        )
    }

    fun getPriorityFollowings(page: Int) {
        compositeDisposable.add(
            this.builderRepository.execute(
                friendsRepository.getPriorityFollowings(page),
                listFriends
            )
        )
    }


    fun getListMutualFriends(id: Int, page: Int) {
        compositeDisposable.add(
            this.builderRepository.execute(
                friendsRepository.getListMutualFriends(id, page),
                listFriends
            )
        )
    }

    fun getBlockList(id: Int, page: Int) {
        compositeDisposable.add(
            this.builderRepository.execute(
                friendsRepository.getBlockList(page),
                listFriends
            )
        )
    }

    /**
     * Search output goes to searchResults rather than listFriends, so a search does not overwrite
     * the list a screen is already showing.
     */
    fun getSearchResult(id: Int, type: String, page: Int, searchText: String) {
        compositeDisposable.add(
            this.builderRepository.execute(
                friendsRepository.getSearchResult(id, type, page, searchText),
                searchResults
            )
        )
    }


    /**
     * unBlockUser, addFriend and deleteFriend pass false to isShowLoading before queuing, which
     * the page loads above do not. Their addAll with a single disposable works the same as add.
     */
    fun unBlockUser(userId: Int) {
        builderRepository.isShowLoading(false)
        compositeDisposable.addAll(
            this.builderRepository.execute(
                friendsRepository.unBlockUser(userId),
                this.unBlockUser
            )
        )
    }

    fun addFriend(userId: Int) {
        builderRepository.isShowLoading(false)
        compositeDisposable.addAll(
            this.builderRepository.execute(
                friendsRepository.addFriend(userId),
                this.addFriend
            )
        )
    }

    /**
     * The value named page goes straight to the repository's accept call, and this result goes to
     * acceptFriend, not listFriends.
     */
    fun acceptFriend(page: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                friendsRepository.acceptFriend(page),
                acceptFriend
            )
        )
    }

    fun rejectFriend(page: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                friendsRepository.rejectFriend(page),
                rejectFriend
            )
        )
    }

    fun deleteFriend(userId: Int) {
        builderRepository.isShowLoading(false)
        // The delete result is delivered through the deleteFriend stream.
        compositeDisposable.addAll(
            this.builderRepository.execute(
                friendsRepository.deleteFriend(userId),
                this.deleteFriend
            )
        )
    }


    /**
     * searchName may be null and is passed through as is. Loading display is switched off first,
     * as for the user actions, and the result lands in the shared listFriends stream.
     */
    fun getMyFriend(searchName: String?, page: Int) {
        builderRepository.isShowLoading(false)
        compositeDisposable.add(
            builderRepository.execute(
                friendsRepository.getMyFriend(searchName, page),
                listFriends
            )
        )
    }

}
