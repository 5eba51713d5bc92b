/*
 * Loads a paged list of groups and sends join-request and invite-answer calls, each through its
 * own repository that is built on first use. getGroups passes the repository call and the
 * listGroups LiveData to the base class builder and adds the returned disposable to
 * compositeDisposable. The join and invite calls instead pass their request and a response
 * LiveData to execute.
 */
package com.solnoria.android.group.suggestion.detail.group

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.data.model.group.GroupRequest
import com.solnoria.android.group.detail.GroupRepository
import com.solnoria.android.group.my_list_group.GroupListRepository
import com.solnoria.android.group.suggestion.SuggestGroupRepository

class DetailSuggestGroupViewModel : BaseViewModel() {
    private val repository by lazy {
        GroupListRepository()
    }

    private val suggestGroupRepository by lazy {
        SuggestGroupRepository()
    }

    private val groupRepository by lazy {
        GroupRepository()
    }

    private var listGroups = MutableLiveData<BasePagingResponse<List<Group>>>()

    fun listGroups(): MutableLiveData<BasePagingResponse<List<Group>>> = listGroups

    private val requestJoinGroupResponse by lazy {
        MutableLiveData<Any>()
    }

    private val acceptJoinGroupResponse by lazy {
        MutableLiveData<Any>()
    }

    fun getGroups(request: GroupRequest) {
        // The loading indicator is asked for only on the first page, so for example page = 3
        // passes false and later pages load without it.
        getBuilderRepository().isShowLoading(request.page == 1)
        compositeDisposable.add(
            getBuilderRepository().executeRoot(
                repository.getGroups(request),
                listGroups
            )
        )
    }

    fun requestJoinGroup(groupId: Int, enable: Boolean) {
        execute(
            suggestGroupRepository.requestJoinGroup(groupId, enable),
            requestJoinGroupResponse
        )
    }

    fun acceptInvite(groupId: Int, accept: Boolean) {
        // accept picks the approve call when true and the reject call when false, and both post
        // their result into the same acceptJoinGroupResponse.
        if (accept)
            execute(
                groupRepository.approveInviteRequest(groupId),
                acceptJoinGroupResponse
            )
        else
            execute(
                groupRepository.rejectInviteRequest(groupId),
                acceptJoinGroupResponse
            )
    }
}
