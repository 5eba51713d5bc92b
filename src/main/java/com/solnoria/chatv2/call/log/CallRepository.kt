/*
 * Builds one-shot network resources for the call-history list and for deleting a history entry.
 * Each method returns a new NetworkBoundResource whose createCall sends the request through the
 * call API. Neither keeps a local copy: saveCallResult stores nothing and loadFromDb returns null.
 */
package com.solnoria.chatv2.call.log

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.chat.HistoryCall
import solnoria.com.core_app.BaseApplication
import io.reactivex.Flowable
import retrofit2.Response

class CallRepository {
    fun getCallHistory(type: Int?, sort: Int?, nextPage: String?) : NetworkBoundResource<BasePagingResponse<List<HistoryCall>>> = object : NetworkBoundResource<BasePagingResponse<List<HistoryCall>>>(){
        // Reads the current user's ID from BaseApplication when createCall runs, not when the
        // resource object is built.
        override fun createCall(): Flowable<Response<BasePagingResponse<List<HistoryCall>>>> = BaseDependencies.getCallAPI().getHistoryCall(BaseApplication.instance.userID, type, sort, nextPage)

        override fun saveCallResult(data: Any) {
        }

        override fun isOfflineModel(): Boolean = true

        override fun loadFromDb(): Flowable<BasePagingResponse<List<HistoryCall>>>? = null

    }

    fun deleteLog(logID: Long?, userID: Int?) : NetworkBoundResource<BasePagingResponse<Any>> = object : NetworkBoundResource<BasePagingResponse<Any>>(){
        // Both IDs are passed on as given, including null.
        override fun createCall(): Flowable<Response<BasePagingResponse<Any>>> = BaseDependencies.getCallAPI().deleteHistoryByID(logID, userID)

        override fun saveCallResult(data: Any) {
        }

        override fun isOfflineModel(): Boolean = true

        override fun loadFromDb(): Flowable<BasePagingResponse<Any>>? = null

    }
}
