/*
 * Builds network-only resources for the shop back-end statistics: overall figures, revenue,
 * sub-page lists and agent lists. Each method returns an anonymous NetworkBoundResource whose
 * createCall sends the matching request through the shop back-end API and passes the method's
 * arguments through unchanged. Every resource reports that it is not an offline model, offers no
 * database source and does nothing in saveCallResult, so none of these objects keeps data locally.
 */
package com.solnoria.android.ui.shop_backend.statistical

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.ListSubPageResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.shop_backend.statistic.StatisticOverall
import solnoria.com.core_app.data.model.shop_backend.statistic.StatisticRevenue
import solnoria.com.core_app.data.model.shop_backend.statistic.StatisticSubPage

import io.reactivex.Flowable

import retrofit2.Response

class StatisticRepository {


    /**
     * The request is built only when createCall runs, not when this method is called. The nullable
     * type, startDate and endDate are forwarded as given, null included.
     */
    fun getOverall(userId: Int, type: Int?, startDate: String?, endDate: String?): NetworkBoundResource<BaseResponse<StatisticOverall>> {
        return object : NetworkBoundResource<BaseResponse<StatisticOverall>>() {
            override fun createCall(): Flowable<Response<BaseResponse<StatisticOverall>>> {
                return BaseDependencies.getShopBackendAPI().getStatisticOverall(userId, type, startDate, endDate)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            /**
             * No local source is offered, so these statistics come only from createCall.
             */
            override fun loadFromDb(): Flowable<BaseResponse<StatisticOverall>>? {
                return null
            }

            /**
             * Left empty because these statistics are not stored, so this resource writes the
             * response nowhere.
             */
            override fun saveCallResult(data: Any) {
            }
        }
    }

    fun getRevenue(userId: Int, type: Int?, startDate: String?, endDate: String?): NetworkBoundResource<BaseResponse<StatisticRevenue>> {
        return object : NetworkBoundResource<BaseResponse<StatisticRevenue>>() {
            override fun createCall(): Flowable<Response<BaseResponse<StatisticRevenue>>> {
                return BaseDependencies.getShopBackendAPI().getStatisticRevenue(userId, type, startDate, endDate)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<StatisticRevenue>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * Follows the same pattern as getOverall but is paged: page and the nullable search key go
     * straight into getStatisticSubPage without any check.
     */
    fun getSubPage(userId: Int, key: String?, startDate: String?, endDate: String?, page: Int): NetworkBoundResource<ListSubPageResponse<List<StatisticSubPage>>> {
        return object : NetworkBoundResource<ListSubPageResponse<List<StatisticSubPage>>>() {
            override fun createCall(): Flowable<Response<ListSubPageResponse<List<StatisticSubPage>>>> {
                return BaseDependencies.getShopBackendAPI().getStatisticSubPage(userId, key, startDate, endDate, page)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<ListSubPageResponse<List<StatisticSubPage>>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * Takes page first, unlike getSubPage, and the arguments reach getStatisticAgents in this same
     * order. Any change to the order here must still match that API call.
     */
    fun getAgents(page: Int, type: Int?, userId: Int, key: String?, startDate: String?, endDate: String?): NetworkBoundResource<ListSubPageResponse<List<StatisticSubPage>>> {
        return object : NetworkBoundResource<ListSubPageResponse<List<StatisticSubPage>>>() {
            override fun createCall(): Flowable<Response<ListSubPageResponse<List<StatisticSubPage>>>> {
                return BaseDependencies.getShopBackendAPI().getStatisticAgents(page, type, userId, key, startDate, endDate)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<ListSubPageResponse<List<StatisticSubPage>>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }
}
