/*
 * Gives the report screen two LiveData outputs, one for the category list and one for the post
 * result. Each call runs a ReportRepository resource through builderRepository.execute with the
 * LiveData it should fill, and adds the returned subscription to compositeDisposable. The activity
 * calls getReportCategory once in init and postReport on each valid tap of the send button.
 */
package com.solnoria.android.ui.report

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.request.ReportRequest
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.report.ReportCategory

class ReportViewModel : BaseViewModel() {
    private val reportRepository = ReportRepository()
    val listReportCategory = MutableLiveData<List<ReportCategory>>()

    /**
     * Private, with writes left to the execute call; the activity reads it only through
     * resultPostReport.
     */
    private val postReport = MutableLiveData<Any>()

    fun resultPostReport(): MutableLiveData<Any> {
        return postReport
    }

    fun getReportCategory(
        reportType: String
    ) {
        compositeDisposable.add(
            builderRepository.execute(
                reportRepository.getReportCategory(reportType),
                listReportCategory
            )
        )
    }

    /**
     * threadId defaults to null, and reportMediaID accepts null, though the activity always
     * supplies an Int.
     */
    fun postReport(reportCategory: Int, reportContentType: Int, reportReason: String, reportMediaID: Int?, threadId: String?=null) {
        compositeDisposable.add(
            builderRepository.execute(
                reportRepository.postReport(
                    ReportRequest().apply {
                        reportCategoryID = reportCategory
                        this.reportContentType = reportContentType
                        this.reportReason = reportReason
                        this.reportMediaID = reportMediaID
                        reportThreadId = threadId
                    }
                ), postReport
            )
        )
    }

}
