/*
 * Declares the Retrofit calls for admin and permission actions, plus the fetches for app language
 * text and system configuration. Each call returns a Flowable that emits the raw Retrofit Response
 * wrapping a BaseResponse, so callers can check the HTTP status before reading the body. Request
 * paths come from the constants in AdminAPIKt.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.request.ListIDRequest
import solnoria.com.core_app.api.request.StatusUserRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.ResourceResponse
import solnoria.com.core_app.data.model.language.LanguageApp
import solnoria.com.core_app.data.model.language.VersionLanguageApp
import io.reactivex.Flowable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AdminAPI {

    /**
     * The form encoding is needed because id and status are sent as form fields, not as JSON.
     */
    @FormUrlEncoded
    @POST(SET_STATUS_CONTENT)
    fun setStatusContent(
        @Field("id") id: Int,
        @Field("status") status: Int
    ): Flowable<Response<BaseResponse<ResourceResponse>>>

    /**
     * The request object is serialized by the configured converter into the request body.
     */
    @POST(SET_STATUS_USER)
    fun setStatusUser(@Body request: StatusUserRequest): Flowable<Response<BaseResponse<ResourceResponse>>>

    /**
     * The id is substituted into the {id} segment of DELETE_CONTENT, while the remaining values
     * travel as form fields.
     */
    @FormUrlEncoded
    @POST(DELETE_CONTENT)
    fun deleteContentByAdmin(
        @Path("id") id: Int?,
        @Field("notify") notify: Int,
        @Field("type_violate") typeViolate: Int,
        @Field("reason") reason: String
    ): Flowable<Response<BaseResponse<Any>>>

    @FormUrlEncoded
    @POST(DISABLE_SHOW_HOME_BY_USER)
    fun disableShowHomeByUser(@Field("user_id") userId: Int): Flowable<Response<BaseResponse<ResourceResponse>>>

    @FormUrlEncoded
    @POST(SET_SHOW_HOME_WITH_FRIENDS)
    fun setShowOnHomepageWithFriends(@Field("content_id") contentId: Int): Flowable<Response<BaseResponse<ResourceResponse>>>

    /**
     * The groupId fills the {groupId} segment of BLOCK_GROUP, and no request body is sent.
     */
    @POST(BLOCK_GROUP)
    fun blockGroup(@Path("groupId") groupId: Int): Flowable<Response<BaseResponse<Any>>>

    @POST(CHANGE_SHOW_ON_HOMEPAGE)
    fun changeShowOnHomepage(@Body request: ListIDRequest): Flowable<Response<BaseResponse<ResourceResponse>>>

    /**
     * The lang query parameter falls back to "vi" when the caller omits it.
     */
    @GET(LANGUAGE_APP)
    fun getLanguageApp(@Query("lang") lang: String = "vi"): Flowable<Response<BaseResponse<List<LanguageApp>>>>

    @GET(VERSION_LANGUAGE_APP)
    fun getVersionLanguageApp(): Flowable<Response<BaseResponse<VersionLanguageApp>>>

}
