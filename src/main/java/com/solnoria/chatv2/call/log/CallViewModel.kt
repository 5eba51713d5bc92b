/*
 * Exposes call-history and delete results as LiveData. Each method gets a resource from
 * CallRepository and hands it to builderRepository.executeRoot, which fills the matching LiveData.
 */
package com.solnoria.chatv2.call.log

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.chat.HistoryCall

class CallViewModel : BaseViewModel() {
    private var historyCallLiveData = MutableLiveData<BasePagingResponse<List<HistoryCall>>>()
    private var deleteLogLivedata = MutableLiveData<BasePagingResponse<Any>>()
    private val callRepository = CallRepository()

    fun getCallHistory(type: Int?, sort: Int?, nextPage: String?) {
        // Only the history fetch switches the loading indicator off; deleteCallLog leaves that
        // setting as it is.
        builderRepository.isShowLoading(false)
        builderRepository.executeRoot(callRepository.getCallHistory(type, sort, nextPage), historyCallLiveData)
    }

    fun deleteCallLog(logId: Long?, userID: Int?) {
        builderRepository.executeRoot(callRepository.deleteLog(logId, userID), deleteLogLivedata)
    }

    /**
     * Observers of both getters receive the values that executeRoot writes.
     */
    fun historyCallLiveData(): MutableLiveData<BasePagingResponse<List<HistoryCall>>> = historyCallLiveData

    fun deleteLogLiveData(): MutableLiveData<BasePagingResponse<Any>> = deleteLogLivedata
}
