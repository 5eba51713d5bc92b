/*
 * Loads the friend requests sent to the current user and sends accept and reject calls through
 * FriendsRepository. Each call is passed with its target LiveData to builderRepository.execute,
 * and its disposable is kept in compositeDisposable.
 */
package com.solnoria.android.ui.detail_personal.tab_friend.friend_request_to_me

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.personal.ListFriendsReponse

import com.solnoria.android.ui.detail_personal.tab_friend.FriendsRepository

class FriendRequestToMeViewModel : BaseViewModel() {
    private val listFriends = MutableLiveData<ListFriendsReponse>()
    fun getListFriend(): MutableLiveData<ListFriendsReponse> = listFriends

    private val acceptFriend = MutableLiveData<Any>()
    /**
     * Only the accept and reject calls pass errorFriend as a third argument, so failures of those
     * reach getErrorFriend. getFriendsRequestToMe uses the two-argument form.
     */
    private val errorFriend=MutableLiveData<ErrorModel>()
    fun getErrorFriend(): MutableLiveData<ErrorModel> = errorFriend

    fun acceptFriend(): MutableLiveData<Any> = acceptFriend
    private val rejectFriend = MutableLiveData<Any>()
    fun rejectFriend(): MutableLiveData<Any> = rejectFriend

    private val friendsRepository: FriendsRepository = FriendsRepository()

    fun getFriendsRequestToMe(page: Int) {
        compositeDisposable.add(
            this.builderRepository.execute(
                friendsRepository.getFriendsRequestToMe(page),
                listFriends
            )
        )
    }

    /**
     * The fragment passes the tapped row's user id as page.
     */
    fun acceptFriend(page: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                friendsRepository.acceptFriend(page),
                acceptFriend,
                errorFriend
            )
        )
    }

    fun rejectFriend(page: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                friendsRepository.rejectFriend(page),
                rejectFriend,
                errorFriend
            )
        )
    }
}
