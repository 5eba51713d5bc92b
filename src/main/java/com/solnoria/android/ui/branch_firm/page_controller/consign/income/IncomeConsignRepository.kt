/*
 * Wraps the consignment revenue request in a NetworkBoundResource that only goes to the network.
 * createCall asks getConsignAPI for the given status and page, while loadFromDb returns null,
 * isOfflineModel is false and saveCallResult does nothing, so no response is stored locally. Each
 * getRevenue call builds a new resource object.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.income

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.consign.ConsignOrder
import solnoria.com.core_app.data.model.consign.ConsignStatisticalPaging
import io.reactivex.Flowable
import retrofit2.Response

class IncomeConsignRepository {
    fun getRevenue(status: Int, page: Int) = object : NetworkBoundResource<BaseResponse<ConsignStatisticalPaging<List<ConsignOrder>>>>() {
        override fun createCall(): Flowable<Response<BaseResponse<ConsignStatisticalPaging<List<ConsignOrder>>>>> =
            BaseDependencies.getConsignAPI().getRevenue(status, page)

        override fun loadFromDb(): Flowable<BaseResponse<ConsignStatisticalPaging<List<ConsignOrder>>>>? = null

        override fun isOfflineModel() = false

        override fun saveCallResult(data: Any) {
        }
    }

}
