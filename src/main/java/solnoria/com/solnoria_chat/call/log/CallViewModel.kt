/*
 * Gives the UI call history and log deletion. Each request method builds a resource from
 * CallRepository and passes it, with this view model's own MutableLiveData, to the inherited
 * builderRepository. The UI reads results through the two getters. Both LiveData objects last as
 * long as the view model, so repeated requests use the same object.
 */
package solnoria.com.solnoria_chat.call.log

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.chat.HistoryCall

class CallViewModel : BaseViewModel() {
    private var historyCallLiveData = MutableLiveData<BasePagingResponse<List<HistoryCall>>>()
    private var deleteLogLivedata = MutableLiveData<BasePagingResponse<Any>>()
    private val callRepository: CallRepository = CallRepository()

    fun getCallHistory(
        type: Int?,
        sort: Int?,
        nextPage: String?
    ) {
        // Only the history request sets isShowLoading(false); deleteCallLog leaves
        // builderRepository's setting as it is.
        builderRepository.isShowLoading(false)
        builderRepository
            .executeRoot(callRepository.getCallHistory(type,sort,nextPage),
                historyCallLiveData)
    }

    fun deleteCallLog(logId:Long?,userID: Int?){
        builderRepository
            .executeRoot(
                callRepository.deleteLog(logId,userID),
                deleteLogLivedata
            )
    }

    fun historyCallLiveData(): MutableLiveData<BasePagingResponse<List<HistoryCall>>> {
        return historyCallLiveData
    }

    fun deleteLogLiveData(): MutableLiveData<BasePagingResponse<Any>> {
        return deleteLogLivedata
    }
}
