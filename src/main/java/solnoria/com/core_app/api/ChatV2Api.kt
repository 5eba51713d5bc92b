/*
 * Declares the Retrofit endpoints for chat: listing threads, messages, media, group members and
 * reactions, searching, and uploading chat media. Each method returns a Flowable of a retrofit2
 * Response, so an HTTP error code reaches the subscriber as a Response to inspect rather than as a
 * stream error. Relative paths come from the constants in ChatV2ApiKt and resolve against the
 * client's base URL. The upload, mobile-lookup and tag-search methods name absolute URLs on other
 * hosts, which Retrofit uses as they stand. Paging works on string cursors passed back as
 * next_page or prev_page, and a null cursor leaves that parameter out of the request.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.data.model.chatv2.ChatAudio
import solnoria.com.core_app.data.model.chatv2.ChatFile
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.InviteGroup
import solnoria.com.core_app.data.model.chatv2.ListThread
import solnoria.com.core_app.data.model.chatv2.ReactEmoji
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.data.model.chatv2.ThreadChatV2
import solnoria.com.core_app.data.model.chatv2.base.BaseResponseChatMessage
import solnoria.com.core_app.data.model.chatv2.base.UserMobileRequest
import solnoria.com.core_app.data.model.chatv2.message_unread.CountMessageUnread
import solnoria.com.core_app.data.model.chatv2.search.SearchContactResponse
import solnoria.com.core_app.data.model.chatv2.tag.TagChat
import solnoria.com.core_app.data.model.chatv2.upload.UploadVideo
import solnoria.com.core_app.data.model.personal.FriendsData
import io.reactivex.Flowable
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ChatV2Api {

    /**
     * Fetches one page of threads of every kind, ten per page by default. Unlike listThread, it
     * defaults get_all to 1, and leaving nextPage null asks for the first page.
     */
    @GET(LIST_THREAD_ALL)
    fun getListThreadAll(
        @Query("user_id") userID: Long,
        @Query("is_shop") isShop: Int,
        @Query("next_page") nextPage: String? = null,
        @Query("per_page") perPage: Int = 10,
        @Query("get_all") getAll: Int = 1
    ): Flowable<Response<BasePagingResponse<ListThread>>>

    /**
     * Filters threads by the is_stranger, is_shop and is_group flags, which are all sent as 0
     * unless given. keyword defaults to an empty string, and that is still sent as an empty
     * parameter because Retrofit drops only null values.
     */
    @GET(LIST_THREAD)
    fun listThread(
        @Query("user_id") userID: Long,
        @Query("is_stranger") isStranger: Int = 0,
        @Query("is_shop") isShop: Int = 0,
        @Query("is_group") isGroup: Int = 0,
        @Query("next_page") nextPage: String? = null,
        @Query("keyword") keyword: String = "",
        @Query("per_page") perPage: Int = 10,
        @Query("get_all") getAll: Int = 0
    ): Flowable<Response<BasePagingResponse<ListThread>>>

    @GET(GET_INFO_THREAD)
    fun getInfoThread(@Query("thread_id") threadId: String): Flowable<Response<BaseResponse<ThreadChatV2>>>

    /**
     * Neither cursor has a default, so each caller must choose the paging direction; passing null
     * for both omits them. parent_id is sent only when a parent message id is given.
     */
    @GET(LIST_MESSAGE)
    fun listMessage(
        @Query("user_id") userID: Long,
        @Query("thread_id") threadId: String,
        @Query("prev_page") prevPage: String?,
        @Query("next_page") nextPage: String?,
        @Query("is_group") isGroup: Int = 0,
        @Query("is_shop") isShop: Int = 0,
        @Query("parent_id") messageParentId: String? = null
    ): Flowable<Response<BaseResponseChatMessage>>

    /**
     * Every query parameter comes from the caller's map, so this endpoint has no fixed parameter
     * names.
     */
    @GET(COUNT_MESSAGE_UNREAD)
    fun getCountMessageUnread(@QueryMap options: Map<String, String>):
            Flowable<Response<BaseResponse<CountMessageUnread>>>

    /**
     * Unlike the thread and member lists, limit has no default here, and typeData is passed
     * through as a plain string.
     */
    @GET(LIST_MEDIA)
    fun listMedia(
        @Query("user_id") userID: Long,
        @Query("thread_id") threadId: String,
        @Query("type_data") typeData: String,
        @Query("next_page") nextPage: String?,
        @Query("limit") limit: Int,
        @Query("is_group") isGroup: Int = 0,
        @Query("is_shop") isShop: Int = 0,
        @Query("get_all") getAll: Int = 0,
    ): Flowable<Response<BasePagingResponse<List<ChatMessage>>>>

    @GET(UPDATE_MESSAGE_RECEIVE)
    fun updateMessageReceive(
        @Query("user_id") userID: Long
    ): Flowable<Response<BaseResponse<Any>>>

    @GET(INVITATION_GROUP)
    fun getInvitationGroup(
        @Query("user_id") userID: Long,
        @Query("is_shop") isShop: Int,
        @Query("next_page") nextPage: String? = null
    ): Flowable<Response<BasePagingResponse<List<InviteGroup>>>>

    @GET(LIST_STICKY_MESSAGE)
    fun getStickMessage(@Query("thread_id") threadId: String):
            Flowable<Response<BaseResponse<List<ChatMessage>>>>

    @GET(LIST_BACKGROUND)
    fun listBackground(
        @Query("user_id") userID: Long
    ): Flowable<Response<BaseResponse<List<String>>>>

    @GET(CHECK_ROLE_USER)
    fun checkRoleUser(
        @Query("user_id") userID: Long,
        @Query("is_shop") isShop: Int,
        @Query("thread_id") threadId: String
    ): Flowable<Response<BaseResponse<SimpleUser>>>

    /**
     * type_query is left out unless it is set. The defaults ask for all members, 10 per page, with
     * an empty keyword.
     */
    @GET(LIST_MEMBER_GROUP)
    fun getListMember(
        @Query("type_accept") typeAccept: Int,
        @Query("thread_id") threadId: String,
        @Query("user_id") userID: Long,
        @Query("is_shop") isShop: Int,
        @Query("next_page") nextPage: String? = null,
        @Query("type_query") typeQuery: Int? = null,
        @Query("get_all") getAll: Int = 1,
        @Query("limit") limit: Int = 10,
        @Query("keyword") keyword: String = "",
    ): Flowable<Response<BasePagingResponse<List<SimpleUser>>>>

    @GET(SEARCH_MESSAGE)
    fun searchMessage(
        @Query("thread_id") threadId: String,
        @Query("keyword") keyword: String,
        @Query("list_user") listUser: String? = null
    ): Flowable<Response<BaseResponse<List<ChatMessage>>>>

    @GET(LIST_REACTION_BY_MESSAGE)
    fun getListReaction(
        @Query("id") messageId: String,
        @Query("thread_id") threadId: String,
    ): Flowable<Response<BaseResponse<List<ReactEmoji>>>>

    @GET(LIST_APPROVAL_GROUP)
    fun getListApproval(@Query("thread_id") threadId: String):
            Flowable<Response<BaseResponse<Any>>>

    /**
     * Sends the lookup through the configured converter as the request body, with an optional page
     * query. The absolute URL bypasses the base URL.
     */
    @POST("https://api.shop.example/api/v1/$USER_BY_MOBILE")
    fun userByMobile(
        @Body data: UserMobileRequest,
        @Query("page") page: Int? = null
    ): Flowable<Response<BasePagingResponse<List<FriendsData>>>>

    /**
     * Each upload sends one multipart part. Because the part is a MultipartBody.Part, its form
     * field name and content type come from how the caller built it.
     */
    @Multipart
    @POST("https://optimize.shop.example/api/v1/$UPLOAD_IMAGE")
    fun uploadImageChat(@Part image: MultipartBody.Part): Flowable<Response<BaseResponse<ChatImage>>>

    @Multipart
    @POST("https://optimize.shop.example/api/v1/$UPLOAD_VIDEO")
    fun uploadVideoChat(@Part video: MultipartBody.Part): Flowable<Response<BaseResponse<UploadVideo>>>

    /**
     * Unlike the other uploads, this path is written inline instead of being taken from a
     * constant.
     */
    @Multipart
    @POST("https://optimize.shop.example/api/v1/upload-audio-content")
    fun uploadAudioChat(@Part file: MultipartBody.Part): Flowable<Response<BaseResponse<ChatAudio>>>

    @Multipart
    @POST("https://optimize.shop.example/api/v1/$UPLOAD_FILE")
    fun uploadFileChat(@Part file: MultipartBody.Part): Flowable<Response<BaseResponse<ChatFile>>>

    /**
     * Served from a separate host. is_myself defaults to 0, and list_user is omitted when it is
     * null.
     */
    @GET("https://call.shop.example/$SEARCH_LIST_TAG_USER")
    fun searchListTagUser(
        @Query("user_id") userID: Long,
        @Query("thread_id") threadId: String,
        @Query("is_shop") isShop: Int,
        @Query("keyword") keyword: String = "",
        @Query("list_user") listUser: String? = null,
        @Query("is_myself") mySelf: Int = 0
    ): Flowable<Response<BaseResponse<List<TagChat>>>>

    /**
     * The SEARCH_CONTACT path already carries type_search=1, so these parameters are appended
     * after it.
     */
    @GET(SEARCH_CONTACT)
    fun searchContact(
        @Query("user_id") userID: Long,
        @Query("keyword") keyword: String,
        @Query("pagination_type") pagingType: Int,
        @Query("next_page") nextPage: String? = null
    ): Flowable<Response<BaseResponse<SearchContactResponse>>>

}
