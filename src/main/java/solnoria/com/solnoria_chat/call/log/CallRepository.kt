/*
 * Builds NetworkBoundResource objects for the call log: one fetches a page of call history for the
 * current user, the other deletes one history entry. Each is an anonymous subclass whose
 * createCall sends the request through the call API from BaseDependencies. saveCallResult is empty
 * and loadFromDb returns null, so nothing is stored or read locally. The repository keeps no
 * state, and the caller runs each returned resource.
 */
package solnoria.com.solnoria_chat.call.log

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.chat.HistoryCall
import io.reactivex.Flowable
import retrofit2.Response

class CallRepository {
    fun getCallHistory(
        type: Int?,
        sort: Int?,
        nextPage: String?
    ): NetworkBoundResource<BasePagingResponse<List<HistoryCall>>> {
        return object : NetworkBoundResource<BasePagingResponse<List<HistoryCall>>>() {
            override fun saveCallResult(data: Any) {
            }

            override fun createCall(): Flowable<Response<BasePagingResponse<List<HistoryCall>>>> {
                // The user ID is read from the application instance when createCall runs, not when
                // getCallHistory is called. type, sort and nextPage are passed on unchanged, nulls
                // included.
                return BaseDependencies.getCallAPI().getHistoryCall(
                    BaseApplication.getInstance().userID,
                    type, sort, nextPage
                )
            }

            override fun isOfflineModel(): Boolean {
                return true
            }

            override fun loadFromDb(): Flowable<BasePagingResponse<List<HistoryCall>>>? {
                return null
            }
        }
    }

    fun deleteLog(
        logID: Long?,
        userID: Int?
    ): NetworkBoundResource<BasePagingResponse<Any>> {
        return object : NetworkBoundResource<BasePagingResponse<Any>>() {
            override fun saveCallResult(data: Any) {
            }

            override fun createCall(): Flowable<Response<BasePagingResponse<Any>>> {
                return BaseDependencies.getCallAPI().deleteHistoryByID(
                    logID, userID
                )
            }

            override fun isOfflineModel(): Boolean {
                return true
            }

            override fun loadFromDb(): Flowable<BasePagingResponse<Any>>? {
                return null
            }
        }
    }
}
