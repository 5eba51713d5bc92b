/*
 * Builds a network-only fetch of one page of a group's admin activity log. The optional filters
 * (action type, admin, member and date range) go straight to the group API call.
 */
package com.solnoria.android.group.group_logs

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.group.AdminLogWrapper

class GroupHistoryRepository {
    fun getLogs(
        groupId: Int,
        page: Int,
        actionType: String? = null,
        adminId: Int? = null,
        memberId: Int? = null,
        dateFrom: String? = null,
        dateTo: String? = null
    ): NetworkBoundResource<BaseResponse<List<AdminLogWrapper>>> =
        object : NetworkBoundResource<BaseResponse<List<AdminLogWrapper>>>() {
            override fun isOfflineModel() = false

            override fun createCall() = BaseDependencies.groupAPI.getAdminLogs(
                groupId,
                page,
                actionType,
                adminId,
                memberId,
                dateFrom,
                dateTo
            )

            // Logs are not cached locally
            override fun saveCallResult(data: Any) {
            }

            // Returning null means there is no stored copy to show before or instead of the
            // network result.
            override fun loadFromDb() = null
        }
}
