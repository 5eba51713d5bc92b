/*
 * Declares a Retrofit service for call history: one paged read and one delete, each returning an
 * RxJava Flowable of Retrofit's Response.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.data.model.chat.HistoryCall

import io.reactivex.Flowable

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

const val HISTORY_CALL = "history/list"
const val DELETE_HISTORY = "history/delete"


interface CallAPI {

    /**
     * Pages with a next_page string cursor instead of a page number. Any null argument is left out
     * of the query.
     */
    @GET(HISTORY_CALL)
    fun getHistoryCall(
        @Query("user_id") userID: Int?,
        @Query("type") type: Int?,
        @Query("sort") sort: Int?,
        @Query("next_page") nextPage: String?
    ): Flowable<Response<BasePagingResponse<List<HistoryCall>>>>

    /**
     * Sends log_id and user_id as form fields, and Retrofit skips a field whose value is null.
     */
    @FormUrlEncoded
    @POST(DELETE_HISTORY)
    fun deleteHistoryByID(
        @Field("log_id") logID: Long?,
        @Field("user_id") userID: Int?
    ): Flowable<Response<BasePagingResponse<Any>>>

}
