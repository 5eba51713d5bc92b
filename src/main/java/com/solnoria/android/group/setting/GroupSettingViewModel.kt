/*
 * Holds the role and leave-group results for group settings as lazily created LiveData. Each one
 * is filled by passing a repository call to the base class's execute.
 */
package com.solnoria.android.group.setting

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import com.solnoria.android.group.detail.GroupRepository
import com.solnoria.android.group.members_management.MembersManagementRepository

class GroupSettingViewModel : BaseViewModel() {
    private val memberRepository by lazy { MembersManagementRepository() }
    private val groupRepository by lazy { GroupRepository() }

    val role by lazy { MutableLiveData<Int>() }
    val leaveGroup by lazy { MutableLiveData<Any>() }

    fun getRole(groupId: Int) {
        execute(memberRepository.getRole(groupId), role)
    }

    /**
     * The result is posted to leaveGroup, and observers react to it.
     */
    fun leaveGroup(groupId: Int) {
        execute(groupRepository.leaveGroup(groupId), leaveGroup)
    }
}
