/*
 * Loads a group's details by id through GroupRepository and exposes them as the groupDetail
 * LiveData; the repository and the LiveData are both created lazily on first use.
 */
package com.solnoria.android.group.info

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.group.GroupDetail

import com.solnoria.android.group.detail.GroupRepository

class GroupInfoViewModel : BaseViewModel() {
    private val groupRepository by lazy {
        GroupRepository()
    }

    val groupDetail by lazy {
        MutableLiveData<GroupDetail>()
    }

    fun getGroupDetail(groupId: Int) {
        execute(groupRepository.getGroupDetail(groupId), groupDetail)
    }
}
