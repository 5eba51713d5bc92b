/*
 * Holds the category list for the category screen as LiveData. The fragment observes categories()
 * and calls getCategories(), which passes the repository's getGroupCate(true) request together
 * with that LiveData to the base class's execute.
 */
package com.solnoria.android.group.suggestion.detail.category

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.group.GroupCate
import com.solnoria.android.group.creation.CreateGroupRepository

class CategoryGroupViewModel : BaseViewModel() {

    private val createGroupRepository by lazy { CreateGroupRepository() }


    private val categoryLiveData by lazy { MutableLiveData<List<GroupCate>>() }

    /**
     * Returns the MutableLiveData instance itself rather than a read-only view of it.
     */
    fun categories() = categoryLiveData

    fun getCategories() {
        execute(createGroupRepository.getGroupCate(true), categoryLiveData)
    }
}
