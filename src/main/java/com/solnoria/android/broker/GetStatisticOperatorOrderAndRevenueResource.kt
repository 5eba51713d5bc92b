/*
 * Operator counterpart of the paged order and revenue statistics: it takes no broker owner id,
 * sends typeRole and appOwner instead, and returns the same paged result type.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.consign.ConsignStatistical
import solnoria.com.core_app.data.model.consign.ConsignStatisticalPaging
import io.reactivex.Flowable
import retrofit2.Response

class GetStatisticOperatorOrderAndRevenueResource (
    private val fromDate: String,
    private val toDate: String,
    private val userId: Int?,
    private val page: Int,
    private val typeRole: String,
    private val appOwner: String
) : NetworkBoundResource<BaseResponse<ConsignStatisticalPaging<List<ConsignStatistical>>>>() {
    override fun createCall(): Flowable<Response<BaseResponse<ConsignStatisticalPaging<List<ConsignStatistical>>>>> {
        // Argument order follows the constructor exactly. typeRole and appOwner are both Strings,
        // so swapping them in a changed API signature would still compile while sending the wrong
        // values.
        return BaseDependencies.operatorAPI.getStatisticOperatorOrderAndRevenue(fromDate, toDate, userId, page, typeRole, appOwner)
    }
}
