/*
 * Requests a page of friend requests from FriendsRepository.getFriendsRequestToMe and exposes the
 * result holder listFriends, which callers read through getListFriend.
 */
package com.solnoria.android.ui.detail_personal.tab_friend

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.personal.ListFriendsReponse

class FriendRequestActivityViewModel : BaseViewModel() {

    private val listFriends = MutableLiveData<ListFriendsReponse>()
    private val friendsRepository = FriendsRepository()

    /**
     * Hands out the mutable holder itself, so callers can observe it and also set values on it.
     */
    fun getListFriend() = listFriends

    fun getFriendsRequestToMe(page: Int) {
        // The page request and listFriends both go to builderRepository.execute, and what it
        // returns is added to compositeDisposable.
        compositeDisposable.add(builderRepository.execute(friendsRepository.getFriendsRequestToMe(page), listFriends))
    }

}
