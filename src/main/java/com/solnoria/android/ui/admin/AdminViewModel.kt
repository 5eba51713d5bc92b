/*
 * Exposes two admin screen operations through LiveData: deleting content through AdminRepository
 * and loading report categories through ReportRepository. Each call passes the repository's
 * resource, together with the LiveData that observers read, to builderRepository.execute, and adds
 * the returned disposable to compositeDisposable from BaseViewModel.
 */
package com.solnoria.android.ui.admin

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.common.repository.BuilderRepository
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.report.ReportCategory
import com.solnoria.android.ui.report.ReportRepository

class AdminViewModel: BaseViewModel() {
    private var adminRepository = AdminRepository()
    private var reportRepository = ReportRepository()

    private var deleteContentResult = MutableLiveData<Any>()
    /**
     * Returns the mutable object itself, so callers can also set values on it.
     */
    fun deleteContentResult() : MutableLiveData<Any>{
        return deleteContentResult
    }

    val listReportCategory = MutableLiveData<List<ReportCategory>>()

    fun deleteContentByAdmin(
        id: Int?,
        notify: Int,
        typeViolate: Int,
        reason: String
    )
    {
        compositeDisposable.add(builderRepository.execute(adminRepository.deleteContentByAdmin(id, notify, typeViolate, reason), deleteContentResult))
    }

    fun getReportCategory(reportType: String) {
        compositeDisposable.add(builderRepository.execute(reportRepository.getReportCategory(reportType), listReportCategory))
    }
}
