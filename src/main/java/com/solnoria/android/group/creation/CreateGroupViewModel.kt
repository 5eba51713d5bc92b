/*
 * Holds the create-group screen's state: lazily built repositories and three LiveData holders for
 * categories, the image-upload result and the created group. Each trigger method passes a
 * repository's NetworkBoundResource to BaseViewModel.execute together with the matching holder,
 * and the screen reads results through the accessor methods. The image upload is served by
 * AddLinkAdsRepository rather than CreateGroupRepository.
 */
package com.solnoria.android.group.creation

import android.content.Context
import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.ResourceResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.data.model.group.GroupCate
import com.solnoria.android.ui.main.entertainment.screen.post_ads.add_link_ads.AddLinkAdsRepository

class CreateGroupViewModel : BaseViewModel() {
    private val repository: CreateGroupRepository by lazy {
        CreateGroupRepository()
    }
    private val configureLinkRepository: AddLinkAdsRepository by lazy {
        AddLinkAdsRepository()
    }
    /**
     * Holders are created on first access, so categories() returns the same instance that
     * getCategories() feeds, whichever of them runs first.
     */
    private val categoriesLiveData: MutableLiveData<List<GroupCate>> by lazy {
        MutableLiveData<List<GroupCate>>()
    }
    private val uploadImageLiveData: MutableLiveData<ResourceResponse> by lazy {
        MutableLiveData<ResourceResponse>()
    }
    private val createGroupLiveData: MutableLiveData<Group> by lazy {
        MutableLiveData<Group>()
    }

    /**
     * Returns the mutable holder itself, so observers and any caller that sets values share one
     * instance.
     */
    fun categories(): MutableLiveData<List<GroupCate>> {
        return categoriesLiveData
    }

    fun uploadImageResponse(): MutableLiveData<ResourceResponse> {
        return uploadImageLiveData
    }

    fun createGroupResponse(): MutableLiveData<Group> {
        return createGroupLiveData
    }

    fun getCategories() {
        // Passing null leaves the group-count flag unset in the category request.
        execute(repository.getGroupCate(null), categoriesLiveData)
    }

    fun uploadImage(path: String, context: Context) {
        // The local path and the context are forwarded unchanged to the upload repository.
        execute(configureLinkRepository.uploadImage(path, context), uploadImageLiveData)
    }

    fun createGroup(
        name: String,
        categoryId: Int,
        privacy: Int,
        image: String,
        userIds: List<Int>?
    ) {
        // The created Group arrives through createGroupLiveData, which createGroupResponse
        // exposes.
        execute(
            repository.createGroup(name, categoryId, privacy, image, userIds),
            createGroupLiveData
        )
    }
}
