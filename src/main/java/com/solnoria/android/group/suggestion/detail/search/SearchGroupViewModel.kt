/*
 * Loads paged group lists and sends join requests and invite answers, using repositories built on
 * first use. Each public method passes one repository call to a base-class helper along with the
 * MutableLiveData that the matching accessor returns, so the view observes listGroups(),
 * requestJoinGroupResponse() or acceptJoinGroupResponse() and then calls getGroups,
 * requestJoinGroup or acceptInvite.
 */
package com.solnoria.android.group.suggestion.detail.search

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.data.model.group.GroupRequest
import com.solnoria.android.group.detail.GroupRepository
import com.solnoria.android.group.my_list_group.GroupListRepository
import com.solnoria.android.group.suggestion.SuggestGroupRepository

class SearchGroupViewModel: BaseViewModel() {
    private val repository by lazy {
        GroupListRepository()
    }
    private val groupRepository by lazy {
        GroupRepository()
    }
    private val suggestGroupRepository by lazy {
        SuggestGroupRepository()
    }
    /**
     * Paged group results, reachable only through listGroups(), so every observer gets this one
     * instance.
     */
    private var listGroups = MutableLiveData<BasePagingResponse<List<Group>>>()
    private val requestJoinGroupResponse by lazy {
        MutableLiveData<Any>()
    }

    private val acceptJoinGroupResponse by lazy {
        MutableLiveData<Any>()
    }

    fun listGroups() = listGroups

    fun requestJoinGroupResponse() = requestJoinGroupResponse

    fun acceptJoinGroupResponse() = acceptJoinGroupResponse

    fun getGroups(request: GroupRequest){
        // The loading flag is true only on the first page: page 1 gives true, page 2 gives false.
        builderRepository.isShowLoading(request.page == 1)
        // The disposable from executeRoot is kept in compositeDisposable, which holds this
        // request's subscription.
        compositeDisposable.add(
            builderRepository.executeRoot(
                repository.getGroups(request),
                listGroups
            )
        )
    }

    fun requestJoinGroup(groupId: Int, enable: Boolean){
        execute(suggestGroupRepository.requestJoinGroup(groupId, enable), requestJoinGroupResponse)
    }
    fun acceptInvite(groupId: Int, accept: Boolean) {
        // Approve and reject both report into acceptJoinGroupResponse, so the observer relies on
        // the accept flag it passed to tell them apart.
        if (accept) {
            execute(groupRepository.approveInviteRequest(groupId), acceptJoinGroupResponse)
        } else {
            execute(groupRepository.rejectInviteRequest(groupId), acceptJoinGroupResponse)
        }
    }
}
