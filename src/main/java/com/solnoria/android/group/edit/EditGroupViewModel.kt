/*
 * Backs the group edit screen with four LiveData streams: categories, the upload-image result, the
 * edit result and the group detail. Each request method passes one repository call and its target
 * LiveData to the base class's execute. A screen observes a stream through its accessor and then
 * calls the matching request method.
 */
package com.solnoria.android.group.edit

import android.content.Context
import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.ResourceResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.group.GroupCate
import solnoria.com.core_app.data.model.group.GroupDetail
import com.solnoria.android.group.creation.CreateGroupRepository
import com.solnoria.android.ui.main.entertainment.screen.post_ads.add_link_ads.AddLinkAdsRepository

class EditGroupViewModel : BaseViewModel() {

    /**
     * Both repositories are built lazily, on first use.
     */
    private val repository by lazy { CreateGroupRepository() }

    private val configureLinkRepository by lazy { AddLinkAdsRepository() }

    private val categories by lazy {
        MutableLiveData<List<GroupCate>>()
    }

    fun categories() = categories

    private val uploadImageResponse by lazy {
        MutableLiveData<ResourceResponse>()
    }

    fun uploadImageResponse() = uploadImageResponse

    /**
     * Typed as Any, so observers get the edit call's result without a specific model type.
     */
    private val editGroupResponse by lazy {
        MutableLiveData<Any>()
    }

    fun editGroupResponse() = editGroupResponse

    private val groupDetailResponse by lazy {
        MutableLiveData<GroupDetail>()
    }

    fun groupDetailResponse() = groupDetailResponse

    fun getCategories() {
        // Passes null to getGroupCate, so no filter argument is sent.
        execute(repository.getGroupCate(null), categories)
    }

    fun uploadImage(path: String, context: Context) {
        execute(configureLinkRepository.uploadImage(path, context), uploadImageResponse)
    }

    fun editGroup(groupId: Int, name: String, description: String, categoryId: Int, privacy: Int, image: String) {
        execute(repository.editGroup(groupId, name, description, categoryId, privacy, image), editGroupResponse)
    }

    fun getDetailGroup(groupId: Int) {
        execute(repository.getDetailGroup(groupId), groupDetailResponse)
    }
}
