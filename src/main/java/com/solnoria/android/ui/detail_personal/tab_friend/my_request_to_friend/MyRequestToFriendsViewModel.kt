/*
 * Holds the friend-request list LiveData and fetches pages into it. getMyRequestToFriends passes
 * the repository's request for that page and listFriends to builderRepository.execute. The
 * returned disposable is added to compositeDisposable, and each result is posted through the same
 * LiveData.
 */
package com.solnoria.android.ui.detail_personal.tab_friend.my_request_to_friend

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.repository.BuilderRepository
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.personal.ListFriendsReponse
import com.solnoria.android.ui.detail_personal.tab_friend.FriendsRepository

class MyRequestToFriendsViewModel : BaseViewModel() {

    private val listFriends = MutableLiveData<ListFriendsReponse>()
    private var friendsRepository = FriendsRepository()

    /**
     * Exposes the same mutable instance as listFriends; the nullable type never yields null here.
     */
    val listFriend: MutableLiveData<ListFriendsReponse>?
        get() = listFriends

    fun getMyRequestToFriends(page: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                friendsRepository.getMyRequestToFriends(page),
                listFriends
            )
        )
    }
}
