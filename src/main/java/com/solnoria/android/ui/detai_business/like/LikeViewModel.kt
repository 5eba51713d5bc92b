/*
 * Holds the LiveData for the invite-to-like screen and sends its two actions to LikeRepository
 * through BaseViewModel.execute. getFriends fills listMembers, while sendInvitationLikePage fills
 * sendInvitationResponse and also hands errorInvite to execute.
 */
package com.solnoria.android.ui.detai_business.like

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.personal.ListFriendsReponse

class LikeViewModel : BaseViewModel() {
    private val repository = LikeRepository()
    private var listMembers = MutableLiveData<ListFriendsReponse>()
    private var sendInvitationResponse = MutableLiveData<Any>()
    private var errorInvite = MutableLiveData<ErrorModel>()

    /**
     * The getters return the mutable objects themselves, not read-only views.
     */
    fun listMembers(): MutableLiveData<ListFriendsReponse> {
        return listMembers
    }

    fun errorInvite(): MutableLiveData<ErrorModel> {
        return errorInvite
    }

    fun sendInvitationResponse(): MutableLiveData<Any> {
        return sendInvitationResponse
    }

    fun getFriends(
            shopId: Int,
            name: String?,
            page: Int
    ) {
        // Only the first page asks for the loading indicator, so page 3 passes false, and the flag
        // is set before execute runs.
        builderRepository
                .isShowLoading(page == 1)
        execute(repository.getListInviteLikeShop(shopId, name, page), listMembers)
    }

    fun sendInvitationLikePage(
            shopId: Int,
            listInvite: List<Int>
    ) {
        // Unlike getFriends, this call also passes errorInvite to execute.
        execute(
                repository.inviteLikePage(shopId, listInvite),
                sendInvitationResponse,
                errorInvite
        )
    }
}
