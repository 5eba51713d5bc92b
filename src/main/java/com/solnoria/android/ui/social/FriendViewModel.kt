/*
 * Sends friend actions for a user id through DetailPersonalRepository and publishes each result to
 * its own LiveData. Every action switches off the loading indicator, passes the repository call
 * and the target LiveData to builderRepository.execute, and adds what that returns to
 * compositeDisposable. Observers get each LiveData from the zero-argument overloads, except
 * deleteFriend, which is exposed as a public field instead.
 */
package com.solnoria.android.ui.social

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel

import com.solnoria.android.ui.detail_personal.DetailPersonalRepository

open class FriendViewModel: BaseViewModel() {

    private val addFriend = MutableLiveData<Any>()
    private val acceptFriend = MutableLiveData<Any>()
    private val rejectFriend = MutableLiveData<Any>()
    private val deleteMyRequest = MutableLiveData<Any>()
    /**
     * Because this is a var, it can be replaced; deleteFriend(userId) posts to whichever instance
     * the field holds at the moment it is called.
     */
    var deleteFriend = MutableLiveData<Any>()

    private val detailPersonalRepository = DetailPersonalRepository()

    fun deleteMyRequest() = deleteMyRequest
    fun addFriend() = addFriend
    fun acceptFriend() = acceptFriend
    fun rejectFriend() = rejectFriend

    fun addFriend(userId: Int){
        builderRepository.isShowLoading(false)
        compositeDisposable.addAll(builderRepository.execute(
            detailPersonalRepository.addFriend(userId),addFriend))
    }

    fun deleteFriend(userId: Int){
        builderRepository.isShowLoading(false)
        compositeDisposable.addAll(builderRepository.execute(
            detailPersonalRepository.deleteFriend(userId),deleteFriend))
    }

    fun deleteMyRequest(userId: Int){
        builderRepository.isShowLoading(false)
        compositeDisposable.addAll(builderRepository.execute(
            detailPersonalRepository.deleteMyRequest(userId),deleteMyRequest))
    }

    fun rejectFriend(userId: Int){
        builderRepository.isShowLoading(false)
        compositeDisposable.addAll(builderRepository.execute(
            detailPersonalRepository.rejectFriend(userId),rejectFriend))
    }

    fun acceptFriend(userId: Int){
        builderRepository.isShowLoading(false)
        compositeDisposable.addAll(builderRepository.execute(
            detailPersonalRepository.acceptFriend(userId),acceptFriend))
    }
}
