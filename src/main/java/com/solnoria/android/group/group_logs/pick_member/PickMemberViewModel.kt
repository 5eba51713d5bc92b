/*
 * Loads one page of group members or of admins and inspectors, and posts each result into the
 * single members LiveData that the activity observes. Both methods first dispose the previous
 * request, so only the most recent call remains subscribed.
 */
package com.solnoria.android.group.group_logs.pick_member

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.group.GroupMember

import com.solnoria.android.group.members_management.MembersManagementRepository

import io.reactivex.disposables.Disposable

class PickMemberViewModel : BaseViewModel() {
    /**
     * The one in-flight request shared by both loaders.
     */
    private var disposable: Disposable? = null

    /**
     * Both getMembers and getAdmins write here, so an observer cannot tell which list a response
     * came from.
     */
    val members: MutableLiveData<BasePagingResponse<List<GroupMember>>> by lazy {
        MutableLiveData<BasePagingResponse<List<GroupMember>>>()
    }

    /**
     * Passes the fixed values 1 and "all". It differs from getAdmins only in that final string.
     */
    fun getMembers(groupId: Int, page: Int?, search: String?, excludeId: Int? = null) {
        // Disposing first stops an earlier page or search from posting after a newer request has
        // started.
        disposable?.dispose()
        disposable = builderRepository.executeRoot(
            MembersManagementRepository().getListMembers(
                groupId,
                page,
                search,
                excludeId,
                1,
                "all"
            ),
            members
        )
    }

    fun getAdmins(groupId: Int, page: Int?, search: String?, excludeId: Int? = null) {
        disposable?.dispose()
        disposable = builderRepository.executeRoot(
            MembersManagementRepository().getListMembers(
                groupId,
                page,
                search,
                excludeId,
                1,
                "admin_and_inspector"
            ),
            members
        )
    }
}
