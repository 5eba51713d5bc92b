/*
 * Fetches the operator's unpaged overview statistics for a date range as a BaseResponse of
 * GroupStatistical, scoped by typeRole and appOwner rather than by a broker owner id.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.group.GroupStatistical
import io.reactivex.Flowable
import retrofit2.Response

class GetStatisticOperatorOverviewResource (
    private val fromDate: String,
    private val toDate: String,
    private val userId: Int?,
    private val typeRole: String,
    private val appOwner: String
) : NetworkBoundResource<BaseResponse<GroupStatistical>>() {
    override fun createCall(): Flowable<Response<BaseResponse<GroupStatistical>>> {
        // There is no page argument here; userId may be null and is passed on unchanged.
        return BaseDependencies.operatorAPI.getStatisticOperatorOverview(fromDate, toDate, userId, typeRole, appOwner)
    }
}
