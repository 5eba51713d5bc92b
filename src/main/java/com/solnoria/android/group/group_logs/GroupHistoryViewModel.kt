/*
 * Exposes a group's admin log pages to the UI. getLogs turns an optional filter into query
 * arguments and passes the repository's resource to builderRepository, which writes the response
 * into logs.
 */
package com.solnoria.android.group.group_logs

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.group.AdminLogWrapper
import com.solnoria.android.group.group_logs.model.FilterModel

class GroupHistoryViewModel : BaseViewModel() {
    private val repository = GroupHistoryRepository()
    val logs = MutableLiveData<BaseResponse<List<AdminLogWrapper>>>()

    /**
     * A null filterModel, or any null field in it, passes null for that argument, so the query is
     * unfiltered on that field. The subscription is kept in compositeDisposable.
     */
    fun getLogs(groupId: Int, filterModel: FilterModel?, page: Int) {
        compositeDisposable.add(
            builderRepository
                .executeRoot(
                    repository.getLogs(
                        groupId,
                        page,
                        filterModel?.typeActivity,
                        filterModel?.admin?.userId,
                        filterModel?.member?.userId,
                        filterModel?.fromDate,
                        filterModel?.toDate
                    ), logs
                )
        )
    }
}
