/*
 * Connects the invite screen to InviteMemberRepository. getFriends runs the list request into
 * listMembers, and sendInvitation runs the invite or cancel request into sendInvitationResponse,
 * which this class offers no getter for.
 */
package com.solnoria.android.group.members_management.invite_members

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.personal.ListFriendsReponse

class InviteMemberViewModel : BaseViewModel() {

    private val repository = InviteMemberRepository()
    private var listMembers = MutableLiveData<ListFriendsReponse>()
    private var sendInvitationResponse = MutableLiveData<Any>()

    /**
     * Returns the MutableLiveData itself, so observers share the same instance that execute fills.
     */
    fun listMembers(): MutableLiveData<ListFriendsReponse> {
        return listMembers
    }

    fun getFriends(page: Int, groupId: Int, key: String) {
        // The loading indicator shows only for page 1, so fetching later pages does not block the
        // list.
        getBuilderRepository().isShowLoading(page == 1)
        execute(repository.getFriends(page, groupId, key), listMembers)
    }


    fun sendInvitation(userId: Int, groupId: Int, enable: Boolean) {
        execute(repository.sendInvitation(userId, groupId, enable), sendInvitationResponse)
    }
}
