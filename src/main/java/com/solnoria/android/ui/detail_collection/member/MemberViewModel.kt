/*
 * Holds the members LiveData the activity observes. members(collectionId) turns on the loading
 * indicator, runs the repository request through builderRepository into that LiveData, and keeps
 * the subscription in compositeDisposable.
 */
package com.solnoria.android.ui.detail_collection.member

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BaseLoadNext
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.collection.InviteUser

class MemberViewModel : BaseViewModel() {
    private val repository = MemberRepository()
    private val members = MutableLiveData<BaseLoadNext<List<InviteUser>>>()

    fun members() = members

    fun members(collectionId: Int) {
        builderRepository.isShowLoading(true)
        compositeDisposable.add(builderRepository.execute(repository.getUserJoined(collectionId), members))
    }
}
