/*
 * Loads suggested or friend group lists, group categories, join requests and invite answers, each
 * through a repository call whose result is posted into a LiveData. Group lists go through
 * builderRepository.executeRoot, with the disposable kept in compositeDisposable. The other calls
 * use the inherited execute helper. Repositories and LiveData are created lazily on first access,
 * so a screen observing suggestingGroups(), friendGroups() or categories() gets the same instance
 * the loaders post into.
 */
package com.solnoria.android.group.suggestion

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.data.model.group.GroupCate
import solnoria.com.core_app.data.model.group.GroupRequest
import com.solnoria.android.group.creation.CreateGroupRepository
import com.solnoria.android.group.detail.GroupRepository
import com.solnoria.android.group.my_list_group.GroupListRepository

class SuggestGroupViewModel : BaseViewModel() {

    private val repository by lazy { GroupListRepository() }
    private val createGroupRepository by lazy { CreateGroupRepository() }
    private val suggestGroupRepository by lazy { SuggestGroupRepository() }
    private val groupRepository by lazy { GroupRepository() }

    private val suggestingGroups by lazy { MutableLiveData<BasePagingResponse<List<Group>>>() }
    fun suggestingGroups() = suggestingGroups

    private val friendGroups by lazy { MutableLiveData<BasePagingResponse<List<Group>>>() }
    fun friendGroups() = friendGroups

    private val categories by lazy { MutableLiveData<List<GroupCate>>() }
    fun categories() = categories

    private val requestJoinGroupResponse by lazy { MutableLiveData<Any>() }
    private val acceptJoinGroupResponse by lazy { MutableLiveData<Any>() }

    fun getGroups(type: String) {
        // Only the exact string "suggestion" fills suggestingGroups; every other type, including
        // any misspelling, lands in friendGroups.
        val data = if (type == "suggestion") suggestingGroups else friendGroups
        compositeDisposable.add(builderRepository.executeRoot(
            repository.getGroups(GroupRequest(null, 10, type)), data))
    }

    fun getCategories() {
        execute(createGroupRepository.getGroupCate(true), categories)
    }

    fun requestJoinGroup(groupId: Int, enable : Boolean) {
        execute(suggestGroupRepository.requestJoinGroup(groupId, enable), requestJoinGroupResponse)
    }

    /**
     * Approval and rejection both post to acceptJoinGroupResponse, so an observer cannot tell
     * which answer was sent from that LiveData alone.
     */
    fun acceptInvite(groupId: Int, accept: Boolean) {
        if (accept)
            execute(groupRepository.approveInviteRequest(groupId), acceptJoinGroupResponse)
        else
            execute(groupRepository.rejectInviteRequest(groupId), acceptJoinGroupResponse)
    }
}
