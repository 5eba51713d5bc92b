/*
 * Holds the group list LiveData that the fragment observes, and requests pages of 20 groups
 * filtered by type. The fragment must set type before calling getGroups, because every request
 * reads it. getGroups passes page == 1 to isShowLoading, so page 1 passes true and later pages
 * pass false. Each subscription is added to compositeDisposable.
 */
package com.solnoria.android.group.my_list_group

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.data.model.group.GroupRequest

class ListGroupViewModel : BaseViewModel() {
    private val repository by lazy { GroupListRepository() }
    private val listGroups = MutableLiveData<BasePagingResponse<List<Group>>>()
    var type: String  = "owned"

    fun listGroups() = listGroups
    fun getGroups(page :Int) {
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(builderRepository.executeRoot(repository.getGroups(GroupRequest(page = page, count = 20, type = type)), listGroups))
    }
}
