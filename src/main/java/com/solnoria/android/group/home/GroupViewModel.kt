/*
 * Loads two feeds for the group home screen: paged news through GroupRepository and a list of
 * groups through GroupListRepository. The results go into MutableLiveData objects that the screen
 * reads through dataNews() and listGroups(). Each request is run by builderRepository, which is
 * first told whether to show a loading indicator. The returned subscription is added to
 * compositeDisposable from BaseNewsViewModel.
 */
package com.solnoria.android.group.home

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.data.model.News
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.data.model.group.GroupRequest

import com.solnoria.android.group.detail.GroupRepository
import com.solnoria.android.group.my_list_group.GroupListRepository
import com.solnoria.android.ui.base_news.BaseNewsViewModel
import com.solnoria.android.ui.main.home.HomeRepository

class GroupViewModel: BaseNewsViewModel() {
    // APP BASE
    private val groupRepository by lazy { GroupRepository() }
    private val groupListRepository by lazy { GroupListRepository() }
    private val homeRepository by lazy { HomeRepository() }
    private val dataNews by lazy { MutableLiveData<News>() }
    private val errorNews by lazy { MutableLiveData<ErrorModel>() }
    fun dataNews() = dataNews

    /**
     * GROUP
     */
    private var listGroups = MutableLiveData<BasePagingResponse<List<Group>>>()
    fun listGroups() = listGroups

    fun getDataNews(page: Int, datePage: Long) {
        // Only page 1 shows the loading indicator, so a later page such as page 2 loads without
        // it.
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(
            builderRepository.execute(
                groupRepository.getNews(null, page, datePage),
                dataNews,
                errorNews
            )
        )
    }

    fun getGroups() {
        builderRepository.isShowLoading(false)
        compositeDisposable.add(
            builderRepository.executeRoot(
                groupListRepository.getGroups(
                    GroupRequest(1, 10, "all_of_me")
                ),
                listGroups
            )
        )
    }
}
