/*
 * Pairs group listing, join requests and invite answers with a user's news feed and that user's
 * show-all-post setting, on top of BaseNewsViewModel. Each request method hands one repository
 * call to a helper together with one MutableLiveData. The group results go to private fields read
 * through accessor functions, while dataNews, showAllPostStatus and updateStatus are public and
 * mutable. Paged loads show the loading flag only for page 1 and add their disposables to
 * compositeDisposable. Other calls go through the inherited execute helper.
 */
package com.solnoria.android.group.tab_group

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.request.UpdateShowALlPostStatusRequest
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.data.model.News
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.data.model.group.GroupRequest
import com.solnoria.android.group.detail.GroupRepository
import com.solnoria.android.group.my_list_group.GroupListRepository
import com.solnoria.android.group.suggestion.SuggestGroupRepository
import com.solnoria.android.ui.base_news.BaseNewsViewModel

class BusinessGroupViewModel: BaseNewsViewModel() {
    private val repository by lazy {
        GroupListRepository()
    }
    private val suggestGroupRepository by lazy {
        SuggestGroupRepository()
    }
    /**
     * Paged group results, exposed only through listGroups().
     */
    private var listGroups = MutableLiveData<BasePagingResponse<List<Group>>>()

    private val requestJoinGroupResponse by lazy {
        MutableLiveData<Any>()
    }
    private val acceptJoinGroupResponse by lazy {
        MutableLiveData<Any>()
    }

    private val groupRepository by lazy {
        GroupRepository()
    }

    /**
     * Public and mutable, so views can read it and also write to it. getDataNews fills it.
     */
    val dataNews = MutableLiveData<News>()

    val showAllPostStatus = MutableLiveData<Int>()

    val updateStatus = MutableLiveData<Any>()

    fun listGroups() = listGroups

    fun requestJoinGroupResponse() = requestJoinGroupResponse

    fun acceptJoinGroupResponse() = acceptJoinGroupResponse

    fun getGroups(request: GroupRequest){
        // Only page 1 turns the loading flag on. Later pages load without it.
        builderRepository.isShowLoading(request.page == 1)
        compositeDisposable.add(
            builderRepository.executeRoot(
                repository.getGroups(request),
                listGroups
            )
        )
    }

    fun requestJoinGroup(groupId: Int, enable: Boolean){
        execute(suggestGroupRepository.requestJoinGroup(groupId, enable), requestJoinGroupResponse)
    }

    /**
     * Both outcomes write to the same acceptJoinGroupResponse.
     */
    fun acceptInvite(groupId: Int, accept: Boolean) {
        if (accept) {
            execute(groupRepository.approveInviteRequest(groupId), acceptJoinGroupResponse)
        } else {
            execute(groupRepository.rejectInviteRequest(groupId), acceptJoinGroupResponse)
        }
    }
    fun getDataNews(userId: Int, page: Int) {
        // Same page-1 rule as getGroups, but this load uses builderRepository.execute rather than
        // executeRoot.
        builderRepository.isShowLoading(page == 1)
        compositeDisposable.add(
            builderRepository.execute(
                groupRepository.getOwnerNews(userId, page),
                dataNews
            )
        )
    }
    fun getShowPostStatus(userId: Int){
        execute(groupRepository.getShowAllPostStatus(userId), showAllPostStatus)
    }

    /**
     * The result goes to updateStatus. Only getShowPostStatus writes showAllPostStatus, so it has
     * to be called again to read the stored value.
     */
    fun updateShowAllPostStatus(data: UpdateShowALlPostStatusRequest){
        execute(groupRepository.updateShowAllPostStatus(data), updateStatus)
    }

}
