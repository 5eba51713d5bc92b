/*
 * Declares one Retrofit call that fetches a page of chat threads for a user, taking integer flags,
 * a keyword and a page token.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.data.model.chatv2.ListThread

import io.reactivex.Flowable

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ChatCacheApi {
    /**
     * nextPage and keyword default to null, so they are left out of the query.
     */
    @GET("list-thread")
    fun listThread(@Query("user_id") userId: Long, @Query("is_stranger") isStranger: Int = 0,
        @Query("is_shop") isShop: Int = 0, @Query("is_group") isGroup: Int = 0,
        @Query("next_page") nextPage: String? = null,
        @Query("keyword") keyword: String? = null, @Query("per_page") perPage: Int = 10,
        @Query("get_all") getAll: Int = 0):
            Flowable<Response<BasePagingResponse<ListThread>>>
}
