/*
 * Declares the group feature's HTTP endpoints as a Retrofit interface, then repeats their relative
 * path templates as string constants. Retrofit turns GroupAPI into a proxy. Each call returns a
 * cold Flowable that sends one request per subscription and emits the parsed body wrapped in
 * Response, so the caller gets the HTTP status and headers along with the BaseResponse,
 * BasePagingResponse or GroupProductPaging envelope. Retrofit drops nullable query and field
 * arguments from the request when they are null, so one method can serve both filtered and
 * unfiltered lookups. The constants are plain strings and are not tied to the annotations, so a
 * path changed in one place must also be changed in the other.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.request.UpdateShowALlPostStatusRequest
import solnoria.com.core_app.api.response.BaseLoadNext
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.GroupProduct
import solnoria.com.core_app.data.model.GroupProductPaging
import solnoria.com.core_app.data.model.News
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.ShopListImage
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.business_detail.DetailLink
import solnoria.com.core_app.data.model.business_detail.detail_image.DetailPhoto
import solnoria.com.core_app.data.model.business_detail.detail_video.DetailVideo
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.data.model.detail_video_photo.DetailVideoPhoto
import solnoria.com.core_app.data.model.group.AdminLogWrapper
import solnoria.com.core_app.data.model.group.ChatThread
import solnoria.com.core_app.data.model.group.CreateGroupChatBody
import solnoria.com.core_app.data.model.group.Group
import solnoria.com.core_app.data.model.group.GroupAdminsResponse
import solnoria.com.core_app.data.model.group.GroupCate
import solnoria.com.core_app.data.model.group.GroupDetail
import solnoria.com.core_app.data.model.group.GroupMember
import solnoria.com.core_app.data.model.group.GroupNewsStatus
import solnoria.com.core_app.data.model.group.GroupStatistical
import solnoria.com.core_app.data.model.group.Store
import solnoria.com.core_app.data.model.links_relationship.CategoryLink
import solnoria.com.core_app.data.model.links_relationship.LinksRelationshipCategory
import solnoria.com.core_app.data.model.links_relationship.SectionLinks
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo

import io.reactivex.Flowable

import java.math.BigDecimal

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every method returns Flowable<Response<...>>. A non-2xx status therefore arrives as an emitted
 * Response with a null body and the payload in errorBody, while network or body-conversion
 * failures end the stream with onError, so callers check isSuccessful before reading body. No path
 * starts with a slash, so Retrofit resolves each one relative to the base URL's own path.
 */
interface GroupAPI {
    /**
     * Every argument is nullable and null query values are left out, so a call with all nulls
     * requests the bare list-groups path and leaves paging and filtering to the server. count is
     * sent under the key per_page.
     */
    @GET("social-group/list-groups")
    fun getGroups(
        @Query("page") page: Int?,
        @Query("per_page") count: Int?,
        @Query("type") type: String?,
        @Query("category_id") cateId: Int?,
        @Query("search") search: String?,
        @Query("privacy") privacy: Int?,
        @Query("user_id") userID: Int?
    ): Flowable<Response<BasePagingResponse<List<Group>>>>


    /**
     * A null getGroupCount omits count_groups entirely; true or false is sent as the text "true"
     * or "false".
     */
    @GET("social-group/list-categories")
    fun getGroupCategory(
        @Query("count_groups") getGroupCount: Boolean?
    ): Flowable<Response<BaseResponse<List<GroupCate>>>>


    @GET("social-group/info-group/{groupId}")
    fun getGroupDetail(
        @Path("groupId") groupId: Int
    ): Flowable<Response<BaseResponse<GroupDetail>>>


    @GET("social-group/{groupId}/current-member-role")
    fun getRole(
        @Path("groupId") groupId: Int
    ): Flowable<Response<BaseResponse<Int>>>


    /**
     * groupId is dropped from the query when null, while page, date and limit are primitives and
     * are always sent.
     */
    @GET("social-group/news")
    fun getGroupNews(
        @Query("social_group_id") groupId: Int?,
        @Query("page") page: Int,
        @Query("date") datePage: Long,
        @Query("limit") limit: Int
    ): Flowable<Response<BaseResponse<News>>>


    /**
     * Decodes into the same News envelope as getGroupNews, but takes the user id as a path segment
     * instead of a query key.
     */
    @GET("social-group/tab-news/{userId}")
    fun getOwnerGroupNews(
        @Path("userId") userId: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Flowable<Response<BaseResponse<News>>>


    /**
     * newsId goes out under not_id, the same key that reportPost, cancelReportedPost and
     * approvePost use for a post.
     */
    @GET("social-group/check-items-for-menu-on-post")
    fun getStatusNews(
        @Query("group_id") groupId: Int,
        @Query("user_id") userId: Int,
        @Query("not_id") newsId: Int
    ): Flowable<Response<BaseResponse<GroupNewsStatus>>>


    /**
     * FormUrlEncoded sends the Field values as an application/x-www-form-urlencoded POST body.
     * Retrofit rejects a form method that has no Field, which is why each form method here carries
     * at least one.
     */
    @FormUrlEncoded
    @POST("social-group/report-post")
    fun reportPost(
        @Field("group_id") groupId: Int,
        @Field("not_id") notId: Int
    ): Flowable<Response<BaseResponse<Any>>>


    @FormUrlEncoded
    @POST("social-group/cancel-report-post")
    fun cancelReportedPost(
        @Field("group_id") groupId: Int,
        @Field("not_id") notId: Int
    ): Flowable<Response<BaseResponse<Any>>>


    /**
     * approve is an Int flag sent as a form field. approveAllPost sends the same key for every
     * pending post at once.
     */
    @FormUrlEncoded
    @POST("social-group/approve-post")
    fun approvePost(
        @Field("group_id") groupId: Int,
        @Field("not_id") notId: Int,
        @Field("approve") approve: Int
    ): Flowable<Response<BaseResponse<Any>>>


    /**
     * Posts to the same route and field names as cancelGroupInvitation. Form fields follow
     * parameter order, so the two bodies differ only in the order of group_id and user_id.
     */
    @FormUrlEncoded
    @POST("social-group/cancel-invited-request")
    fun cancelInviteRequest(
        @Field("group_id") groupId: Int,
        @Field("user_id") userId: Int
    ): Flowable<Response<BaseResponse<Any>>>


    /**
     * Decodes the approved user as a GroupMember, whereas rejectRequest's envelope carries an Int.
     */
    @FormUrlEncoded
    @POST("social-group/approve-join-request")
    fun approveRequest(
        @Field("group_id") groupId: Int,
        @Field("user_id") userId: Int
    ): Flowable<Response<BaseResponse<GroupMember>>>


    @FormUrlEncoded
    @POST("social-group/reject-join-request")
    fun rejectRequest(
        @Field("group_id") groupId: Int,
        @Field("user_id") userId: Int
    ): Flowable<Response<BaseResponse<Int>>>


    /**
     * Only group_id is sent; the request body names no user.
     */
    @FormUrlEncoded
    @POST("social-group/approve-invite-request")
    fun approveInviteRequest(
        @Field("group_id") groupId: Int
    ): Flowable<Response<BaseResponse<Any>>>


    @FormUrlEncoded
    @POST("social-group/reject-invite-request")
    fun rejectInviteRequest(
        @Field("group_id") groupId: Int
    ): Flowable<Response<BaseResponse<Any>>>


    /**
     * Posts to the same route with the same single field as addJoinRequest, so the two calls build
     * identical requests.
     */
    @FormUrlEncoded
    @POST("social-group/add-joined-request")
    fun requestJoinGroup(
        @Field("group_id") groupId: Int
    ): Flowable<Response<BaseResponse<Any>>>


    @FormUrlEncoded
    @POST("social-group/add-joined-request")
    fun addJoinRequest(
        @Field("group_id") groupId: Int
    ): Flowable<Response<BaseResponse<Any>>>


    /**
     * Builds the same request as cancelJoinGroup below: same route, same single field.
     */
    @FormUrlEncoded
    @POST("social-group/cancel-joined-request")
    fun cancelJoinRequest(
        @Field("group_id") groupId: Int
    ): Flowable<Response<BaseResponse<Any>>>


    @FormUrlEncoded
    @POST("social-group/cancel-joined-request")
    fun cancelJoinGroup(
        @Field("group_id") groupId: Int
    ): Flowable<Response<BaseResponse<Any>>>


    /**
     * The group id here is a Long bound to the {id} placeholder, while most other endpoints take
     * an Int groupId.
     */
    @GET("social-group/{id}/pictures")
    fun getImages(
        @Path("id") id: Long,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<ShopListImage>>>


    @GET("social-group/{groupId}/image/{id}")
    fun getDetailGroupImageNews(
        @Path("groupId") groupId: Int,
        @Path("id") id: Int
    ): Flowable<Response<BaseResponse<DetailVideoPhoto>>>


    /**
     * The type argument is sent under the key grid.
     */
    @GET("social-group/{groupId}/detail-image-gallery/{id}")
    fun getDetailGroupImageNewsLib(
        @Path("groupId") groupId: Int,
        @Path("id") id: Int,
        @Query("grid") type: Int,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<DetailPhoto>>>


    /**
     * tbl is a required string, also sent by getVideos under the same key.
     */
    @GET("social-group/{groupId}/detail-video-gallery/{id}")
    fun getDetailGroupVideo(
        @Path("groupId") groupId: Int,
        @Path("id") id: Int,
        @Query("page") page: Int,
        @Query("tbl") tbl: String
    ): Flowable<Response<BaseResponse<DetailVideo>>>


    @GET("social-group/{groupId}/links")
    fun getGroupAllLinks(
        @Path("groupId") groupId: Int,
        @Query("current_category") currentCategoryId: Int,
        @Query("latest") latest: Int
    ): Flowable<Response<BaseResponse<SectionLinks>>>


    /**
     * Retrofit fills placeholders by name, not by argument position. For example, ("a", 5, 9L)
     * produces social-group/5/link/a/detail/9 even though type is the first parameter.
     */
    @GET("social-group/{groupId}/link/{type}/detail/{id}")
    fun getGroupDetailLink(
        @Path("type") type: String,
        @Path("groupId") groupId: Int,
        @Path("id") id: Long
    ): Flowable<Response<BaseResponse<DetailLink>>>


    @GET("social-group/{groupId}/group-category-links")
    fun getGroupLinkCategories(
        @Path("groupId") groupId: Int
    ): Flowable<Response<BaseResponse<List<CategoryLink>>>>


    /**
     * lastCreatedAt is non-null, so last_created_at is always present in the query.
     */
    @GET("social-group/{groupId}/latest-all-links-new")
    fun getGroupLinksLatest(
        @Path("groupId") groupId: Int,
        @Query("last_created_at") lastCreatedAt: String
    ): Flowable<Response<BaseResponse<LinksRelationshipCategory>>>


    @GET("social-group/{groupId}/category-all-links-new")
    fun getLinksWithCategory(
        @Path("groupId") groupId: Int,
        @Query("cate_id") categoryId: Int,
        @Query("last_created_at") lastCreatedAt: String
    ): Flowable<Response<BaseResponse<LinksRelationshipCategory>>>


    /**
     * When a caller omits them, Kotlin defaults fill the last three arguments, so a plain call
     * always sends is_filter=0 and type=all. excludeId defaults to null, and exclude is then left
     * out.
     */
    @GET("social-group/{groupId}/list-active-members")
    fun getListMembers(
        @Path("groupId") groupId: Int,
        @Query("page") page: Int?,
        @Query("search") search: String?,
        @Query("exclude") excludeId: Int? = null,
        @Query("is_filter") isFilter: Int = 0,
        @Query("type") type: String = "all"
    ): Flowable<Response<BasePagingResponse<List<GroupMember>>>>

    /**
     * Hits the same route as getListMembers but fixes type to admin_and_inspector by default,
     * sends no page or search, and decodes into GroupAdminsResponse instead of a paged list.
     */
    @GET("social-group/{groupId}/list-active-members")
    fun getListAdminInspector(
        @Path("groupId") groupId: Int,
        @Query("type") type: String = "admin_and_inspector"
    ): Flowable<Response<BaseResponse<GroupAdminsResponse>>>


    /**
     * shopId (sent as sho_id), all and page are dropped when null. typeStatistical, timeFrom and
     * timeTo are always sent, with the time bounds as strings the caller formats.
     */
    @GET("social-group/statistics")
    fun getStatistical(
        @Query("group_id") groupId: Int,
        @Query("sho_id") shopId: Int?,
        @Query("type_statistics") typeStatistical: Int,
        @Query("time_from") timeFrom: String,
        @Query("time_to") timeTo: String,
        @Query("all") all: Int?,
        @Query("page") page: Int?
    ): Flowable<Response<BaseResponse<GroupStatistical>>>


    /**
     * userId and page are optional and omitted when null; group_id is always sent.
     */
    @GET("social-group/list-voucher-group")
    fun getDiscountCode(
        @Query("group_id") groupId: Int,
        @Query("user_id") userId: Int?,
        @Query("page") page: Int?
    ): Flowable<Response<BaseResponse<List<BusinessDiscountCode>>>>


    /**
     * The list of videos is wrapped in BaseLoadNext inside the usual envelope. date is a required
     * Long sent beside page.
     */
    @GET("social-group/{groupId}/videos")
    fun getVideos(
        @Path("groupId") groupId: Int,
        @Query("id") id: Int,
        @Query("page") page: Int,
        @Query("date") date: Long,
        @Query("tbl") tbl: String
    ): Flowable<Response<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>>

    /**
     * Every filter defaults to null, so getProduct(groupId) sends only group_id, and each filter a
     * caller supplies adds exactly one query key.
     */
    @GET("social-group/product-suggest-group")
    fun getProduct(
        @Query("group_id") groupId: Int,
        @Query("pro_type") proType: Int? = null,
        @Query("pro_category") proCate: Int? = null,
        @Query("pro_cost_from") costFrom: BigDecimal? = null,
        @Query("pro_cost_to") costTo: BigDecimal? = null,
        @Query("pro_type_saleoff") typeSaleOff: Int? = null,
        @Query("pro_buy") proBuy: Int? = null,
        @Query("pro_quality") proQuality: Int? = null,
        @Query("page") page: Int? = null,
        @Query("user_id") userId: Int? = null,
        @Query("per_page") perPage: Int? = null
    ): Flowable<Response<BaseResponse<List<Community>>>>

    /**
     * Takes the same filters as getProduct plus pro_name and pro_show. It decodes into
     * GroupProductPaging directly, not into BaseResponse.
     */
    @GET("social-group/get-product-manager")
    fun getGoods(
        @Query("group_id") groupId: Int,
        @Query("pro_type") proType: Int? = null,
        @Query("pro_category") proCate: Int? = null,
        @Query("pro_cost_from") costFrom: BigDecimal? = null,
        @Query("pro_cost_to") costTo: BigDecimal? = null,
        @Query("pro_type_saleoff") typeSaleOff: Int? = null,
        @Query("pro_buy") proBuy: Int? = null,
        @Query("pro_quality") proQuality: Int? = null,
        @Query("page") page: Int? = null,
        @Query("user_id") userId: Int? = null,
        @Query("pro_name") proName: String? = null,
        @Query("pro_show") show: Int? = null,
        @Query("per_page") perPage: Int? = null
    ): Flowable<Response<GroupProductPaging<List<GroupProduct>>>>

    @GET("social-group/list-store-group")
    fun getStore(
        @Query("group_id") groupId: Int,
        @Query("page") page: Int?,
        @Query("search") search: String?
    ): Flowable<Response<BasePagingResponse<List<Store>>>>

    /**
     * The hour count is sent under the key restrict_hours.
     */
    @FormUrlEncoded
    @POST("social-group/restrict-member-post")
    fun restrictMemberPost(
        @Field("group_id") groupId: Int,
        @Field("user_id") userId: Int,
        @Field("restrict_hours") hour: Int
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * Retrofit sends userIds as one user_ids[] field per element, so [3, 7] becomes two fields
     * with the bracketed name percent-encoded. A null list adds no field, and neither does an
     * empty one.
     */
    @FormUrlEncoded
    @POST("social-group/add-group")
    fun createGroup(
        @Field("name") name: String,
        @Field("category_id") categoryId: Int,
        @Field("privacy") privacy: Int,
        @Field("image") image: String,
        @Field("user_ids[]") userIds: List<Int>?
    ): Flowable<Response<BaseResponse<Group>>>

    /**
     * userId comes before groupId here. Both are Int, so swapped arguments still compile and reach
     * the server reversed.
     */
    @FormUrlEncoded
    @POST("social-group/add-invited-request")
    fun sendGroupInvitation(
        @Field("user_id") userId: Int,
        @Field("group_id") groupId: Int
    ): Flowable<Response<BaseResponse<Any>>>

    @FormUrlEncoded
    @POST("social-group/cancel-invited-request")
    fun cancelGroupInvitation(
        @Field("user_id") userId: Int,
        @Field("group_id") groupId: Int
    ): Flowable<Response<BaseResponse<Any>>>

    @FormUrlEncoded
    @POST("social-group/toggle-check-content-post")
    fun toggleCheckMemberPost(
        @Field("group_id") groupId: Int,
        @Field("user_id") userId: Int
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * Decoded as a paged list, so the envelope carries paging data alongside the members.
     */
    @GET("social-group/{groupId}/list-joined-requests")
    fun getListRequestedUser(
        @Path("groupId") groupId: Int,
        @Query("page") page: Int?,
        @Query("search") search: String?
    ): Flowable<Response<BasePagingResponse<List<GroupMember>>>>

    @GET("social-group/{groupId}/list-invited-requests")
    fun getListInvitedUser(
        @Path("groupId") groupId: Int,
        @Query("page") page: Int?,
        @Query("search") search: String?
    ): Flowable<Response<BaseResponse<List<GroupMember>>>>

    @FormUrlEncoded
    @POST("social-group/set-role")
    fun setRole(
        @Field("group_id") groupId: Int,
        @Field("user_id") userId: Int,
        @Field("role_id") role: Int
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * This POST has no FormUrlEncoded and no Body, so Retrofit sends an empty body and the group
     * is named only in the path.
     */
    @POST("social-group/{groupId}/approve-all-join-request")
    fun approveAllRequest(
        @Path("groupId") groupId: Int
    ): Flowable<Response<BaseResponse<Any>>>

    @POST("social-group/{groupId}/reject-all-join-request")
    fun rejectAllRequest(
        @Path("groupId") groupId: Int
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * approve applies to all of the group's pending posts in one request.
     */
    @FormUrlEncoded
    @POST("social-group/approve-all-pending-posts")
    fun approveAllPost(
        @Field("group_id") groupId: Int,
        @Field("approve") approve: Int
    ): Flowable<Response<BaseResponse<Any>>>

    @FormUrlEncoded
    @POST("social-group/delete-owned-pending-posts")
    fun deleteAllPost(
        @Field("group_id") groupId: Int
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * A path placeholder is combined with form fields. All five fields are non-null and always
     * sent, so values the caller is not changing must still be passed.
     */
    @FormUrlEncoded
    @POST("social-group/edit-group/{id}")
    fun editGroup(
        @Path("id") groupId: Int,
        @Field("name") name: String,
        @Field("description") description: String,
        @Field("category_id") categoryId: Int,
        @Field("privacy") privacy: Int,
        @Field("image") image: String
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * The updated Group is decoded from the envelope, unlike editGroup, which decodes Any.
     */
    @FormUrlEncoded
    @POST("social-group/update-banner/{groupId}")
    fun updateBanner(
        @Path("groupId") groupId: Int,
        @Field("image") image: String
    ): Flowable<Response<BaseResponse<Group>>>

    @FormUrlEncoded
    @POST("social-group/delete-member")
    fun deleteMember(
        @Field("group_id") groupId: Int,
        @Field("user_id") userId: Int
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * Posts to block-user-requested-to-join; blockMember below uses a separate route with the same
     * two fields.
     */
    @FormUrlEncoded
    @POST("social-group/block-user-requested-to-join")
    fun blockUser(
        @Field("group_id") groupId: Int,
        @Field("user_id") userId: Int
    ): Flowable<Response<BaseResponse<Any>>>

    @FormUrlEncoded
    @POST("social-group/block-member")
    fun blockMember(
        @Field("group_id") groupId: Int,
        @Field("user_id") userId: Int
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * roleId is the first parameter and status is sent under the key approve.
     */
    @FormUrlEncoded
    @POST("social-group/approve-new-role")
    fun approveNewRole(
        @Field("role_id") roleId: Int,
        @Field("group_id") groupId: Int,
        @Field("approve") status: Int
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * proType and cateId (sent as cat_id) are omitted when null.
     */
    @GET("social-group/product-category")
    fun getCategory(
        @Query("group_id") groupId: Int,
        @Query("pro_type") proType: Int?,
        @Query("cat_id") cateId: Int?
    ): Flowable<Response<BaseResponse<List<Topic>>>>

    /**
     * Only groupId and page are required. Each filter defaults to null and appears in the query
     * only when given.
     */
    @GET("social-group/admin-logs")
    fun getAdminLogs(
        @Query("group_id") groupId: Int,
        @Query("page") page: Int,
        @Query("action_type") actionType: String? = null,
        @Query("admin") adminId: Int? = null,
        @Query("member") memberId: Int? = null,
        @Query("from_date") dateFrom: String? = null,
        @Query("to_date") dateTo: String? = null
    ): Flowable<Response<BaseResponse<List<AdminLogWrapper>>>>

    /**
     * typePro, id and proAll are dropped when null, so a call may leave out pro_id entirely.
     * userRole is sent under the key type.
     */
    @FormUrlEncoded
    @POST("social-group/block-product")
    fun lockProduct(
        @Field("group_id") groupId: Int,
        @Field("pro_type_block") typePro: Int?,
        @Field("pro_id") id: Int?,
        @Field("type") userRole: Int,
        @Field("pro_user") proUserId: Int,
        @Field("pro_show") proShow: Int,
        @Field("all_pro") proAll: Int?
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * The body object is serialized by the Retrofit converter into the request body. The route
     * sits under chat/, not social-group/.
     */
    @POST("chat/create-group-chat-from-social-group")
    fun createChatGroup(@Body body: CreateGroupChatBody): Flowable<Response<BaseResponse<ChatThread>>>

    @GET("chat/list-social-group-chat/{groupId}")
    fun getListChatGroups(@Path("groupId") groupId: Int): Flowable<Response<BaseResponse<List<ChatThread>>>>

    /**
     * Uses the page-business prefix, and its read counterpart getShowAllPostStatus sits under
     * user/{userId}/shop, so the pair shares no common route.
     */
    @POST("page-business/active-tab-news")
    fun updateShowAllPostStatus(@Body data: UpdateShowALlPostStatusRequest): Flowable<Response<BaseResponse<Any>>>

    @GET("social-group/list-reported-posts")
    fun getListReportedPost(
        @Query("group_id") groupId: Int,
        @Query("page") page: Int,
        @Query("search") search: String?
    ): Flowable<Response<BasePagingResponse<List<NewsItem>>>>

    /**
     * search and isAuthor default to null and are omitted unless given.
     */
    @GET("social-group/list-pending-posts")
    fun getPendingPosts(
        @Query("group_id") groupId: Int,
        @Query("page") page: Int,
        @Query("search") search: String? = null,
        @Query("is_author") isAuthor: Int? = null
    ): Flowable<Response<BasePagingResponse<List<NewsItem>>>>

    @GET("user/{userId}/shop/active-tab-news-status")
    fun getShowAllPostStatus(
        @Path("userId") userId: Int
    ): Flowable<Response<BaseResponse<Int>>>

    /**
     * Like approveAllRequest, this POST has no body, and the group is named only in the path.
     */
    @POST("social-group/{groupId}/leave-group")
    fun leaveGroup(
        @Path("groupId") groupId: Int
    ): Flowable<Response<BaseResponse<Any>>>
}

/**
 * The annotations above hold their own literal paths, so editing any constant below changes no
 * request, and editing an annotation does not update its constant.
 */
const val GROUP_NEWS = "social-group/news"
const val OWNER_GROUP_NEWS = "social-group/tab-news/{userId}"
const val LIST_GROUPS = "social-group/list-groups"
const val LIST_MEMBER="social-group/{groupId}/list-active-members"
const val LIST_REQUESTED_USER="social-group/{groupId}/list-joined-requests"
const val LOCK_PRODUCT="social-group/block-product"
const val LEAVE_GROUP="social-group/{groupId}/leave-group"
const val SEND_GROUP_INVITATION="social-group/add-invited-request"
const val REQUEST_JOIN_GROUP = "social-group/add-joined-request"
/**
 * DETAIL_GROUP names its placeholder {id}, whereas GET_GROUP_DETAIL and the getGroupDetail
 * annotation use {groupId} for the same route shape.
 */
const val DETAIL_GROUP="social-group/info-group/{id}"
const val CANCEL_JOIN_GROUP="social-group/cancel-joined-request"
const val ADD_GROUP = "social-group/add-group"
const val EDIT_GROUP = "social-group/edit-group/{id}"
const val GROUP_LIST_IMAGES = "social-group/{id}/pictures"
const val GROUP_LIST_VIDEOS = "social-group/{groupId}/videos"
const val GET_PENDING_POSTS = "social-group/list-pending-posts"
const val APPROVE_POST = "social-group/approve-post"
const val DELETE_ALL_POST = "social-group/delete-owned-pending-posts"
const val GET_DISCOUNT_CODE = "social-group/list-voucher-group"
const val REPORT_POST="social-group/report-post"
const val LIST_REPORTED_POST="social-group/list-reported-posts"
const val CANCEL_REPORTED_POST="social-group/cancel-report-post"
const val GET_PRODUCT="social-group/product-suggest-group"
/**
 * These two templates lie outside the social-group prefix, matching getShowAllPostStatus and
 * updateShowAllPostStatus.
 */
const val GET_STATUS_SHOW_ALL_POST = "user/{userId}/shop/active-tab-news-status"
const val UPDATE_STATUS_SHOW_ALL_POST = "page-business/active-tab-news"
const val GROUP_CATEGORY= "social-group/list-categories"
const val UPDATE_BANNER="social-group/update-banner/{groupId}"
const val GET_GROUP_DETAIL="social-group/info-group/{groupId}"
const val GET_CATEGORY = "social-group/product-category"
const val GET_STORE = "social-group/list-store-group"
const val GET_MANAGED_GOODS = "social-group/get-product-manager"

const val GROUP_LINK_CATEGORY = "social-group/{groupId}/group-category-links"
const val GROUP_LINK_LATEST = "social-group/{groupId}/latest-all-links-new"
const val GROUP_LINK_ALL = "social-group/{groupId}/links"
const val GROUP_LINK_WITH_CATEGORY="social-group/{groupId}/category-all-links-new"
const val GET_GROUP_DETAIL_LINK = "social-group/{groupId}/link/{type}/detail/{id}"

/**
 * ADD_JOIN_REQUEST and REQUEST_JOIN_GROUP hold the same string, as do CANCEL_JOIN_REQUEST and
 * CANCEL_JOIN_GROUP, mirroring the paired methods that post to one route.
 */
const val ADD_JOIN_REQUEST = "social-group/add-joined-request"
const val CANCEL_JOIN_REQUEST = "social-group/cancel-joined-request"
/**
 * Holds the same string as CANCEL_GROUP_INVITATION further down.
 */
const val CANCEL_INVITE_REQUEST = "social-group/cancel-invited-request"
/**
 * Both chat templates use the chat/ prefix, matching createChatGroup and getListChatGroups.
 */
const val CREATE_CHAT_GROUP = "chat/create-group-chat-from-social-group"
const val GET_LIST_CHAT_GROUP = "chat/list-social-group-chat/{groupId}"

const val GROUP_DETAIL_IMAGE_NEWS = "social-group/{groupId}/image/{id}"
const val GROUP_DETAIL_VIDEO = "social-group/{groupId}/detail-video-gallery/{id}"
const val GROUP_DETAIL_IMAGE_LIB = "social-group/{groupId}/detail-image-gallery/{id}"

/**
 * Matches getRole's route; its {groupId} placeholder must be substituted before the string is a
 * usable path.
 */
const val GET_ROLE = "social-group/{groupId}/current-member-role"
const val LIST_INVITED_USER = "social-group/{groupId}/list-invited-requests"
const val APPROVE_REQUEST = "social-group/approve-join-request"
const val REJECT_REQUEST = "social-group/reject-join-request"
const val APPROVE_ALL_REQUEST = "social-group/{groupId}/approve-all-join-request"
const val REJECT_ALL_REQUEST  = "social-group/{groupId}/reject-all-join-request"

const val APPROVE_INVITE_REQUEST = "social-group/approve-invite-request"
const val REJECT_INVITE_REQUEST = "social-group/reject-invite-request"
const val CANCEL_GROUP_INVITATION = "social-group/cancel-invited-request"
const val BLOCK_USER = "social-group/block-user-requested-to-join"

/**
 * The same route as getStatusNews, which sends group_id, user_id and not_id as query keys.
 */
const val GET_GROUP_NEWS_STATUS = "social-group/check-items-for-menu-on-post"
const val SET_ROLE = "social-group/set-role"
const val RESTRICT_MEMBER_POST = "social-group/restrict-member-post"
const val DELETE_MEMBER = "social-group/delete-member"
const val BLOCK_MEMBER = "social-group/block-member"
const val GET_STATISTICAL = "social-group/statistics"
const val TOGGLE_CHECK_MEMBER_POST = "social-group/toggle-check-content-post"
const val GET_ADMIN_LOGS = "social-group/admin-logs"
const val APPROVE_ALL_POST = "social-group/approve-all-pending-posts"
const val APPROVE_NEW_ROLE = "social-group/approve-new-role"
