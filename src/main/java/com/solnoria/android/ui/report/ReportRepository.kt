/*
 * Builds network-only NetworkBoundResource objects for two report endpoints: fetching categories
 * for a type key, and posting a filled ReportRequest. Each resource has no local store, because
 * loadFromDb returns null, isOfflineModel is false and saveCallResult does nothing, so results
 * come only from the serverAPI call in createCall. ReportViewModel passes each resource to
 * builderRepository.execute, which runs it and feeds a LiveData.
 */
package com.solnoria.android.ui.report

import solnoria.com.core_app.api.request.ReportRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.report.ReportCategory
import io.reactivex.Flowable
import retrofit2.Response
import retrofit2.http.Body

class ReportRepository {

    /**
     * reportType is a text key, such as the "content" or "product" the activity chooses, and is
     * not a ReportType number.
     */
    fun getReportCategory(reportType: String): NetworkBoundResource<BaseResponse<List<ReportCategory>>> {
        return object : NetworkBoundResource<BaseResponse<List<ReportCategory>>>() {

            override fun loadFromDb(): Flowable<BaseResponse<List<ReportCategory>>>? {
                return null
            }

            public override fun createCall(): Flowable<Response<BaseResponse<List<ReportCategory>>>> {
                return BaseDependencies.serverAPI.getReportCategory(reportType)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * The request object is built by the view model and sent as-is.
     */
    fun postReport(@Body report: ReportRequest): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            public override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.postReport(report)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }
}
