/*
 * Builds the three consignment statistics requests (overview, orders and revenue) as anonymous
 * NetworkBoundResource objects for a given date range and optional sender id. Every object returns
 * null from loadFromDb, has an empty saveCallResult and reports isOfflineModel false, so the
 * consignAPI call made in createCall is the only data it supplies and nothing is stored
 * afterwards. Each method builds a fresh object, so a new page or date range means calling the
 * method again.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.consign.ConsignStatistical
import solnoria.com.core_app.data.model.consign.ConsignStatisticalPaging
import solnoria.com.core_app.data.model.group.GroupStatistical
import io.reactivex.Flowable
import retrofit2.Response

class ConsignStatisticalRepository {
    /**
     * Overview totals take no page argument, unlike the order and revenue lists below, because the
     * response is a single GroupStatistical rather than a paged list.
     */
    fun getStatisticalOverall(fromDate: String, toDate: String, userIdSend: Int?) =
        object : NetworkBoundResource<BaseResponse<GroupStatistical>>() {
            // Returning null means no cached copy is offered, so results depend entirely on the
            // API call.
            override fun loadFromDb(): Flowable<BaseResponse<GroupStatistical>>? = null
            override fun createCall(): Flowable<Response<BaseResponse<GroupStatistical>>> = BaseDependencies.consignAPI.getStatisticOverview(fromDate, toDate, userIdSend)
            override fun saveCallResult(data: Any) {}
            override fun isOfflineModel(): Boolean = false
        }

    /**
     * page is passed straight to the API, so paging through orders means one repository call per
     * page with the same dates and sender.
     */
    fun getStatisticalOrder(fromDate: String, toDate: String, userIdSend: Int?, page: Int) =
        object : NetworkBoundResource<BaseResponse<ConsignStatisticalPaging<List<ConsignStatistical>>>>() {
            override fun loadFromDb(): Flowable<BaseResponse<ConsignStatisticalPaging<List<ConsignStatistical>>>>? = null
            override fun createCall(): Flowable<Response<BaseResponse<ConsignStatisticalPaging<List<ConsignStatistical>>>>> = BaseDependencies.consignAPI.getStatisticOrder(fromDate, toDate, userIdSend, page)
            override fun saveCallResult(data: Any) {}
            override fun isOfflineModel(): Boolean = false
        }

    /**
     * Same paged response type and parameters as the order list, differing only in the consignAPI
     * endpoint it calls.
     */
    fun getStatisticalRevenue(fromDate: String, toDate: String, userIdSend: Int?, page: Int) =
        object : NetworkBoundResource<BaseResponse<ConsignStatisticalPaging<List<ConsignStatistical>>>>() {
            override fun loadFromDb(): Flowable<BaseResponse<ConsignStatisticalPaging<List<ConsignStatistical>>>>? = null
            override fun createCall(): Flowable<Response<BaseResponse<ConsignStatisticalPaging<List<ConsignStatistical>>>>> = BaseDependencies.consignAPI.getStatisticRevenue(fromDate, toDate, userIdSend, page)
            override fun saveCallResult(data: Any) {}
            override fun isOfflineModel(): Boolean = false
        }
}
