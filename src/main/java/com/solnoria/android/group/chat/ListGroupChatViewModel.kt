/*
 * Holds a group's chat threads in groupChats. getGroupChats hands the repository request and that
 * LiveData to the base class's execute, and the activity observes the LiveData for results.
 */
package com.solnoria.android.group.chat

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.group.ChatThread
import com.solnoria.android.group.detail.GroupRepository

class ListGroupChatViewModel : BaseViewModel() {
    private val groupRepository = GroupRepository()

    val groupChats by lazy { MutableLiveData<List<ChatThread>>() }

    fun getGroupChats(groupId: Int) {
        execute(groupRepository.getListChatGroup(groupId), groupChats)
    }
}
