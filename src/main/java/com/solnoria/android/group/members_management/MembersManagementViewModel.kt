/*
 * Handles member management for one group by passing each MembersManagementRepository call,
 * together with its own MutableLiveData, to helpers inherited from BaseViewModel, so observers
 * read every result from the matching response field. The three paged list loads (all members,
 * invited, requested) each keep their latest Disposable in a field. Each load disposes the
 * previous one before starting, and onCleared disposes all three. The admin list load is added to
 * compositeDisposable instead of being held in a field.
 */
package com.solnoria.android.group.members_management

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.group.GroupAdminsResponse
import solnoria.com.core_app.data.model.group.GroupMember

import io.reactivex.disposables.Disposable

class MembersManagementViewModel : BaseViewModel() {

    private val repository = MembersManagementRepository()

    /**
     * Each field holds only the subscription of the newest load for its list; it is replaced on
     * every call and is kept apart from compositeDisposable.
     */
    private var disposableGetAll: Disposable? = null
    private var disposableGetInvited: Disposable? = null
    private var disposableGetRequested: Disposable? = null

    val responseGetMember by lazy { MutableLiveData<BasePagingResponse<List<GroupMember>>>() }
    val responseGetAdmin by lazy { MutableLiveData<GroupAdminsResponse>() }
    /**
     * Unlike the other two lists, the invited list is typed as a plain BaseResponse rather than
     * BasePagingResponse, although its load still takes a page.
     */
    val responseGetInvited by lazy { MutableLiveData<BaseResponse<List<GroupMember>>>() }
    val responseGetRequested by lazy { MutableLiveData<BasePagingResponse<List<GroupMember>>>() }

    val responseApproveRequest by lazy { MutableLiveData<GroupMember>() }
    val responseRejectRequest by lazy { MutableLiveData<Int>() }
    val responseApproveAllRequest by lazy { MutableLiveData<Any>() }
    val responseRejectAllRequest by lazy { MutableLiveData<Any>() }
    val responseSetRole by lazy { MutableLiveData<Any>() }
    val responseDeleteMember by lazy { MutableLiveData<Any>() }
    val responseRestrictMemberPost by lazy { MutableLiveData<Any>() }
    val responseBlockMember by lazy { MutableLiveData<Any>() }
    val responseCancelInviteRequest by lazy { MutableLiveData<Any>() }
    val responseBlockUser by lazy { MutableLiveData<Any>() }
    val role by lazy { MutableLiveData<Int>() }

    fun getListMembers(groupId: Int, page: Int?, search: String?) {
        // The flag is true only for the first page: page 1 gives true, while page 2 or a null page
        // gives false.
        builderRepository.isShowLoading(page != null && page == 1)
        // The previous load is disposed first, so rapid page or search changes leave only the
        // newest request held here; otherwise the replaced Disposable would be lost and not
        // disposed in onCleared.
        disposableGetAll?.dispose()
        disposableGetAll = builderRepository.executeRoot(repository.getListMembers(groupId, page, search), responseGetMember)
    }

    fun getListAdminAndInspector(groupId: Int) {
        // No field tracks this call, so repeated calls are not cancelled against each other; the
        // Disposable goes into compositeDisposable.
        compositeDisposable.add(
            builderRepository.execute(repository.getListAdmins(groupId), responseGetAdmin)
        )
    }

    /**
     * Uses the same first-page flag and dispose-then-replace order as getListMembers, applied to
     * disposableGetInvited.
     */
    fun getListInvited(groupId: Int, page: Int?, search: String?) {
        builderRepository.isShowLoading(page != null && page == 1)
        disposableGetInvited?.dispose()
        disposableGetInvited = builderRepository.executeRoot(repository.getListInvitedUser(groupId, page, search), responseGetInvited)
    }

    /**
     * Uses the same pattern as getListMembers, applied to disposableGetRequested.
     */
    fun getListRequested(groupId: Int, page: Int?, search: String?) {
        builderRepository.isShowLoading(page != null && page == 1)
        disposableGetRequested?.dispose()
        disposableGetRequested = builderRepository.executeRoot(repository.getListRequestedUser(groupId, page, search), responseGetRequested)
    }

    fun approveRequest(groupId: Int, userId: Int) {
        // From here on, each action goes through execute with its own LiveData, and this class
        // keeps no Disposable for it.
        execute(repository.approveRequest(groupId, userId), responseApproveRequest)
    }

    fun rejectRequest(groupId: Int, userId: Int) {
        execute(repository.rejectRequest(groupId, userId), responseRejectRequest)
    }

    fun approveAllRequest(groupId: Int) {
        execute(repository.approveAllRequest(groupId), responseApproveAllRequest)
    }

    fun rejectAllRequest(groupId: Int) {
        execute(repository.rejectAllRequest(groupId), responseRejectAllRequest)
    }

    /**
     * The role parameter shadows the role LiveData property, so inside this method role means the
     * Int that was passed in.
     */
    fun setRole(groupId: Int, userId: Int, role: Int) {
        execute(repository.setRole(groupId, userId, role), responseSetRole)
    }

    fun deleteMember(groupId: Int, userId: Int) {
        execute(repository.deleteMember(groupId, userId), responseDeleteMember)
    }

    /**
     * The hour value is passed to the repository unchanged, with no range check here.
     */
    fun restrictMemberPost(groupId: Int, userId: Int, hour: Int) {
        execute(repository.restrictMemberPost(groupId, userId, hour), responseRestrictMemberPost)
    }

    fun blockMember(groupId: Int, userId: Int) {
        execute(repository.blockMember(groupId, userId), responseBlockMember)
    }

    fun cancelInviteRequest(groupId: Int, userId: Int) {
        execute(repository.cancelInviteRequest(groupId, userId), responseCancelInviteRequest)
    }

    fun blockUser(groupId: Int, userId: Int) {
        execute(repository.blockUser(groupId, userId), responseBlockUser)
    }

    fun getRole(groupId: Int) {
        execute(repository.getRole(groupId), role)
    }

    /**
     * The safe calls skip any list that was never loaded, whose field is still null.
     */
    override fun onCleared() {
        super.onCleared()
        disposableGetAll?.dispose()
        disposableGetInvited?.dispose()
        disposableGetRequested?.dispose()
    }

}
