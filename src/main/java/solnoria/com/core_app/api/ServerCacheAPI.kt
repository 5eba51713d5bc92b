package solnoria.com.core_app.api

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.data.model.personal.FriendsData
import io.reactivex.Flowable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Lớp ServerAPI để lấy data trong dữ liệu listBase : dữ liệu cache
 */
interface ServerCacheAPI {

    /**
     * per_page falls back to 10 when a Kotlin caller omits it. The Response wrapper delivers
     * non-2xx replies as values instead of stream errors.
     */
    @GET(GET_LIST_PHONE_BOOK)
    fun getListPhoneBook(
            @Query("page") page: Int,
            @Query("per_page") perPage: Int = 10
    ): Flowable<Response<BasePagingResponse<List<FriendsData>>>>
}
