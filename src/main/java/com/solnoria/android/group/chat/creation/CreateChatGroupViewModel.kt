/*
 * Backs the create-chat-group screens. Each public method builds one repository call and hands it,
 * with a target LiveData, to the base class's execute or executeRoot, and observers read members,
 * resUpImage and resCreate for the results. The two repositories are only created on first use.
 */
package com.solnoria.android.group.chat.creation

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.UploadFileRespone
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.group.ChatThread
import solnoria.com.core_app.data.model.group.CreateGroupChatBody
import solnoria.com.core_app.data.model.group.GroupMember
import com.solnoria.android.group.detail.GroupRepository
import com.solnoria.android.group.members_management.MembersManagementRepository
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class CreateChatGroupViewModel : BaseViewModel() {
    private val groupRepository by lazy { GroupRepository() }
    private val groupMemberRepository by lazy { MembersManagementRepository() }

    val members by lazy { MutableLiveData<BasePagingResponse<List<GroupMember>>>() }
    val resUpImage by lazy { MutableLiveData<UploadFileRespone>() }
    val resCreate by lazy { MutableLiveData<ChatThread>() }

    /**
     * Fills members, whose type is the whole BasePagingResponse, so the fragment can read both the
     * page's data and its next flag.
     */
    fun getMembers(groupId: Int, page: Int, search: String) {
        executeRoot(groupMemberRepository.getListMembers(groupId, page, search), members)
    }

    fun uploadImage(path: String) {
        val file = File(path)
        val requestBody = RequestBody.create("image/*".toMediaTypeOrNull(), file)
        val filePart = MultipartBody.Part.createFormData("file", file.name, requestBody)
        execute(groupRepository.uploadImageChat(filePart), resUpImage)
    }

    fun createGroup(body: CreateGroupChatBody) {
        execute(groupRepository.createChatGroup(body), resCreate)
    }

}
