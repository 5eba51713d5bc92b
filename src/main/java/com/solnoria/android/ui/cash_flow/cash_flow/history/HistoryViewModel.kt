/*
 * Turns a history Filter into a paged transaction query and publishes the result through LiveData.
 * It also loads a single transaction's detail. selectTransactions converts the filter's time
 * choice into nullable dd/MM/yyyy date strings. It passes them, with the page, type code and
 * amount bounds, to HistoryRepository, and the response goes to transactionsResponseLiveData.
 * getDetailHistory sends its result to detailHistoryLiveData, and both subscriptions are added to
 * compositeDisposable.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.history

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.getFolderPath
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.cash_flow.Transaction
import solnoria.com.core_app.utils.GregorianCalendar
import com.solnoria.android.ui.cash_flow.cash_flow.history_filter.Filter
import com.solnoria.android.ui.cash_flow.cash_flow.history_filter.Period
import com.solnoria.android.ui.cash_flow.cash_flow.history_filter.RecentMonth
import com.solnoria.android.ui.cash_flow.cash_flow.history_filter.RecentWeek

class HistoryViewModel : BaseViewModel() {
    private var repository: HistoryRepository = HistoryRepository()

    /**
     * Created on first access, and transactionsResponse() returns this same instance so observers
     * see every later page.
     */
    private val transactionsResponseLiveData by lazy { MutableLiveData<BasePagingResponse<List<Transaction>>>() }
    fun transactionsResponse(): MutableLiveData<BasePagingResponse<List<Transaction>>> = transactionsResponseLiveData

    private val detailHistoryLiveData by lazy { MutableLiveData<Transaction>() }
    fun detailHistory(): MutableLiveData<Transaction> = detailHistoryLiveData

    fun selectTransactions(
        page: Int,
        filter: Filter
    ) {
        builderRepository.isShowLoading(false)
        // For FilterType.ALL this is -1, which is passed to the repository unchanged.
        val type = filter.type.value
        val minimumAmount = filter.minimumAmount
        val maximumAmount = filter.maximumAmount
        // A single calendar instance is reused by whichever branch runs below.
        val gregorianCalendar = GregorianCalendar()
        val fromDate: String?
        val toDate: String?
        when (filter.time) {
            is RecentMonth -> {
                // The end bound is formatted before the calendar is moved back a month, so the
                // range ends at the calendar's starting date.
                toDate = gregorianCalendar.formatDate("dd/MM/yyyy")
                fromDate = gregorianCalendar
                    .addMonth(-1)
                    .formatDate("dd/MM/yyyy")
            }
            is RecentWeek -> {
                toDate = gregorianCalendar.formatDate("dd/MM/yyyy")
                fromDate = gregorianCalendar
                    .addDay(-7)
                    .formatDate("dd/MM/yyyy")
            }
            is Period -> {
                // Example: Period(fromDate = 0, toDate = t) gives a null fromDate and t formatted
                // as toDate, so the range is open at the start.
                val period = filter.time as? Period
                // A zero timestamp means the bound is not set
                fromDate = period?.let {
                    if (it.fromDate != 0L) {
                        gregorianCalendar.timeInMillis = it.fromDate
                        gregorianCalendar.formatDate("dd/MM/yyyy")
                    } else
                        null
                }
                toDate = period?.let {
                    if (it.toDate != 0L) {
                        gregorianCalendar.timeInMillis = it.toDate
                        gregorianCalendar.formatDate("dd/MM/yyyy")
                    } else
                        null
                }
            }
            else -> {
                // Any other time choice sends no date bounds at all.
                toDate = null
                fromDate = null
            }
        }

        compositeDisposable.add(
            builderRepository.executeRoot(
                repository.selectTransactions(page, fromDate, toDate, type, minimumAmount, maximumAmount),
                transactionsResponseLiveData
            )
        )
    }

    /**
     * folderPath falls back to getFolderPath() when the caller omits it, and observers of
     * detailHistory() receive the result.
     */
    fun getDetailHistory(folderPath: String = getFolderPath(), appID: String, transactionID: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                repository.getDetailHistory(folderPath, appID, transactionID),
                detailHistoryLiveData
            )
        )
    }
}
