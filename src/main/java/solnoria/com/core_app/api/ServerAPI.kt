/*
 * Declares the Retrofit service for the app's backend. Each abstract method binds one HTTP verb
 * and path template to a typed reply, and a Retrofit instance built elsewhere turns the interface
 * into a proxy that performs the requests. Arguments become path segments, query parameters, form
 * fields or a request body according to their annotations. Every reply is typed as
 * Flowable<Response<...>>, so an HTTP error status arrives as a Response, while failures to build
 * or send the request end the Flowable with an error. Most paths are relative to the configured
 * base URL, but the upload methods use absolute URLs on a separate upload host. After the
 * interface, top-level const strings repeat many of the same path templates, with their
 * {placeholders} left unresolved.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.request.AddBranchRequest
import solnoria.com.core_app.api.request.BodyAddPage
import solnoria.com.core_app.api.request.ChooseNewsBranchRequest
import solnoria.com.core_app.api.request.ConfigBranchRequest
import solnoria.com.core_app.api.request.DeleteNewsRequest
import solnoria.com.core_app.api.request.EntertainmentPostAdsRequest
import solnoria.com.core_app.api.request.GetStoryByUserRequest
import solnoria.com.core_app.api.request.InviteLikePageRequest
import solnoria.com.core_app.api.request.LoginRequest
import solnoria.com.core_app.api.request.LoginSocialRequest
import solnoria.com.core_app.api.request.PermissionRequest
import solnoria.com.core_app.api.request.PostNewsRequest
import solnoria.com.core_app.api.request.PostProductRequest
import solnoria.com.core_app.api.request.ProductsRequest
import solnoria.com.core_app.api.request.ReportRequest
import solnoria.com.core_app.api.request.SendNewBranchRequest
import solnoria.com.core_app.api.request.SendProductBranchRequest
import solnoria.com.core_app.api.request.UpdateAdminLinkRequest
import solnoria.com.core_app.api.request.UpdateProfileRequest
import solnoria.com.core_app.api.request.UpdateStatusContentRequest
import solnoria.com.core_app.api.request.UpdateStatusProductRequest
import solnoria.com.core_app.api.request.chat.SyncContactRequest
import solnoria.com.core_app.api.request.file.ProgressCallback
import solnoria.com.core_app.api.response.BaseHeaderMediaResponse
import solnoria.com.core_app.api.response.BaseLoadNext
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.CheckUsePackageResponse
import solnoria.com.core_app.api.response.DetailCollectionResponse
import solnoria.com.core_app.api.response.ResourceResponse
import solnoria.com.core_app.api.response.SearchProductResponse
import solnoria.com.core_app.api.response.ShopMediaResponse
import solnoria.com.core_app.data.local.entity.OauthToken
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.data.model.AppConfig
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.News
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.ShopListImage
import solnoria.com.core_app.data.model.Token
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.UserShop
import solnoria.com.core_app.data.model.branch_list.Branch
import solnoria.com.core_app.data.model.branch_list.BranchList
import solnoria.com.core_app.data.model.business_detail.DetailLink
import solnoria.com.core_app.data.model.business_detail.ShopListLinkData
import solnoria.com.core_app.data.model.business_detail.admin.Permission
import solnoria.com.core_app.data.model.business_detail.admin.PermissionUser
import solnoria.com.core_app.data.model.business_detail.detail_image.DetailPhoto
import solnoria.com.core_app.data.model.business_detail.detail_video.DetailVideo
import solnoria.com.core_app.data.model.business_detail.gallery_media.CollectionShopList
import solnoria.com.core_app.data.model.business_detail.gallery_media.ImageShopList
import solnoria.com.core_app.data.model.business_detail.gallery_media.ProductShopList
import solnoria.com.core_app.data.model.business_detail.gallery_media.VideoShopList
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeader
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeaderRequest
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeaderResponse
import solnoria.com.core_app.data.model.create_branch.BranchConfig
import solnoria.com.core_app.data.model.create_branch.CreatingBranchResponse
import solnoria.com.core_app.data.model.detail_video_photo.DetailVideoPhoto
import solnoria.com.core_app.data.model.domain.DomainApp
import solnoria.com.core_app.data.model.entertainment.CategoryTabResponse
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.data.model.entertainment.EntertainmentHomeData
import solnoria.com.core_app.data.model.entertainment.EntertainmentItemModel
import solnoria.com.core_app.data.model.entertainment.ParentCate
import solnoria.com.core_app.data.model.entertainment.attribute.Attribute
import solnoria.com.core_app.data.model.forgot_password.AccountSearch
import solnoria.com.core_app.data.model.forgot_password.AccountVerify
import solnoria.com.core_app.data.model.links_relationship.CategoryLink
import solnoria.com.core_app.data.model.links_relationship.CollectionLink
import solnoria.com.core_app.data.model.links_relationship.LinksRelationshipCategory
import solnoria.com.core_app.data.model.links_relationship.SectionLinks
import solnoria.com.core_app.data.model.links_relationship.ShortCut
import solnoria.com.core_app.data.model.manage_branches_news_products.ProductResponse
import solnoria.com.core_app.data.model.manage_branches_news_products.UserBranchNews
import solnoria.com.core_app.data.model.manage_branches_news_products.UserNews
import solnoria.com.core_app.data.model.market.MarketProductCategories
import solnoria.com.core_app.data.model.market.MarketProductTab
import solnoria.com.core_app.data.model.notifications.NotificationItem
import solnoria.com.core_app.data.model.notifications.UnreadNotification
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.data.model.personal.ListFriendsReponse
import solnoria.com.core_app.data.model.personal.PersonalDetailData
import solnoria.com.core_app.data.model.personal_detail.FilterYear
import solnoria.com.core_app.data.model.personal_detail.NewsByTimeData
import solnoria.com.core_app.data.model.product_detail.ProductDetail
import solnoria.com.core_app.data.model.product_detail.ReviewProduct
import solnoria.com.core_app.data.model.product_detail.StatisticReview
import solnoria.com.core_app.data.model.report.ReportCategory
import solnoria.com.core_app.data.model.seller.MyPageBusiness
import solnoria.com.core_app.data.model.shop.AllShopCategory
import solnoria.com.core_app.data.model.shop.BaseShopCate
import solnoria.com.core_app.data.model.shop.ShopBanner
import solnoria.com.core_app.data.model.shop.ShopCateDetail
import solnoria.com.core_app.data.model.shop.ShopCateUpdate
import solnoria.com.core_app.data.model.shop.ShopListProduct
import solnoria.com.core_app.data.model.shop.TabInfo
import solnoria.com.core_app.data.model.shop.UserShopProductContainer
import solnoria.com.core_app.data.model.story.PageNews24h
import solnoria.com.core_app.data.model.story.Reaction
import solnoria.com.core_app.data.model.story.StoryDetail
import solnoria.com.core_app.data.model.story.StoryRequest
import solnoria.com.core_app.data.model.story.ViewerStory
import solnoria.com.core_app.data.model.timeline_video.Follower
import solnoria.com.core_app.data.model.timeline_video.TimeLineVideo
import solnoria.com.core_app.data.model.update_info.District
import solnoria.com.core_app.data.model.update_info.Geo
import solnoria.com.core_app.data.model.update_info.Province
import solnoria.com.core_app.data.model.update_info.UserDetail
import solnoria.com.core_app.data.model.update_info.UserInfo
import solnoria.com.core_app.data.model.update_info.UserMarital
import solnoria.com.core_app.data.model.uploadmedia.OptimizeAvatarBanner
import solnoria.com.core_app.data.model.user_post.Music
import solnoria.com.core_app.upload_aws.model.UploadAWSUrls

import com.google.gson.JsonObject

import io.reactivex.Flowable

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Tag
import retrofit2.http.Url

interface ServerAPI {
    // start --- follow/send request/friend request
    @FormUrlEncoded
    @POST("social/user/{id}/search/{type}")
    fun getListSearchUser(
        @Field("search") searchText: String,
        @Path("id") userID: Int,
        @Path("type") type: String,
        @Query("page") page: Int
    )
            : Flowable<Response<BaseResponse<ListFriendsReponse>>>

    @POST("permission/user/unfollow-home-by-user")
    @FormUrlEncoded
    fun unfollowHomeByUser(
        @Field("user_id") userID: Int
    ):Flowable<Response<BaseResponse<Any>>>

    /**
     * Paging here is driven by the last_updated_at string and the type filter rather than by a
     * page number, and the list arrives inside BaseLoadNext inside the BaseResponse envelope. Both
     * parameters are non-null Strings, so every request carries both keys, and an empty value goes
     * out as last_updated_at= rather than being dropped.
     */
    @GET("me/notifications")
    fun getNotifications(
        @Query("last_updated_at") lastUpdate: String,
        @Query("type") type: String) : Flowable<Response<BaseResponse<BaseLoadNext<List<NotificationItem>>>>>

    @POST("read/notification/{id}")
    fun readNotifications(@Path("id") notiId:Int) : Flowable<Response<BaseResponse<Any>>>

    /**
     * The Int flag goes over the wire as its digits, for example show_storetab=1.
     */
    @POST("me/save-storetab")
    @FormUrlEncoded
    fun setShowPersonalTabStore(@Field("show_storetab") isShow: Int): Flowable<Response<BaseResponse<Any>>>

    /**
     * The two unread-count calls decode different payloads: this one a structured
     * UnreadNotification, the next one a bare Int.
     */
    @GET("me/total-unread-notifications")
    fun getTotalUnreadNotifications(): Flowable<Response<BaseResponse<UnreadNotification>>>

    @GET("me/all-total-unread-notifications")
    fun getAllTotalUnreadNotifications(): Flowable<Response<BaseResponse<Int>>>

    /**
     * The type string fills a middle path segment, so "a" gives me/a/update-last-open; Retrofit
     * percent-encodes path values, so a slash inside the value becomes %2F instead of adding a
     * path level.
     */
    @POST("me/{type}/update-last-open")
    fun updateLastOpenNotification(@Path("type") type:String): Flowable<Response<BaseResponse<Any>>>

    /**
     * The three list calls here share ListFriendsReponse and paging by an Int page, and differ
     * only in path.
     */
    @GET("others/friend-requests")
    fun getFriendsRequestToMe(@Query("page") page: Int): Flowable<Response<BaseResponse<ListFriendsReponse>>>
    @GET("me/friend-requests")
    fun getMyRequestToFriends(@Query("page") page: Int): Flowable<Response<BaseResponse<ListFriendsReponse>>>
    @GET("me/social/user-blocks")
    fun getBlockList(@Query("page") page: Int): Flowable<Response<BaseResponse<ListFriendsReponse>>>
    /**
     * acceptFriend, rejectFriend and addFriend are GETs and the two deletes below are DELETEs;
     * none has a body, so the user id in the path is the only input.
     */
    @GET("accept-friend/{id}")
    fun acceptFriend(@Path("id") userId: Int): Flowable<Response<BaseResponse<Any>>>
    @GET("reject-friend/{id}")
    fun rejectFriend(@Path("id") userId: Int): Flowable<Response<BaseResponse<Any>>>
    @GET("add-friend/{id}")
    fun addFriend(@Path("id") userId: Int): Flowable<Response<BaseResponse<Any>>>
    @DELETE("delete-friend/{id}")
    fun deleteFriend(@Path("id") userId: Int): Flowable<Response<BaseResponse<Any>>>
    @DELETE("delete-request-friend/{id}")
    fun deleteMyRequest(@Path("id") userId: Int): Flowable<Response<BaseResponse<Any>>>
    /**
     * Unlike most calls, the reply type is BasePagingResponse directly, not wrapped in
     * BaseResponse. per_page defaults to 10 on the Kotlin side, so getListPhoneBook(2) requests
     * list-phone-book?page=2&per_page=10.
     */
    @GET("list-phone-book")
    fun getListPhoneBook(@Query("page") page: Int,
                         @Query("per_page") per_page: Int = 10): Flowable<Response<BasePagingResponse<List<FriendsData>>>>
    /**
     * The request object is serialized by the converter factory configured on the Retrofit
     * instance; this interface does not choose the body format.
     */
    @POST("user-phone-book")
    fun syncContactChat(@Body request: SyncContactRequest): Flowable<Response<BaseResponse<Any>>>
    @POST("social/user/{id}/change-block-status")
    fun blockUser(@Path("id") userId: Int): Flowable<Response<BaseResponse<Any>>>
    /**
     * Returns BaseResponse<Data>, where Data is the entertainment model, the same reply type as
     * the other entertainment-link writes further down.
     */
    @POST("entertainment-link/change-link-user")
    fun updateAdminLink(@Body request: UpdateAdminLinkRequest): Flowable<Response<BaseResponse<Data>>>
    // end --- follow/send request/friend request

    // start- News
    @GET("news/{id}")
    fun getNewsDetail(@Path("id") id: Int): Flowable<Response<BaseResponse<NewsItem>>>

    /**
     * Same NewsItem reply as getNewsDetail; only the trailing /personal segment differs, so id 5
     * gives news/5/personal instead of news/5.
     */
    @GET("news/{id}/personal")
    fun getPersonalNewsDetail(@Path("id") id: Int): Flowable<Response<BaseResponse<NewsItem>>>

    /**
     * editNews and postNews send the same PostNewsRequest body, and the two requests differ only
     * by the id segment: content/save/9 for item 9 versus content/save with no id.
     */
    @POST("content/save/{id}")
    fun editNews(
        @Path("id") id: Int,
        @Body request: PostNewsRequest
    ): Flowable<Response<BaseResponse<NewsItem>>>

    @POST("content/save")
    fun postNews(@Body request: PostNewsRequest): Flowable<Response<BaseResponse<NewsItem>>>

    /**
     * This getNews, taking (Long, String), goes to page-business/news, while the getNews overload
     * further down goes to news. Kotlin resolves the overload at compile time from the argument
     * types, and Retrofit keeps a separate request template for each Method, so the two never mix.
     */
    @GET("page-business/news")
    fun getNews(
        @Query("user_id") userId: Long,
        @Query("type") type: String
    ): Flowable<Response<BaseResponse<UserNews>>>

    /**
     * Sends only user_id and returns the same UserNews model as getNews, with no type or paging
     * parameter.
     */
    @GET("page-business/list-news-branch")
    fun getBranchPendingNews(
        @Query("user_id") userId: Long, ): Flowable<Response<BaseResponse<UserNews>>>

    @GET("page-business/list-news")
    fun getBranchNews(
        @Query("user_id") userId: Long,
        @Query("type") type: String,
        @Query("page") page: Int,
        @Query("title") title: String? = null,
        @Query("branch") branch: Long? = null,
        @Query("cate") cate: Long? = null
    ): Flowable<Response<BaseResponse<UserBranchNews>>>

    /**
     * Shares page-business/news with getNews(userId, type) but adds title, cate and page. A null
     * cateId drops the cate key, while title is always sent, even as an empty string (title=).
     */
    @GET("page-business/news")
    fun getBusinessNews(
        @Query("user_id") userId: Long,
        @Query("title") title: String,
        @Query("cate") cateId: Int?,
        @Query("type") type: String,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<UserNews>>>

    /**
     * This second getBusinessNews overload targets business-news. A null categoryID omits
     * category_id, limit defaults to 10, and the Long date is sent as its decimal digits.
     */
    @GET("business-news")
    fun getBusinessNews(
        @Query("category_id") categoryID: Int?,
        @Query("page") page: Int,
        @Query("date") datePage: Long,
        @Query("limit") limit: Int = 10
    ): Flowable<Response<BaseResponse<News>>>

    /**
     * Same parameters and News reply as the business-news overload, sent to personal-news instead.
     */
    @GET("personal-news")
    fun getPersonalNews(
        @Query("category_id") categoryID: Int?,
        @Query("page") page: Int,
        @Query("date") datePage: Long,
        @Query("limit") limit: Int = 10
    ): Flowable<Response<BaseResponse<News>>>

    /**
     * Shares the news path with the getNews overload below, but filters by category_id and sends
     * no limit, so the page size is left to the server.
     */
    @GET("news")
    fun getNewsByCategory(
        @Query("category_id") categoryID: Int?,
        @Query("page") page: Int,
        @Query("date") datePage: Long
    ): Flowable<Response<BaseResponse<News>>>

    /**
     * Keyed by content_id instead of category_id, with limit defaulting to 10, so getNews(3L, 1,
     * 0L) requests news?content_id=3&page=1&date=0&limit=10.
     */
    @GET("news")
    fun getNews(
        @Query("content_id") newsID: Long,
        @Query("page") page: Int,
        @Query("date") datePage: Long,
        @Query("limit") limit: Int = 10
    ): Flowable<Response<BaseResponse<News>>>

    /**
     * hiddenNews and unhiddenNews differ only in the final path segment; both are GETs with the
     * content id in the path.
     */
    @GET("permission/content/{content_id}/hidden")
    fun hiddenNews(@Path("content_id") id: Int): Flowable<Response<BaseResponse<Any>>>

    @GET("permission/content/{content_id}/unhidden")
    fun unhiddenNews(@Path("content_id") id: Int): Flowable<Response<BaseResponse<Any>>>


    /**
     * Retrofit allows hyphens in path parameter names, so {news-id} binds normally; number_like
     * goes into the query, for example mod-like/news/4?number_like=10.
     */
    @GET("mod-like/news/{news-id}")
    fun modLike(@Path("news-id") newsId: Int, @Query("number_like") numLike: Int): Flowable<Response<BaseResponse<Any>>>

    /**
     * Takes no parameters, and the result is carried only by the untyped BaseResponse<Any>
     * envelope.
     */
    @GET("is-mod-like")
    fun isModLike(): Flowable<Response<BaseResponse<Any>>>

    /**
     * The like calls share one pattern: a GET with the item id in the path and an untyped reply.
     * Of these, only likeProducts takes a Long id, and the collection variants take two String
     * segments.
     */
    @GET("like/videos/{id}")
    fun likeVideos(@Path("id") videoID: Int): Flowable<Response<BaseResponse<Any>>>
    @GET("like/news/{id}")
    fun likeNews(@Path("id") newsID: Int): Flowable<Response<BaseResponse<Any>>>
    @GET("like/products/{id}")
    fun likeProducts(@Path("id") productID: Long): Flowable<Response<BaseResponse<Any>>>
    @GET("like/images/{id}")
    fun likeImages(@Path("id") imageID: Int): Flowable<Response<BaseResponse<Any>>>
    /**
     * Both String segments are percent-encoded, so a slash inside collectionID cannot add a path
     * level. For example, ("a", "12") gives like/collection/a/12.
     */
    @GET("like/collection/{type_collection}/{id_collection}")
    fun likeCollection(@Path("type_collection") type: String,@Path("id_collection") collectionID: String): Flowable<Response<BaseResponse<Any>>>
    /**
     * Uses the same two segments as likeCollection under list-like-collection; the reply is typed
     * Any, so Retrofit supplies no element type.
     */
    @GET("list-like-collection/{type_collection}/{id_collection}")
    fun likeListCollections(@Path("type_collection") type: String,@Path("id_collection") collectionID: String): Flowable<Response<BaseResponse<Any>>>


    @Streaming
    @GET
    fun downloadFile(@Url url: String):  Flowable<Response<ResponseBody>>

    /**
     * The whole ReportRequest object is the body, and the reply is untyped.
     */
    @POST("report")
    fun postReport(@Body request: ReportRequest): Flowable<Response<BaseResponse<Any>>>

    /**
     * The report type fills the path, for example list-report/a, and the reply decodes into a list
     * of ReportCategory.
     */
    @GET("list-report/{report_type}")
    fun getReportCategory(@Path("report_type") reportType: String): Flowable<Response<BaseResponse<List<ReportCategory>>>>

    /**
     * Both ids are nullable, but Retrofit treats them differently. A null user_id query is simply
     * omitted, while a null path id fails request creation, so the Flowable ends with an
     * IllegalArgumentException instead of emitting a Response.
     */
    @DELETE("content/delete/{id}")
    fun deleteNews(@Path("id") newsId: Int?,@Query("user_id") userId: Int?): Flowable<Response<BaseResponse<Any>>>
    // end- News

    @GET("user/{id}/news")
    fun getUserNews(
        @Path("id") id: Long,
        @Query("page") page: Int,
        @Query("content_id") content_id: Long = 0,
        @Query("limit") limit: Int = 10
    ): Flowable<Response<BaseResponse<News>>>

    /**
     * A null userID fails request creation like any null path value; tab_id fills the second
     * segment, for example user/8/content-by-tab/2?page=1&limit=10.
     */
    @GET("user/{user_id}/content-by-tab/{tab_id}")
    fun getContentByTab(
        @Path("user_id") userID: Long?,
        @Path("tab_id") tabId: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int = 10
    ): Flowable<Response<BaseResponse<News>>>


    /**
     * The marketing and community feeds share the nullable user_id path rule and a default limit
     * of 10, and differ only in the last path segment.
     */
    @GET("user/{user_id}/marketing")
    fun getShopAffiliateMarketingNews(
        @Path("user_id") userID: Long?,
        @Query("page") page: Int,
        @Query("limit") limit: Int = 10
    ): Flowable<Response<BaseResponse<News>>>

    @GET("user/{user_id}/community")
    fun getShopNewsCommunity(
        @Path("user_id") userID: Long?,
        @Query("page") page: Int,
        @Query("limit") limit: Int = 10
    ): Flowable<Response<BaseResponse<News>>>

    /**
     * Follow priority for a user uses follow/{id}/change-priority, and the shop variant below
     * inserts a shop segment; both POST an empty body.
     */
    @POST("follow/{id}/change-priority")
    fun priorityFollowUser(@Path("id") pageID: Int): Flowable<Response<BaseResponse<Any>>>

    @POST("follow/shop/{id}/change-priority")
    fun priorityFollowShop(@Path("id") shopID: Int): Flowable<Response<BaseResponse<Any>>>

    // start with Details
    @GET("user/{id}/view")
    fun getUserDetail(@Path("id") userID: Long): Flowable<Response<BaseResponse<PersonalDetailData>>>

    /**
     * Each get_* flag defaults to 0 and is always sent, so a caller selects sections by passing 1
     * for the ones it wants. getUserDetailV2(5, isVideos = 1) requests user/5/view-v2 with
     * get_only_videos_user=1 and the other seven flags at 0, in declaration order.
     */
    @GET("user/{id}/view-v2")
    fun getUserDetailV2(
        @Path("id") userID: Long,
        @Query("get_basic_info_user") isBasicInfo: Int = 0,
        @Query("get_only_info_user") isOnlyInfo: Int = 0,
        @Query("get_only_videos_user") isVideos: Int = 0,
        @Query("get_only_images_user") isImages: Int = 0,
        @Query("get_only_products_user") isProducts: Int = 0,
        @Query("get_only_coupons_user") isCoupons: Int = 0,
        @Query("get_only_collections_user") isCollections: Int = 0,
        @Query("get_only_friend_user") isFriend: Int = 0
    ): Flowable<Response<BaseResponse<PersonalDetailData>>>

    /**
     * user/{id}/shop_v2 backs five methods here, and each one sends a different get_only_* flag
     * and decodes the reply into a different model. These flags are nullable Ints with no default,
     * so null omits the key entirely, unlike the user detail V2 call, where 0 is always sent.
     */
    @GET("user/{id}/shop_v2")
    fun getBusinessDetailV2(
        @Path("id") id: Long,
        @Query("get_only_info_shop") infoShop: Int?
    ): Flowable<Response<BaseResponse<Shop>>>

    @GET("user/{id}/shop_v2")
    fun getBusinessVideo(
        @Path("id") id: Long,
        @Query("get_only_videos_shop") videoShop: Int?,
    ): Flowable<Response<BaseResponse<VideoShopList>>>

    @GET("user/{id}/shop_v2")
    fun getBusinessImage(
        @Path("id") id: Long,
        @Query("get_only_images_shop") imageShop: Int?
    ): Flowable<Response<BaseResponse<ImageShopList>>>

    /**
     * Products and coupons share one request, and each flag is sent only when non-null, so (9, 1,
     * null) gives user/9/shop_v2?get_only_products_shop=1.
     */
    @GET("user/{id}/shop_v2")
    fun getBusinessProductCoupon(
        @Path("id") id: Long,
        @Query("get_only_products_shop") productShop: Int?,
        @Query("get_only_coupons_shop") couponShop: Int?
    ): Flowable<Response<BaseResponse<ProductShopList>>>

    @GET("user/{id}/shop_v2")
    fun getBusinessCollection(
        @Path("id") id: Long,
        @Query("get_only_collections_shop") collectionShop: Int?
    ): Flowable<Response<BaseResponse<CollectionShopList>>>

    /**
     * The twelve query parameters go out in declaration order. onlyCategory and onlyCoupon default
     * to null and drop out when unset; cateId is nullable with no default, so it must be passed,
     * even as null. The prices are Longs, so a bound such as 5000000000, above the Int maximum of
     * 2147483647, serializes intact.
     */
    @GET("user-shop/product")
    fun getUserProductByCate(
        @Query("user_id") userId: Long,
        @Query("include_child") includeChild: Int,
        @Query("shop_category_id") cateId: Int?,
        @Query("only_category") onlyCategory: Int? = null,
        @Query("only_coupon") onlyCoupon: Int? = null,
        @Query("status") status: Int,
        @Query("order") order: Int,
        @Query("saleoff") saleoff: Int,
        @Query("bansi") bansi: Int,
        @Query("price_from") price_from: Long,
        @Query("price_to") price_to: Long,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<UserShopProductContainer>>>

    /**
     * The me/shop_v2 group mirrors the user/{id}/shop_v2 group without an id in the path, and uses
     * the same pairing of flags and reply models.
     */
    @GET("me/shop_v2")
    fun getMyBusinessDetail(
        @Query("get_only_info_shop") infoShop: Int?
    ): Flowable<Response<BaseResponse<Shop>>>

    @GET("me/shop_v2")
    fun getMyBusinessVideo(
        @Query("get_only_videos_shop") videoShop: Int?,
    ): Flowable<Response<BaseResponse<VideoShopList>>>

    @GET("me/shop_v2")
    fun getMyBusinessImage(
        @Query("get_only_images_shop") imageShop: Int?
    ): Flowable<Response<BaseResponse<ImageShopList>>>

    @GET("me/shop_v2")
    fun getMyBusinessProductCoupon(
        @Query("get_only_products_shop") productShop: Int?,
        @Query("get_only_coupons_shop") couponShop: Int?
    ): Flowable<Response<BaseResponse<ProductShopList>>>

    @GET("me/shop_v2")
    fun getMyBusinessCollection(
        @Query("get_only_collections_shop") collectionShop: Int?
    ): Flowable<Response<BaseResponse<CollectionShopList>>>

    /**
     * getPersonalDetail and getMyDetail build identical requests to me/view with the same reply
     * type.
     */
    @GET("me/view")
    fun getPersonalDetail(): Flowable<Response<BaseResponse<PersonalDetailData>>>

    @GET("me/view")
    fun getMyDetail(): Flowable<Response<BaseResponse<PersonalDetailData>>>

    /**
     * The grid query is filled from a parameter named type, so getDetailImage(11, 1, 2) gives
     * detail-image-gallery/11?grid=1&page=2.
     */
    @GET("detail-image-gallery/{id}")
    fun getDetailImage(
        @Path("id") id: Int,
        @Query("grid") type: Int,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<DetailPhoto>>>


    /**
     * getDetailVideoNew and getDetailVideoV2 both decode DetailVideo; the V2 path also sends a tbl
     * query string.
     */
    @GET("detail-video-gallery/{id}")
    fun getDetailVideoNew(
        @Path("id") id: Int,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<DetailVideo>>>

    @GET("detail-video-gallery-v2/{id}")
    fun getDetailVideoV2(
        @Path("id") id: Int,
        @Query("page") page: Int,
        @Query("tbl") tbl: String
    ): Flowable<Response<BaseResponse<DetailVideo>>>

    /**
     * groupId and key are nullable with no defaults, so each call must name them, and null drops
     * social_group_id or name. per_page defaults to 10 and type to null, so getMyFriend(1, null,
     * null) requests me/friends?page=1&per_page=10.
     */
    @GET("me/friends")
    fun getMyFriend(
        @Query("page") page: Int,
        @Query("social_group_id") groupId: Int?,
        @Query("name") key: String?,
        @Query("per_page") per_page: Int = 10,
        @Query("type") type_social: String? = null
    ):Flowable<Response<BaseResponse<ListFriendsReponse>>>

    /**
     * The friend, follower and following lists from here on all page by an Int page and decode
     * ListFriendsReponse. The me/ variants take no user id, while the user/{id}/ variants put it
     * in the path.
     */
    @GET("user/{id}/friends")
    fun getUserFriends(
        @Path("id") userId: Int,
        @Query("page") page: Int
    ):Flowable<Response<BaseResponse<ListFriendsReponse>>>

    @GET("me/followers")
    fun getMeFollowers(
        @Query("page") page: Int,
    ):Flowable<Response<BaseResponse<ListFriendsReponse>>>

    @GET("user/{id}/followers")
    fun getUserFollowers(
        @Path("id") id: Int,
        @Query("page") page: Int
    ):Flowable<Response<BaseResponse<ListFriendsReponse>>>

    @GET("me/followings")
    fun getMeFollowings(
        @Query("page") page: Int
    ):Flowable<Response<BaseResponse<ListFriendsReponse>>>

    @GET("user/{id}/followings")
    fun getUserFollowings(
        @Path("id") id: Int,
        @Query("page") page: Int
    ):Flowable<Response<BaseResponse<ListFriendsReponse>>>

    @GET("me/follow/priority-users")
    fun getMePriorityFollowings(
        @Query("page") page: Int
    ):Flowable<Response<BaseResponse<ListFriendsReponse>>>

    @GET("me/user/{id}/same-friends")
    fun getListMutualFriends(
        @Path("id") id: Int,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<ListFriendsReponse>>>
    // end with Details

    // start-- Shop
    @GET("shop/category/list")
    fun getShopCategories(): Flowable<Response<BaseResponse<AllShopCategory<BaseShopCate>>>>

    /**
     * have_product is always sent, while onlyCategory and onlyCoupon default to null and are
     * omitted unless set.
     */
    @GET("user-shop/category/list")
    fun getUserShopCategories(
        @Query("user_id") userId: Long,
        @Query("have_product") haveProduct : Int,
        @Query("only_category") onlyCategory: Int? = null,
        @Query("only_coupon") onlyCoupon: Int? = null
    ): Flowable<Response<BaseResponse<AllShopCategory<ShopCateDetail>>>>

    /**
     * onlySelf has no default, and null omits it, giving user-shop/category/6 for id 6.
     */
    @GET("user-shop/category/{id}")
    fun getUserShopCategoryDetail(
        @Path("id") id: Int,
        @Query("only_self") onlySelf : Int?
    ): Flowable<Response<BaseResponse<ShopCateDetail>>>

    /**
     * Returns the same ShopCateDetail model from the shop/category path, without an only_self
     * parameter.
     */
    @GET("shop/category/{id}")
    fun getShopCategoryDetail(@Path("id") id: Int): Flowable<Response<BaseResponse<ShopCateDetail>>>

    /**
     * The whole ShopCateUpdate object is the body, and the reply decodes into a ShopCateDetail.
     */
    @POST("shop/category/update")
    fun updateShopCate(@Body data: ShopCateUpdate): Flowable<Response<BaseResponse<ShopCateDetail>>>

    /**
     * Banners, logos and backgrounds are read per shop_id in the path. Logos and backgrounds
     * decode into MediaHeader, the same model as getMeAvatar and getMeBanner, while banners use
     * ShopBanner.
     */
    @GET("shop/{shop_id}/banners")
    fun getShopBanner(@Path("shop_id") shopId: Int): Flowable<Response<BaseResponse<List<ShopBanner>>>>

    @GET("shop/{shop_id}/logos")
    fun getShopAvatar(@Path("shop_id") shopId: Int): Flowable<Response<BaseResponse<List<MediaHeader>>>>

    @GET("shop/{shop_id}/backgrounds")
    fun getShopBackground(@Path("shop_id") shopId: Int): Flowable<Response<BaseResponse<List<MediaHeader>>>>

    /**
     * content_id defaults to 0 and limit to 10, so both are always sent: getShopNews(4, 1)
     * requests user/4/shop/news?page=1&content_id=0&limit=10.
     */
    @GET("user/{id}/shop/news")
    fun getShopNews(
        @Path("id") id: Long,
        @Query("page") page: Int,
        @Query("content_id") content_id: Long = 0,
        @Query("limit") limit: Int = 10
    ): Flowable<Response<BaseResponse<News>>>

    /**
     * The shop pictures, links and videos-v2 calls share the id path and an Int page; the videos
     * reply nests List<TimeLineVideo> in BaseLoadNext.
     */
    @GET("user/{id}/shop/pictures")
    fun getShopListImage(@Path("id") id: Long, @Query("page") page: Int): Flowable<Response<BaseResponse<ShopListImage>>>

    @GET("user/{id}/shop/links")
    fun getShopListLinks(@Path("id") id: Long, @Query("page") page: Int): Flowable<Response<BaseResponse<ShopListLinkData>>>

    @GET("user/{id}/shop/videos-v2")
    fun getShopListVideos(@Path("id") id: Long, @Query("page") page: Int): Flowable<Response<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>>

    /**
     * The link calls from here come in personal and shop pairs with the same parameters and reply
     * types, differing only by a personal- or shop- path segment. The id is a nullable Long path
     * value, so null ends the Flowable with an error before any request is sent.
     */
    @GET("user/{id}/shop-links")
    fun getShopLinks(@Path("id") id: Long?): Flowable<Response<BaseResponse<List<SectionLinks>>>>

    /**
     * Category-filtered links page by the last_created_at string rather than a page number, and
     * category_id is a non-null Int that is always sent.
     */
    @GET("user/{id}/shop-category-links")
    fun getShopLinksCategory(@Path("id") id: Long?, @Query("category_id") categoryId: Int,@Query("last_created_at") lastCreatedAt: String): Flowable<Response<BaseResponse<LinksRelationshipCategory>>>

    @GET("user/{id}/personal-links")
    fun getPersonalLinks(@Path("id") id: Long?): Flowable<Response<BaseResponse<List<SectionLinks>>>>

    @GET("user/{id}/personal-category-links")
    fun getPersonalLinksCategory(@Path("id") id: Long?, @Query("category_id") categoryId: Int,@Query("last_created_at") lastCreatedAt: String): Flowable<Response<BaseResponse<LinksRelationshipCategory>>>

    @GET("user/{id}/personal-latest-links")
    fun getLatestPersonalLinks(@Path("id") id: Long?,@Query("last_created_at") lastCreatedAt: String): Flowable<Response<BaseResponse<LinksRelationshipCategory>>>

    @GET("user/{id}/shop-latest-links")
    fun getLatestShopLinks(@Path("id") id: Long?,@Query("last_created_at") lastCreatedAt: String): Flowable<Response<BaseResponse<LinksRelationshipCategory>>>

    /**
     * Has no user path segment, but uses the same last_created_at cursor and
     * LinksRelationshipCategory reply as the per-user latest-links calls.
     */
    @GET("latest-all-links-new")
    fun getLatestAll(@Query("last_created_at") lastCreatedAt: String): Flowable<Response<BaseResponse<LinksRelationshipCategory>>>

    /**
     * Collections of links page by a last_id string. The category variants below use the same path
     * plus a trailing slash, which Retrofit keeps, so the two produce distinct URLs:
     * …collections-of-links?last_id= versus …collections-of-links/?cate_id=….
     */
    @GET("user/{id}/personal-collections-of-links")
    fun getPersonalCollectionLinks(
        @Path("id") id: Long?,
        @Query("last_id") lastId: String,
    ): Flowable<Response<BaseResponse<BaseLoadNext<List<CollectionLink>>>>>

    @GET("user/{id}/shop-collections-of-links")
    fun getShopCollectionLinks(
        @Path("id") id: Long?,
        @Query("last_id") lastId: String,
    ): Flowable<Response<BaseResponse<BaseLoadNext<List<CollectionLink>>>>>

    /**
     * Takes two path ids plus the last_created_at cursor; collectionId is a non-null Int, while
     * the user id is nullable and fails request creation when null.
     */
    @GET("user/{id}/collection-links/{id_collection}")
    fun getDetailCollectionLinks(
        @Path("id") id: Long?,
        @Path("id_collection") collectionId: Int,
        @Query("last_created_at") lastCreatedAt: String
    ): Flowable<Response<BaseResponse<DetailCollectionResponse>>>

    @GET("user/{id}/personal-collections-of-links/")
    fun getPersonalCollectionLinksCategory(
        @Path("id") id: Long?,
        @Query("cate_id") cateId: Int,
        @Query("last_id") lastId: String,
    ): Flowable<Response<BaseResponse<BaseLoadNext<List<CollectionLink>>>>>

    @GET("user/{id}/shop-collections-of-links/")
    fun getShopCollectionLinksCategory(
        @Path("id") id: Long?,
        @Query("cate_id") cateId: Int,
        @Query("last_id") lastId: String,
    ): Flowable<Response<BaseResponse<BaseLoadNext<List<CollectionLink>>>>>

    /**
     * The category calls from here decode List<Topic> and differ by path and by whether an id
     * segment is present.
     */
    @GET("shop/list-store-categories")
    fun getCategoryShop(): Flowable<Response<BaseResponse<List<Topic>>>>

    @GET("me/link-collections")
    fun getCollectionsLinks(): Flowable<Response<BaseResponse<List<CollectionLink>>>>

    /**
     * getChildrenCategoryMarket and getCategoryChildren build the identical request; this one
     * accepts Int?, and a null id fails request creation.
     */
    @GET("categories/{id}/children")
    fun getChildrenCategoryMarket(@Path("id") id: Int?): Flowable<Response<BaseResponse<List<Topic>>>>

    @GET("categories/{id}/children")
    fun getCategoryChildren(@Path("id") id: Int): Flowable<Response<BaseResponse<List<Topic>>>>

    /**
     * Adds a product-exist segment after children for the same category id.
     */
    @GET("categories/{id}/children/product-exist")
    fun getChildrenCategory(@Path("id") id: Int): Flowable<Response<BaseResponse<List<Topic>>>>

    @GET("categories/categories-coupons")
    fun getCategoryCoupon(): Flowable<Response<BaseResponse<List<Topic>>>>

    /**
     * An empty-body POST with no parameters, so only the envelope reports the result.
     */
    @POST("me/product/have-payment")
    fun checkPostDiscount(): Flowable<Response<BaseResponse<Any>>>

    @GET("user/{id}/shortcuts")
    fun getShortCut(@Path("id") id: Long?): Flowable<Response<BaseResponse<List<ShortCut>>>>

    /**
     * MultipartBody is itself an OkHttp RequestBody, so Retrofit sends it without a converter; the
     * caller builds every part and the boundary.
     */
    @POST("link/shortcut/save")
    fun saveShortCut(@Body parts: MultipartBody): Flowable<Response<BaseResponse<Any>>>

    /**
     * The id is nullable, and null fails request creation.
     */
    @DELETE("link/shortcut/delete/{id}")
    fun deleteShortCut(@Path("id") id: Int?): Flowable<Response<BaseResponse<Any>>>

    //links
    @GET("group-category-links")
    fun getAllCategories(): Flowable<Response<BaseResponse<List<CategoryLink>>>>

    /**
     * Both queries are non-null Ints and always sent, and the reply is a single SectionLinks
     * object, not a list.
     */
    @GET("all-links-new")
    fun getAllLinks(
        @Query("current_category") currentCategoryId: Int,
        @Query("latest") latest: Int
    ): Flowable<Response<BaseResponse<SectionLinks>>>

    @GET("category-all-links-new")
    fun getAllLinksCategory(
        @Query("cate_id") categoryId: Int,
        @Query("last_created_at") lastCreatedAt: String
    ): Flowable<Response<BaseResponse<LinksRelationshipCategory>>>

    /**
     * Create and edit send the same multipart body; edit appends the id segment, and a null id
     * there fails request creation.
     */
    @POST("link/collection/save")
    fun createCollectionLink(@Body parts: MultipartBody): Flowable<Response<BaseResponse<CollectionLink>>>

    @POST("link/collection/save/{id}")
    fun editCollectionLink(@Path("id") collectionLinkId: Int?,@Body parts: MultipartBody): Flowable<Response<BaseResponse<CollectionLink>>>

    /**
     * The parameters are declared id first, but Retrofit fills placeholders by name, so
     * setLikeLink(10, "a") gives like/link/a/10.
     */
    @GET("like/link/{type}/{id}")
    fun setLikeLink(
        @Path("id") id: Long,
        @Path("type") type: String
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * Sends the form body id=…, and the reply decodes into the entertainment Data model.
     */
    @POST("entertainment-link/bookmark-link-user")
    @FormUrlEncoded
    fun bookmarkLink(
        @Field("id") id: Int
    ): Flowable<Response<BaseResponse<Data>>>

    @POST("link/lib/add")
    fun createLinks(@Body parts: MultipartBody): Flowable<Response<BaseResponse<CustomLink>>>

    /**
     * type and id fill link/{type}/save/{id}. deleteLink and getDetailLink use the same
     * type-then-id pattern, with a nullable id in deleteLink and a non-null Long in getDetailLink.
     */
    @POST("link/{type}/save/{id}")
    fun editLinks(
        @Path("id") linkId: Int?,
        @Path("type") type: String,
        @Body parts: MultipartBody
    ): Flowable<Response<BaseResponse<CustomLink>>>

    @DELETE("link/{type}/delete/{id}")
    fun deleteLink(
        @Path("type") type: String,
        @Path("id") linkId: Int?
    ): Flowable<Response<BaseResponse<Any>>>

    @GET("link/{type}/detail/{id}")
    fun getDetailLink(
        @Path("type") type: String,
        @Path("id") linkId: Long
    ): Flowable<Response<BaseResponse<DetailLink>>>

    /**
     * The address to preview is a query value, so Retrofit percent-encodes characters such as &
     * and = inside it, and the target's own query cannot merge with this request's.
     */
    @GET("link-preview")
    fun getCustomLink(
        @Query("link") url: String
    ): Flowable<Response<BaseResponse<CustomLink>>>

    /**
     * Add and remove are GETs with the product id in the path; the id is nullable, and null fails
     * request creation.
     */
    @GET("product-affiliate/add/product/{id}")
    fun addMarketProduct(@Path("id") productID: Int?): Flowable<Response<BaseResponse<Any>>>

    @GET("product-affiliate/remove/product/{id}")
    fun removeMarketProduct(@Path("id") productID: Int?): Flowable<Response<BaseResponse<Any>>>

    /**
     * Posts a caller-built MultipartBody to me/save-job/{id}; a null jobId fails request creation.
     */
    @POST("me/save-job/{id}")
    fun saveJobMe(
        @Path("id") jobId: Int?,
        @Body parts: MultipartBody
    ): Flowable<Response<BaseResponse<Any>>>

    @DELETE("me/remove-job/{id}")
    fun removeJobMe(@Path("id") jobId: Int?): Flowable<Response<BaseResponse<Any>>>

    /**
     * The page-business writes from here each send one request object as the body. They return an
     * untyped envelope, except addBranch, which decodes CreatingBranchResponse.
     */
    @POST("page-business/choose-product-branch")
    fun chooseProductBranch(@Body request: ProductsRequest): Flowable<Response<BaseResponse<Any>>>

    /**
     * addBranch(BodyAddPage) further down posts to add-show-list-branch instead, so the argument
     * type alone decides which endpoint a call reaches.
     */
    @POST("page-business/add-branch")
    fun addBranch(@Body request: AddBranchRequest): Flowable<Response<BaseResponse<CreatingBranchResponse>>>

    @POST("page-business/config-branch")
    fun configBranch(@Body configBranchRequest: ConfigBranchRequest): Flowable<Response<BaseResponse<Any>>>

    /**
     * The page query is filled from a parameter named criteria: getPostedProducts(3, 1, "all", 2)
     * gives page-business/products?user_id=3&pro_type=1&type=all&page=2.
     */
    @GET("page-business/products")
    fun getPostedProducts(
        @Query("user_id") userId: Long,
        @Query("pro_type") proType: Int,
        @Query("type") type: String,
        @Query("page") criteria: Int
    ): Flowable<Response<BaseResponse<ProductResponse>>>

    /**
     * Takes the same filters as getPostedProducts without paging, on list-products.
     */
    @GET("page-business/list-products")
    fun getBranchProducts(
        @Query("user_id") userId: Long,
        @Query("pro_type") proType: Int,
        @Query("type") type: String
    ): Flowable<Response<BaseResponse<ProductResponse>>>

    /**
     * Sends only user_id and pro_type.
     */
    @GET("page-business/list-product-branch")
    fun getPendingCheckProducts(
        @Query("user_id") userId: Long,
        @Query("pro_type") proType: Int
    ): Flowable<Response<BaseResponse<ProductResponse>>>

    /**
     * image/{id} and the video/{id} call below decode into the same DetailVideoPhoto model.
     */
    @GET("image/{id}")
    fun getDetailPhoto(@Path("id") id: Int): Flowable<Response<BaseResponse<DetailVideoPhoto>>>

    @GET("video/{id}")
    fun getDetailVideo(@Path("id") id: Int): Flowable<Response<BaseResponse<DetailVideoPhoto>>>

    //category
    @GET("me/categories")
    fun getCategoryMe(): Flowable<Response<BaseResponse<List<Topic>>>>

    /**
     * Adds and removes act on the same me/categories resource. A null categoryId drops the only
     * field and sends an empty form body, while a null id on removeCategory fails request
     * creation.
     */
    @FormUrlEncoded
    @POST("me/categories")
    fun addCategoryHome(@Field("category_id") categoryId: Int?): Flowable<Response<BaseResponse<Any>>>

    @DELETE("me/categories/{id}")
    fun removeCategory(@Path("id") id: Int?): Flowable<Response<BaseResponse<Any>>>

    /**
     * mode, type and user_id are always sent. cate_id defaults to null and is omitted, and
     * is_pagination defaults to 0, so filterCategories(1, 2, 3) gives
     * categories/filter-categories?mode=1&type=2&user_id=3&is_pagination=0.
     */
    @GET("categories/filter-categories")
    fun filterCategories(
        @Query("mode") mode: Int, @Query("type") type: Int,
        @Query("user_id") userId: Int, @Query("cate_id") cate_id: Int? = null,
        @Query("is_pagination") is_pagination: Int = 0
    ): Flowable<Response<BaseResponse<List<Topic>>>>

    /**
     * The path placeholder is the camel-cased userId, and is_shop is always sent as an Int.
     */
    @GET("user/{userId}/list-menu-content")
    fun getMeMenu(
        @Path("userId") userId: Int,
        @Query("is_shop") isShop: Int
    ): Flowable<Response<BaseResponse<List<TabInfo>>>>


    /**
     * Avatars and banners for a user both decode into List<MediaHeader>.
     */
    @GET("user/{userId}/avatars")
    fun getMeAvatar(@Path("userId") userId: Int): Flowable<Response<BaseResponse<List<MediaHeader>>>>

    @GET("user/{userId}/banners")
    fun getMeBanner(@Path("userId") userId: Int): Flowable<Response<BaseResponse<List<MediaHeader>>>>

    /**
     * The upload methods use absolute URLs, so Retrofit sends them to that host as written and
     * ignores the base URL; the same OkHttp client and its interceptors still handle them.
     */
    @POST("https://optimize.service.example/api/v1/upload-image-content")
    fun postImage(@Body request: MultipartBody): Flowable<Response<BaseResponse<ResourceResponse>>>

    @POST("https://optimize.service.example/api/v1/upload-video-content")
    fun postVideo(@Body request: MultipartBody): Flowable<Response<BaseResponse<ResourceResponse>>>

    @POST("https://optimize.service.example/api/v1/upload-audio-content")
    fun postAudio(@Body request: MultipartBody): Flowable<Response<BaseResponse<ResourceResponse>>>

    /**
     * The JsonObject body is sent as built, and the reply decodes into UploadAWSUrls.
     */
    @POST("https://optimize.service.example/api/v1/get-upload-temporary-urls")
    fun getAWSUrlUpload(@Body body: JsonObject): Flowable<Response<BaseResponse<UploadAWSUrls>>>

    /**
     * name is always sent, so an empty search term goes out as name= rather than being dropped.
     */
    @GET("categories/categories-news")
    fun getCategoryNews(@Query("name") name: String): Flowable<Response<BaseResponse<List<Topic>>>>

    @GET("categories/categories-products")
    fun getCategoryProduct(@Query("name") name: String): Flowable<Response<BaseResponse<List<Topic>>>>

    @GET("categories/categories-products/level1")
    fun getCategoryHome(): Flowable<Response<BaseResponse<List<Topic>>>>

    @GET("category-links")
    fun getCategoryLinks():Flowable<Response<BaseResponse<List<CategoryLink>>>>

    /**
     * Sends user_id in the query, unlike the me/product/have-payment check, which is a POST with
     * no parameters.
     */
    @GET("page-business/have-payment")
    fun havePayment(@Query("user_id") userId: Int): Flowable<Response<BaseResponse<Any>>>

    @GET("page-business/check-branch")
    fun checkCreatingBranch(): Flowable<Response<BaseResponse<Any>>>

    @GET("categories/default")
    fun getCategoryDefault(): Flowable<Response<BaseResponse<List<Topic>>>>

    /**
     * StoryRequest is the body here. Story reads are either the getStoryByUser POST, which returns
     * a BasePagingResponse, or GETs paged by page number.
     */
    @POST("story/add")
    fun postStory(@Body request: StoryRequest): Flowable<Response<BaseResponse<Any>>>

    @POST("story/get-by-user")
    fun getStoryByUser(@Body request: GetStoryByUserRequest): Flowable<Response<BasePagingResponse<List<StoryDetail>>>>

    @POST("page-business/remove-content-branch")
    fun deleteArticle(
        @Body request: DeleteNewsRequest
    ): Flowable<Response<BaseResponse<Any>>>

    @POST("page-business/remove-product-branch")
    fun deleteProducts(@Body request: ProductsRequest): Flowable<Response<BaseResponse<Any>>>

    /**
     * perPage defaults to null and is then omitted, leaving the page size to the server, so
     * getListStory(1) sends story/get-list-summary?page=1.
     */
    @GET("story/get-list-summary")
    fun getListStory(
        @Query("page") page: Int,
        @Query("per_page") perPage: Int? = null
    ): Flowable<Response<BaseResponse<PageNews24h>>>

    @GET("story/get-list-summary-by-shop/{user_id}")
    fun getListStoryBusiness(
        @Path("user_id") userId: Int,
        @Query("page") page: Int
    ):Flowable<Response<BaseResponse<PageNews24h>>>

    /**
     * Pages through viewers of one story by page number, returned in BasePagingResponse rather
     * than BaseResponse.
     */
    @GET("story/get-list-seen/{id}")
    fun getListSeen(
        @Path("id") storyID: Int,
        @Query("page") page: Int
    ): Flowable<Response<BasePagingResponse<List<ViewerStory>>>>

    /**
     * The Reaction object is the body, and the story id is in the path.
     */
    @POST("story/reaction/{id}")
    fun reactionStory(
        @Path("id") storyID: Int,
        @Body request: Reaction
    ): Flowable<Response<BaseResponse<Any>>>

    @DELETE("story/delete-by-id/{id}")
    fun deleteStory(@Path("id") storyID: Int): Flowable<Response<BaseResponse<Any>>>

    /**
     * The branch calls from here each post one typed body. UpdateStatusProductRequest serves two
     * endpoints and UpdateStatusContentRequest two others, so the same object can be sent to
     * either path.
     */
    @POST("page-business/send-product-branch")
    fun sendProductBranch(@Body request: SendProductBranchRequest): Flowable<Response<BaseResponse<Any>>>

    @POST("page-business/send-new-branch")
    fun sendNewBranch(@Body request: SendNewBranchRequest): Flowable<Response<BaseResponse<Any>>>

    @POST("page-business/update-status-send-product")
    fun updateStatusBranchProduct(@Body request: UpdateStatusProductRequest): Flowable<Response<BaseResponse<Any>>>

    @POST("page-business/update-status-product")
    fun updateStatusProduct(@Body request: UpdateStatusProductRequest): Flowable<Response<BaseResponse<Any>>>

    @POST("page-business/update-status-content")
    fun updateStatusContent(@Body request: UpdateStatusContentRequest): Flowable<Response<BaseResponse<Any>>>

    @POST("page-business/update-status-send-news")
    fun updateStatusSendNews(@Body request: UpdateStatusContentRequest): Flowable<Response<BaseResponse<Any>>>

    @POST("page-business/choose-content-branch")
    fun chooseContentBranch(@Body request: ChooseNewsBranchRequest): Flowable<Response<BaseResponse<Any>>>

    /**
     * is_personal is a form field alongside the path id, so story 21 gets story/seen/21 with the
     * body is_personal=1.
     */
    @FormUrlEncoded
    @POST("story/seen/{id}")
    fun seenStory(@Path("id") storyID: Int, @Field("is_personal") isPersonal: Int): Flowable<Response<BaseResponse<Any>>>

    // video
    @GET("videos")
    fun getTimeLineVideo(@QueryMap options: Map<String, String>): Flowable<Response<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>>

    /**
     * Shares the videos path with getTimeLineVideo, but here all four parameters are fixed and
     * always sent. getTimeLineVideo instead takes a QueryMap whose entries become query parameters
     * in the map's iteration order.
     */
    @GET("videos")
    fun getTimeLineVideoWithId(
        @Query("page") page: Int,
        @Query("date") datePage: Long,
        @Query("user_id") userId: Int,
        @Query("shop_id") shopId: Int
    ): Flowable<Response<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>>

    /**
     * The follow feed pages by an Int page and returns a list of Follower inside BaseLoadNext.
     */
    @GET("me/follow-all")
    fun getFollowerTimeLineVideo(
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<BaseLoadNext<List<Follower>>>>>

    @GET("app-config")
    fun appConfig(): Flowable<Response<BaseResponse<AppConfig>>>

    /**
     * The form key is use_id, and the reply decodes into Token, not the OauthToken that the login
     * calls return.
     */
    @FormUrlEncoded
    @POST("get-token")
    fun getToken(
        @Field("use_id") userID: Int,
    ): Flowable<Response<BaseResponse<Token>>>
    
    @GET("get-app-info")
    fun getAppInfo(): Flowable<Response<BaseResponse<DomainApp>>>

    @GET("like-page/{id_shop}")
    fun likeShop(@Path("id_shop") idShop: Int): Flowable<Response<BaseResponse<Any>>>

    /**
     * InviteLikePageRequest is the body, and the shop id fills the id_shop segment.
     */
    @POST("invite-like-page/{id_shop}")
    fun inviteLikePage(
        @Path("id_shop") id: Int,
        @Body request: InviteLikePageRequest
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * The Long id goes in the path and status in the form, so notification 77 gives
     * me/notification/action-invite-like-page/77 with the body status=1.
     */
    @FormUrlEncoded
    @POST("me/notification/action-invite-like-page/{idNotification}")
    fun updateInviteLikePage(
        @Path("idNotification") idNotification: Long,
        @Field("status") status: Int
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * Shares me/friends with getMyFriend, but sends like_page_id, name and page, all non-null.
     */
    @GET("me/friends")
    fun showListFriendInviteLike(
        @Query("like_page_id") likePageID: Int,
        @Query("name") key: String,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<ListFriendsReponse>>>

    @GET("page-business")
    fun getPageBusiness(): Flowable<Response<BaseResponse<MyPageBusiness>>>

    /**
     * UpdateProfileRequest is serialized as the body, and the reply is untyped.
     */
    @POST("me/update-profile")
    fun updateProfileMe(
        @Body body: UpdateProfileRequest,
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * type is nullable and dropped from the form when null, while username, mobile and email are
     * always sent, even as empty strings. verifyOtpForgotPassword uses the same four keys plus
     * code.
     */
    @FormUrlEncoded
    @POST("send-otp-forgot-password")
    fun generateOtpForgotPassword(
        @Field("username") username: String,
        @Field("type") type: Int?,
        @Field("mobile") mobile: String,
        @Field("email") email: String
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * A GET with the type, mobile and email trio as query parameters; the reply is a list of
     * AccountSearch.
     */
    @GET("get-account-forgot-password")
    fun getAccountForgotPassword(
        @Query("type") type: Int?,
        @Query("mobile") mobile: String,
        @Query("email") email: String
    ): Flowable<Response<BaseResponse<List<AccountSearch>>>>

    @FormUrlEncoded
    @POST("verify-otp-forgot-password")
    fun verifyOtpForgotPassword(
        @Field("username") username: String,
        @Field("type") type: Int?,
        @Field("mobile") mobile: String,
        @Field("email") email: String,
        @Field("code") code: String,
    ): Flowable<Response<BaseResponse<AccountVerify>>>

    /**
     * Sends three non-null form fields and decodes an OauthToken, the same model the login calls
     * return.
     */
    @FormUrlEncoded
    @POST("change-password-forgot")
    fun changePasswordForgot(
        @Field("user_id") user_id: String,
        @Field("password") password: String,
        @Field("code") code: String,
    ): Flowable<Response<BaseResponse<OauthToken>>>

    /**
     * The Long sender id fills the path, and the reply decodes into a single PermissionUser.
     */
    @GET("manager-page/is-invite/{sender_id}")
    fun isInviteManager(
        @Path("sender_id") sendereId: Long
    ) : Flowable<Response<BaseResponse<PermissionUser>>>

    @POST("manager-page/remove-invite/{invite_id}")
    fun removeInviteManager(
        @Path("invite_id") inviteId: Long
    ) : Flowable<Response<BaseResponse<Any>>>

    /**
     * The Int status field is filled from a parameter named agree, so replyInvite(5, 1) posts
     * status=1 to manager-page/reply-invite/5.
     */
    @POST("manager-page/reply-invite/{invite_id}")
    @FormUrlEncoded
    fun replyInvite(
        @Path("invite_id") inviteId: Long,
        @Field("status") agree: Int
    ):  Flowable<Response<BaseResponse<Any>>>

    /**
     * PermissionRequest is the body, and the target user id is in the path.
     */
    @POST("manager-page/add-list-manager/{user_id}")
    fun addListManager(
        @Path("user_id") userId: Long,
        @Body data: PermissionRequest
    ): Flowable<Response<BaseResponse<Any>>>

    @GET("manager-page/list-manager")
    fun listManager(
        @Query("user_id") userId: Long
    ): Flowable<Response<BaseResponse<List<Permission>>>>

    @GET("manager-page/list-user-manager")
    fun getListUserManager(
        @Query("status") status: Int
    ): Flowable<Response<BaseResponse<List<PermissionUser>>>>

    /**
     * Profile reads use a separate model for each of info, detail and marital data, while the
     * matching writes below take caller-built multipart bodies.
     */
    @GET("me/user-info")
    fun getUserInfoMe(): Flowable<Response<BaseResponse<UserInfo>>>

    @GET("me/user-detail")
    fun getUserDetailMe(): Flowable<Response<BaseResponse<UserDetail>>>

    @GET("me/user-marital")
    fun getUserMaritalMe(): Flowable<Response<BaseResponse<UserMarital>>>

    @GET("me/profile")
    fun getProfileMe(): Flowable<Response<BaseResponse<User>>>

    @POST("me/update")
    fun updateInfoBasicMe(@Body parts: MultipartBody): Flowable<Response<BaseResponse<Any>>>

    @POST("me/save-marital")
    fun updateMaritalInfoMe(@Body parts: MultipartBody): Flowable<Response<BaseResponse<Any>>>

    @POST("me/save-detail")
    fun updateDetailInfoMe(@Body parts: MultipartBody): Flowable<Response<BaseResponse<Any>>>

    /**
     * Avatar and cover updates decode the User model, unlike the basic, marital and detail saves
     * above, which return an untyped envelope.
     */
    @POST("me/update-user-avatar")
    fun updateUserAvatar(@Body parts: MultipartBody): Flowable<Response<BaseResponse<User>>>

    @POST("me/update-user-cover")
    fun updateUserCover(@Body parts: MultipartBody): Flowable<Response<BaseResponse<User>>>

    @GET("districts")
    fun getDistricts() : Flowable<Response<BaseResponse<List<District>>>>

    /**
     * Returns FilterYear values. The next call sends year as a String and last_month as an Int,
     * and always sends both.
     */
    @GET("user/{id}/years-of-contents")
    fun getYearNews(@Path("id") id: Long) : Flowable<Response<BaseResponse<List<FilterYear>>>>

    @GET("user/{id}/news-order-by-time")
    fun getUserNewsByTime(
        @Path("id") id: Long,
        @Query("page") page: Int,
        @Query("last_month") lastMonth: Int,
        @Query("year") year: String
    ) : Flowable<Response<BaseResponse<NewsByTimeData>>>

    /**
     * The {userId} placeholder is filled from a parameter named id, and the type query from one
     * named filter.
     */
    @GET("user-use-package/{userId}")
    fun checkUserCanUsePackage(@Path("userId") id: Int,@Query("type") filter: String): Flowable<Response<BaseResponse<CheckUsePackageResponse>>>

    /**
     * A null personId is omitted, while af_id is always sent, even when empty.
     */
    @GET("user/{id}/shop/store")
    fun getShopStore(
        @Path("id") userId: Long,
        @Query("person_id") personId: Int?,
        @Query("af_id") afID: String
    ): Flowable<Response<BaseResponse<ShopListProduct>>>

    /**
     * The page query is filled from a parameter named criteria here and in the two calls below.
     */
    @GET("user/{id}/videos-v2")
    fun getPersonalListVideos(@Path("id") id: Long, @Query("page") criteria: Int): Flowable<Response<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>>

    @GET("user/{id}/pictures")
    fun getPersonalListImage(@Path("id") id: Long, @Query("page") criteria: Int): Flowable<Response<BaseResponse<ShopListImage>>>

    @GET("user/{id}/links")
    fun getPersonalListLinks(@Path("id") id: Long, @Query("page") criteria: Int): Flowable<Response<BaseResponse<ShopListLinkData>>>

    /**
     * Avatar and banner header updates send a MediaHeaderRequest body and decode into
     * BaseHeaderMediaResponse instead of BaseResponse.
     */
    @POST("me/avatar/update")
    fun updateMeAvatar(
        @Body request: MediaHeaderRequest): Flowable<Response<BaseHeaderMediaResponse<Any>>>

    @POST("me/banner/update")
    fun updateMeBanner(
        @Body request: MediaHeaderRequest): Flowable<Response<BaseHeaderMediaResponse<Any>>>

    /**
     * The upload-and-save calls on the upload host decode MediaHeaderResponse, while the plain
     * uploads decode ResourceResponse.
     */
    @POST("https://optimize.service.example/api/v1/upload-and-save-video")
    fun postVideoHeader(@Body request: MultipartBody): Flowable<Response<BaseResponse<MediaHeaderResponse>>>

    @POST("https://optimize.service.example/api/v1/upload-and-save-image")
    fun postImageHeader(@Body request: MultipartBody): Flowable<Response<BaseResponse<MediaHeaderResponse>>>

    @POST("me/shop/background/update")
    fun updateShopBackgroundNew(
        @Body request: MediaHeaderRequest): Flowable<Response<BaseHeaderMediaResponse<Any>>>

    /**
     * me/shop/logo/update, me/shop/background/update and me/shop/banner/update each have one
     * method decoding BaseResponse and a New-suffixed one decoding BaseHeaderMediaResponse. Within
     * each pair the requests are identical, so the choice only changes how the reply is decoded.
     */
    @POST("me/shop/logo/update")
    fun updateShopAvatar(
        @Body request: MediaHeaderRequest): Flowable<Response<BaseResponse<Any>>>

    @POST("me/shop/logo/update")
    fun updateShopAvatarNew(
        @Body request: MediaHeaderRequest): Flowable<Response<BaseHeaderMediaResponse<Any>>>

    @POST("me/shop/background/update")
    fun updateShopBackground(
        @Body request: MediaHeaderRequest): Flowable<Response<BaseResponse<Any>>>

    @POST("me/shop/banner/update")
    fun updateShopBanner(
        @Body request: MediaHeaderRequest): Flowable<Response<BaseResponse<Any>>>

    @POST("me/shop/banner/update")
    fun updateShopBannerNew(
        @Body request: MediaHeaderRequest): Flowable<Response<BaseHeaderMediaResponse<Any>>>

    @POST("https://optimize.service.example/api/v1/update-image-crop")
    fun updateCrop(
        @Body request: MultipartBody): Flowable<Response<BaseResponse<ResourceResponse>>>

    @POST("https://optimize.service.example/api/v1/upload-and-move-file-to-cdn/shop_media_files")
    fun uploadMediaShop(
        @Body body: MultipartBody,
        @Tag progressCallback: ProgressCallback? = null
    ): Flowable<Response<BaseResponse<ShopMediaResponse>>>

    /**
     * Posts a multipart logo upload and decodes the Shop model.
     */
    @POST("me/shop-logo")
    fun updateShopLogo(@Body parts: MultipartBody): Flowable<Response<BaseResponse<Shop>>>

    /**
     * Overloads updateShopBanner(MediaHeaderRequest) at the same path. A multipart argument
     * selects this method, and its reply decodes as BaseResponse<Shop>.
     */
    @POST("me/shop/banner/update")
    fun updateShopBanner(@Body parts: MultipartBody): Flowable<Response<BaseResponse<Shop>>>

    /**
     * The product and coupon market calls share the MarketProductTab model.
     */
    @GET("market-product")
    fun getMarketProduct(): Flowable<Response<BaseResponse<MarketProductTab>>>

    @GET("market-coupon")
    fun getMarketCoupon(): Flowable<Response<BaseResponse<MarketProductTab>>>

    /**
     * A null categoryId fails request creation. The seven filters are always sent, ending with
     * page, for example market-items/3?status=0&…&page=1.
     */
    @GET("market-items/{id}")
    fun getMarketProductByCategory(
        @Path("id") categoryId: Int?,
        @Query("status") status: Int,
        @Query("order") order: Int,
        @Query("saleoff") saleoff: Int,
        @Query("bansi") bansi: Int,
        @Query("price_from") price_from: Long,
        @Query("price_to") price_to: Long,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<MarketProductCategories>>>

    /**
     * The caller supplies the address, full or relative, and Retrofit appends the seven filters as
     * query parameters. A URL that already holds page therefore ends up with a second page entry.
     */
    @GET
    fun getMarketProductByCategory(
        @Url url: String,
        @Query("status") status: Int,
        @Query("order") order: Int,
        @Query("saleoff") saleoff: Int,
        @Query("bansi") bansi: Int,
        @Query("price_from") price_from: Long,
        @Query("price_to") price_to: Long,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<MarketProductCategories>>>

    /**
     * Uses the same seven filters and reply model as the market calls, but the category moves into
     * the root_id query, where null simply omits it.
     */
    @GET("shop/category/visit/list")
    fun getShopProductByCategory(
        @Query("root_id") categoryId: Int?,
        @Query("status") status: Int,
        @Query("order") order: Int,
        @Query("saleoff") saleoff: Int,
        @Query("bansi") bansi: Int,
        @Query("price_from") price_from: Long,
        @Query("price_to") price_to: Long,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<MarketProductCategories>>>

    /**
     * Decodes a list of ResourceResponse from one multipart request, unlike the single-result
     * uploads.
     */
    @POST("https://optimize.service.example/api/v1/dupicate-custom-link-file-to-tmp")
    fun dulicateMediaLink(
        @Body request: MultipartBody
    ): Flowable<Response<BaseResponse<List<ResourceResponse>>>>

    /**
     * Sends only user_id, and the reply decodes into UserShop.
     */
    @GET("page-business/info-user")
    fun getUserShop(
        @Query("user_id") userId: Long,
    ): Flowable<Response<BaseResponse<UserShop>>>
    // end-- Shop

    // product
    @GET("products/choose-tag")
    fun searchProduct(
        @Query("key_word") keyWord: String,
        @Query("product_type") product_type: Int,
        @Query("is_solnoria") is_solnoria: Int,
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("category_id") category_id: Int
    ): Flowable<Response<BaseResponse<SearchProductResponse>>>

    /**
     * This reply nests BasePagingResponse inside BaseResponse, so the paging data sits one level
     * deeper than in getListPhoneBook.
     */
    @GET("user/{id}/shop/products")
    fun getProductCoupon(
        @Path("id") userId: Int,
        @Query("pro_type") proType: Int,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<BasePagingResponse<List<Community>>>>>

    /**
     * af_id and deposit_id have no defaults and are dropped from the query when null, so
     * getProductDetail(15, null, null) gives products/15.
     */
    @GET("products/{id}")
    fun getProductDetail(
        @Path("id") id: Long,
        @Query("af_id") afId: String?,
        @Query("deposit_id") depositId: Int?
    ): Flowable<Response<BaseResponse<ProductDetail>>>

    /**
     * The product and shop statistics both decode StatisticReview; product ids are Longs and the
     * shop id an Int.
     */
    @GET("review/product/{productId}/statistic")
    fun getProductStatistic(@Path("productId") productId: Long): Flowable<Response<BaseResponse<StatisticReview>>>

    @GET("review/product/{productId}")
    fun getReviewProduct(@Path("productId") productId: Long): Flowable<Response<BaseResponse<ReviewProduct>>>

    @GET("review/shop/{shopId}/statistic")
    fun getShopStatistic(@Path("shopId") shopId: Int): Flowable<Response<BaseResponse<StatisticReview>>>

    /**
     * Create and update send the same PostProductRequest body to different paths, and neither
     * takes a path or query id.
     */
    @POST("me/product/create")
    fun postProduct(@Body request: PostProductRequest): Flowable<Response<BaseResponse<Any>>>

    @POST("me/product/update")
    fun editProduct(@Body request: PostProductRequest): Flowable<Response<BaseResponse<Any>>>

    /**
     * The id is nullable, and null fails request creation.
     */
    @POST("link/content/change/{id}")
    fun editCustomLink(
        @Path("id") id: Long?,
        @Body parts: MultipartBody
    ): Flowable<Response<BaseResponse<CustomLink>>>

    @GET("content-music")
    fun getMusic(): Flowable<Response<BaseResponse<List<Music>>>>

    @GET("page-business/list-branch")
    fun getBranchList(
        @Query("user_id") userId: Long,
    ): Flowable<Response<BaseResponse<BranchList>>>

    /**
     * search is always sent, even when empty, along with an Int page.
     */
    @GET("page-business/list-shop-add-branch")
    fun getShopsAddBranch(
        @Query("search") search: String,
        @Query("page") page : Int,
    ): Flowable<Response<BaseResponse<List<Branch>>>>

    @GET("page-business/get-config-branch")
    fun getConfigBranch(
        @Query("shop_id") shopId: Long,
    ): Flowable<Response<BaseResponse<BranchConfig>>>

    /**
     * Checks by user_id and returns an untyped reply.
     */
    @GET("page-business/check-branch-ctv")
    fun checkCollaborator(@Query("user_id") user_id: Long): Flowable<Response<BaseResponse<Any>>>

    /**
     * type has no default and search defaults to null; each is omitted when null, while user_id,
     * show and page are always sent.
     */
    @GET("page-business/show-list-branch")
    fun getListBranch(
        @Query("user_id") userId: Int,
        @Query("type") type: Int?,
        @Query("show") show: Int,
        @Query("page") page: Int,
        @Query("search") search: String? = null,
    ): Flowable<Response<BasePagingResponse<List<Branch>>>>

    /**
     * This addBranch overload takes BodyAddPage and posts to add-show-list-branch instead of
     * add-branch.
     */
    @POST("page-business/add-show-list-branch")
    fun addBranch(
        @Body body: BodyAddPage,
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * Delete and update of the show list both post form fields keyed by user_id, and update adds
     * status.
     */
    @FormUrlEncoded
    @POST("page-business/delete-show-list-branch")
    fun deleteBranch(
        @Field("user_id") userId: Int,
    ): Flowable<Response<BaseResponse<Any>>>

    @FormUrlEncoded
    @POST("page-business/update-show-list-branch")
    fun updateBranch(
        @Field("user_id") userId: Int,
        @Field("status") status: Int,
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * login and loginSocial send the same LoginRequest body and decode an OauthToken;
     * loginWithSocial takes a separate LoginSocialRequest.
     */
    @POST("login")
    fun login(
        @Body body: LoginRequest,
    ): Flowable<Response<BaseResponse<OauthToken>>>

    /**
     * The form keys are camel-cased deviceToken and deviceId, and both are non-null.
     */
    @FormUrlEncoded
    @POST("logout")
    fun logout(
        @Field("deviceToken") deviceToken: String,
        @Field("deviceId") deviceId: String,
    ): Flowable<Response<BaseResponse<Any>>>

    @POST("login-social")
    fun loginSocial(
        @Body body: LoginRequest,
    ): Flowable<Response<BaseResponse<OauthToken>>>

    @POST("login-with-sns")
    fun loginWithSocial(
        @Body request: LoginSocialRequest
    ): Flowable<Response<BaseResponse<OauthToken>>>

    /**
     * use_phone is nullable, and a null value drops the only field, so the form body goes out
     * empty.
     */
    @FormUrlEncoded
    @POST("verify-mobile")
    fun verifyPhone(
        @Field("use_phone") use_phone: String?
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * Both fields are nullable, and each is omitted when null.
     */
    @FormUrlEncoded
    @POST("verify-sms")
    fun verifySMS(
        @Field("use_phone") use_phone: String?,
        @Field("sms_code") sms_code: String?
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * The form key use_email is filled from a parameter named use_phone.
     */
    @FormUrlEncoded
    @POST("email-exist")
    fun checkEmail(
        @Field("use_email") use_phone: String?
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * register and registerSocial take a caller-built MultipartBody.
     */
    @POST("register")
    fun register(
        @Body parts: MultipartBody
    ): Flowable<Response<BaseResponse<Any>>>

    @POST("register-social")
    fun registerSocial(
        @Body parts: MultipartBody
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * The registration image uploads go to absolute URLs on the upload host and decode
     * OptimizeAvatarBanner.
     */
    @POST("https://optimize.service.example/api/v1/upload-avatar-logo-image")
    fun updateAvatarRegister(
        @Body parts: MultipartBody
    ): Flowable<Response<BaseResponse<OptimizeAvatarBanner>>>

    @POST("https://optimize.service.example/api/v1/upload-banner-cover-image")
    fun updateBannerRegister(
        @Body parts: MultipartBody
    ): Flowable<Response<BaseResponse<OptimizeAvatarBanner>>>

    /**
     * The reply decodes as BaseResponse<Boolean>, the only Boolean payload in this interface.
     */
    @FormUrlEncoded
    @POST("check-social")
    fun checkSocial(
        @Field("provider_id") providerId: String?,
        @Field("provider_user_id") providerUserId: String?
    ): Flowable<Response<BaseResponse<Boolean>>>

    /**
     * use_email and email_code are filled from parameters named use_phone and sms_code.
     */
    @FormUrlEncoded
    @POST("verify-email")
    fun verifyOTPEmail(
        @Field("use_email") use_phone: String?,
        @Field("email_code") sms_code: String?
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * All three form fields are nullable, and any null one is left out of the body.
     */
    @FormUrlEncoded
    @POST("change-password")
    fun changePassword(
        @Field("old_password") oldPass: String?,
        @Field("password") pass: String?,
        @Field("password_confirmation") passConfirm: String?
    ): Flowable<Response<BaseResponse<Any>>>

    @FormUrlEncoded
    @POST("get-token-email-reset-pass")
    fun verifyForgotEmail(
        @Field("use_email") use_phone: String?
    ): Flowable<Response<BaseResponse<Any>>>

    @FormUrlEncoded
    @POST("get-token-mobile-reset-pass")
    fun verifyForgotPhone(
        @Field("use_phone") use_phone: String?
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * The form key use_phone is filled from a parameter named use_email.
     */
    @FormUrlEncoded
    @POST("change-password-mobile-reset")
    fun resetPassPhone(
        @Field("use_phone") use_email: String?,
        @Field("password") password: String?
    ): Flowable<Response<BaseResponse<Any>>>

    @FormUrlEncoded
    @POST("change-password-email-reset")
    fun resetPassEmail(
        @Field("use_email") use_email: String?,
        @Field("password") password: String?
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * sendOtpUpdateMobile sends only mobile, and verifyOtpUpdateMobile sends mobile plus code; all
     * values are non-null.
     */
    @FormUrlEncoded
    @POST("me/send-otp-update-mobile")
    fun sendOtpUpdateMobile(
        @Field("mobile") mobile: String
    ): Flowable<Response<BaseResponse<Any>>>

    @FormUrlEncoded
    @POST("me/verify-otp-update-mobile")
    fun verifyOtpUpdateMobile(
        @Field("mobile") mobile: String,
        @Field("code") code: String
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * The reply is a plain List<String>.
     */
    @GET("content-icons")
    fun getListIcon():Flowable<Response<BaseResponse<List<String>>>>

    /**
     * followShop and followUser are GETs with the id in the path and an untyped reply.
     */
    @GET("follow/shop/{id}")
    fun followShop(
        @Path("id") id:Int
    ):Flowable<Response<BaseResponse<Any>>>

    @GET("follow/user/{id}")
    fun followUser(
        @Path("id") id:Int
    ):Flowable<Response<BaseResponse<Any>>>

    /**
     * addLink and updateLink send the same EntertainmentPostAdsRequest body, and updateLink adds a
     * Long id segment.
     */
    @POST("entertainment-link/add-link")
    fun addLink(@Body request: EntertainmentPostAdsRequest): Flowable<Response<BaseResponse<Data>>>

    @POST("entertainment-link/update-user-link/{id}")
    fun updateLink(
        @Path("id") id: Long,
        @Body request: EntertainmentPostAdsRequest
    ): Flowable<Response<BaseResponse<Data>>>

    @DELETE("entertainment-link/delete-user-link/{id}")
    fun deleteEntertainmentLink(
        @Path("id") id: Long
    ): Flowable<Response<BaseResponse<Any>>>

    @GET("entertainment-link/get-category/{id}")
    fun getEntertainmentCate(@Path("id") id: Int): Flowable<Response<BaseResponse<CategoryTabResponse>>>

    @GET("entertainment-link/home-page")
    fun getEntertainmentHomePage(): Flowable<Response<BaseResponse<List<EntertainmentHomeData>>>>

    /**
     * provinceId and districtId drop out when null. The two sort strings are always sent under the
     * names sort[type] and sort[order], which Retrofit treats as ordinary query names.
     */
    @GET("entertainment-link/get-list-detail/{id}")
    fun getEntertainmentList(
        @Path("id") id: Int,
        @Query("page") page: Int,
        @Query("list_limit") limit: Int,
        @Query("province_id") provinceId: Int?,
        @Query("district_id") districtId: Int?,
        @Query("sort[type]") sortType: String,
        @Query("sort[order]") sortOrder: String
    ): Flowable<Response<BaseResponse<EntertainmentItemModel>>>

    @GET("entertainment-link/get-detail-by-id/{id}")
    fun getEntertainmentDetail(
        @Path("id") id: Int
    ): Flowable<Response<BaseResponse<Data>>>

    /**
     * The category and attribute tree calls take no parameters and return lists of ParentCate and
     * Attribute.
     */
    @GET("entertainment-link/get-category-by-tree")
    fun getEntertainmentAllCates(): Flowable<Response<BaseResponse<List<ParentCate>>>>

    @GET("entertainment-link/attribute/get-list-by-tree")
    fun getEntertainmentAllAttribute(): Flowable<Response<BaseResponse<List<Attribute>>>>

    /**
     * provinces and geo are parameterless GETs.
     */
    @GET("provinces")
    fun getProvinces(): Flowable<Response<BaseResponse<List<Province>>>>

    @GET("geo")
    fun getGeo(): Flowable<Response<BaseResponse<Geo>>>
}

/**
 * Lớp ServerAPI là 1 class khai báo các endpoint để phục vụ cho việc gọi API lên phía server
 */

const val POST_IMAGE = "upload-image-content"
/**
 * const val makes each value a compile-time constant, usable in annotations and when branches.
 * DETAIL_IMAGE_NEW keeps its {id} placeholder, so it equals the template, not a resolved path: id
 * 42 yields detail-image-gallery/42. POST_IMAGE holds only the last segment of postImage's
 * absolute URL.
 */
const val DETAIL_IMAGE_NEW = "detail-image-gallery/{id}"
/**
 * DETAIL_IMAGE matches getDetailPhoto's path, and DETAIL_IMAGE_NEW matches getDetailImage's.
 */
const val DETAIL_IMAGE = "image/{id}"
const val LIKE_IMAGE = "like/images/{id}"

const val DETAIL_VIDEO = "video/{id}"
const val DETAIL_VIDEO_NEW = "detail-video-gallery/{id}"
const val LIKE_VIDEO = "like/videos/{id}"
const val LIKE_NEWS = "like/news/{id}"
const val LIKE_PRODUCTS = "like/products/{id}"

/**
 * Like POST_IMAGE and POST_AUDIO, this is only the final segment of an absolute upload URL, so it
 * never equals the full URL used by postVideo.
 */
const val POST_VIDEO = "upload-video-content"

/**
 * POST_NEWS is a prefix of EDIT_NEWS, so a startsWith test on it also matches resolved edit paths
 * such as content/save/9.
 */
const val POST_NEWS = "content/save"
const val NEWS_BY_CATEGORY = "categories/{id}/news"
const val DETAIL_VIDEO_V2 = "detail-video-gallery-v2/{id}"
/**
 * TIMELINE_VIDEO is the shared path of getTimeLineVideo and getTimeLineVideoWithId.
 */
const val TIMELINE_VIDEO = "videos"

const val EDIT_NEWS = "content/save/{id}"
const val DELETE_NEWS = "content/delete/{id}"

/**
 * The bare news string also appears inside GET_NEWS_DETAIL, GET_PERSONAL_NEWS, GET_BUSINESS_NEWS
 * and NEWS, so only an exact comparison tells it apart from them.
 */
const val GET_NEWS = "news"
const val GET_NEWS_DETAIL = "news/{id}"
const val GET_PERSONAL_NEWS = "personal-news"
/**
 * GET_PERSONAL_NEWS_DETAIL is GET_NEWS_DETAIL followed by /personal.
 */
const val GET_PERSONAL_NEWS_DETAIL = "news/{id}/personal"
const val GET_BUSINESS_NEWS = "business-news"


/** check phone */
const val VERIFY_PHONE = "verify-mobile"
const val CHECK_EMAIL = "email-exist"
const val SEND_OTP_UPDATE_MOBILE = "me/send-otp-update-mobile"
const val CHECK_PHONE_EXIST = "check-phone-exist"
const val VERIFY_OTP_UPDATE_MOBILE = "me/verify-otp-update-mobile"
const val VERIFY_OTP_EMAIL = "verify-email"
/**
 * UPLOAD_AVATAR_LOGO, like UPLOAD_BANNER_COVER below, is the last segment of a registration upload
 * URL.
 */
const val UPLOAD_AVATAR_LOGO = "upload-avatar-logo-image"

const val UPDATE_PROFILE = "me/update-profile"

/**
 * Các Category
 */
const val CATEGORY_HOME = "categories/categories-products/level1"
const val CATEGORY_SHOP = "shop/list-store-categories"
const val CATEGORY_COUPON_MARKET = "categories/categories-coupons"
/**
 * CATEGORY_PRODUCT is a prefix of CATEGORY_HOME, which adds /level1.
 */
const val CATEGORY_PRODUCT = "categories/categories-products"
const val CATEGORY_NEWS = "categories/categories-news"
const val FILTER_CATEGORIES = "categories/filter-categories"

/**
 * CATEGORY_CHILDREN is a prefix of CATEGORY_CHILDREN_PRODUCT and holds the same string as
 * CHILDREN_CATEGORY_MARKET further down.
 */
const val CATEGORY_CHILDREN = "categories/{id}/children"
const val CATEGORY_CHILDREN_PRODUCT = "categories/{id}/children/product-exist"
const val CATEGORY_DEFAULT = "categories/default"
/**
 * CATEGORY_ME is the path of both getCategoryMe and addCategoryHome, and DELETE_CATEGORY adds the
 * {id} segment.
 */
const val CATEGORY_ME = "me/categories"

const val MARKET_PRODUCT = "market-product"
const val MARKET_COUPON = "market-coupon"

const val CATEGORY_LINKS = "category-links"
const val ALL_CATEGORIES = "group-category-links"

/**
 * GET_CONTENT_BY_TAB has two placeholders, so both user_id and tab_id must be substituted before
 * it can match a real path.
 */
const val GET_CONTENT_BY_TAB = "user/{user_id}/content-by-tab/{tab_id}"
const val UPLOAD_BANNER_COVER = "upload-banner-cover-image"
const val MARKET_PRODUCT_CATEGORIES = "market-items/{id}"

const val GET_USER_NEWS = "user/{id}/news"
const val GET_USER_NEWS_BY_TIME = "user/{id}/news-order-by-time"
const val GET_YEAR_NEWS = "user/{id}/years-of-contents"
const val GET_PRODUCT_DETAIL = "products/{id}"
const val SEARCH_PRODUCT = "products/choose-tag"

const val GET_PERSONAL_LINKS = "user/{id}/personal-links"
const val GET_PERSONAL_LINKS_WITH_CATEGORY = "user/{id}/personal-category-links"
const val GET_SHOP_LINKS_WITH_CATEGORY = "user/{id}/shop-category-links"
const val GET_SHOP_LINKS = "user/{id}/shop-links"
const val CREATE_LINKS = "link/lib/add"
const val GET_ALL_LINKS = "all-links-new"
const val GET_ALL_LINKS_WITH_CATEGORY = "category-all-links-new"
/**
 * The two PERSONAL_COLLECTION_LINKS values differ only by a trailing slash, so the plain one is a
 * prefix of the category one, and the shop pair below has the same relation.
 */
const val PERSONAL_COLLECTION_LINKS_WITH_CATEGORY = "user/{id}/personal-collections-of-links/"
const val PERSONAL_COLLECTION_LINKS = "user/{id}/personal-collections-of-links"
const val SHOP_COLLECTION_LINKS_WITH_CATEGORY = "user/{id}/shop-collections-of-links/"
const val SHOP_COLLECTION_LINKS = "user/{id}/shop-collections-of-links"
const val COLLECTIONS_LINKS = "me/link-collections"

const val GET_PERSONAL_LIST_IMAGE = "user/{id}/pictures"
const val GET_PERSONAL_LIST_VIDEO = "user/{id}/videos-v2"
const val GET_SHOP_LIST_IMAGE = "user/{id}/shop/pictures"
const val GET_SHOP_LIST_VIDEO = "user/{id}/shop/videos-v2"
const val GET_SHOP_LIST_LINK = "user/{id}/shop/links"
const val GET_SHOP_NEWS = "user/{id}/shop/news"
const val GET_SHOP_NEWS_COMMUNITY = "user/{user_id}/community"
const val GET_SHOP_NEWS_AFFILIATE_MARKETING = "user/{user_id}/marketing"
const val GET_LIKE_DETAIL_LINK = "like/link/{type}/{id}"

/***
 * Notification
 */
const val NOTIFICATION_ME = "me/notifications"
const val NOTIFICATION_READED = "read/notification/{id}"
/**
 * TOTAL_NOTIFICATIONS is the path of getTotalUnreadNotifications, and TOTAL_UNREAD_NOTIFICATIONS
 * is the path of getAllTotalUnreadNotifications.
 */
const val TOTAL_NOTIFICATIONS = "me/total-unread-notifications"
const val TOTAL_UNREAD_NOTIFICATIONS = "me/all-total-unread-notifications"
const val GET_APP_INFO = "get-app-info"

/**
 * Each of these two paths is shared by five methods, so the path alone does not tell which
 * get_only_* section was requested.
 */
const val GET_SHOP_PROFILE = "user/{id}/shop_v2"
const val GET_MY_SHOP_PROFILE = "me/shop_v2"

const val BLOCK_USER_STATUS = "social/user/{id}/change-block-status"

//Invite Like Page Shop
const val LIKE_SHOP = "like-page/{id_shop}"
const val INVITE_LIKE_PAGE = "invite-like-page/{id_shop}"
const val ACTION_INVITE_LIKE_PAGE = "me/notification/action-invite-like-page/{idNotification}"

//FOLLOW
const val FOLLOW_USER = "follow/user/{id}"
/**
 * Once the id is filled, FOLLOW_SHOP is a prefix of PRIORITY_FOLLOW_SHOP: follow/shop/3 versus
 * follow/shop/3/change-priority.
 */
const val FOLLOW_SHOP = "follow/shop/{id}"
const val PRIORITY_FOLLOW_USER = "follow/{id}/change-priority"
const val PRIORITY_FOLLOW_SHOP = "follow/shop/{id}/change-priority"
const val FOLLOWER_TIMELINE_VIDEO = "me/follow-all"

//Search
const val GET_LIST_SEARCH_USER = "social/user/{id}/search/{type}"

//Mutual Friends
const val GET_LIST_MUTUAL_FRIENDS = "me/user/{id}/same-friends"

const val USER_MARITAL = "me/user-marital"
const val USER_DETAIL = "me/user-detail"

const val GET_LIST_SEEN = "story/get-list-seen/{id}"

/**
 * menu colect link
 */
const val GET_ME_BANNER = "user/{userId}/banners"
const val GET_ME_AVATAR = "user/{userId}/avatars"
const val GET_ME_MENU = "user/{userId}/list-menu-content"

/**
 * short cut new
 */
const val GET_SHORT_CUT = "user/{id}/shortcuts"
const val SAVE_SHORTCUT = "link/shortcut/save"
/**
 * DELETE_SHORT_CUT shares the link/shortcut prefix with SAVE_SHORTCUT and adds an {id} segment.
 */
const val DELETE_SHORT_CUT = "link/shortcut/delete/{id}"

const val CHECK_POST_DISCOUNT = "me/product/have-payment"

/**
 * Entertainment Link
 */
const val GET_ENTERTAINMENT_ALL_CATE = "entertainment-link/get-category-by-tree"
const val GET_ENTERTAINMENT_ALL_ATTRIBUTE = "entertainment-link/attribute/get-list-by-tree"
const val GET_ENTERTAINMENT_ADD_LINK = "entertainment-link/add-link"
const val GET_ENTERTAINMENT_DETAIL = "entertainment-link/get-detail-by-id/{id}"
const val GET_ENTERTAINMENT_CATE = "entertainment-link/get-category/{id}"
const val GET_ENTERTAINMENT_LIST = "entertainment-link/get-list-detail/{id}"
const val GET_ENTERTAINMENT_HOME_PAGE = "entertainment-link/home-page"
/**
 * ENTERTAINMENT_UPDATE_LINK and DELETE_ENTERTAINMENT_LINK carry an {id} placeholder that their
 * methods fill from a Long.
 */
const val ENTERTAINMENT_UPDATE_LINK = "entertainment-link/update-user-link/{id}"
const val DELETE_ENTERTAINMENT_LINK = "entertainment-link/delete-user-link/{id}"
const val ENTERTAINMENT_BOOKMARK_LINK = "entertainment-link/bookmark-link-user"
/**
 * ENTERTAINMENT_UPDATE_ADMIN_LINK matches updateAdminLink, which is declared among the friend
 * calls at the top of the interface.
 */
const val ENTERTAINMENT_UPDATE_ADMIN_LINK = "entertainment-link/change-link-user"



/**
 * Advertise API
 */
const val UPLOAD_IMAGE_HEADER = "upload-and-save-image"
/**
 * These two are only the final segments of postImageHeader's and postVideoHeader's absolute URLs.
 */
const val UPLOAD_VIDEO_HEADER = "upload-and-save-video"

const val EDIT_PRODUCT = "me/product/update"

/**
 * UPDATE_SHOP_BANNER is the path of three methods: both updateShopBanner overloads and
 * updateShopBannerNew.
 */
const val UPDATE_SHOP_BANNER = "me/shop/banner/update"

const val DELETE_CATEGORY = "me/categories/{id}"

/**
 * DELETE_LINK and GET_DETAIL_LINK each have two placeholders, type and id.
 */
const val DELETE_LINK = "link/{type}/delete/{id}"
const val GET_DETAIL_LINK = "link/{type}/detail/{id}"
/**
 * SAVE_LINKS stops before the {id} segment that editLinks appends, so it is a prefix of that
 * template.
 */
const val SAVE_LINKS = "link/{type}/save"
const val GET_LATEST_PERSONAL_LINKS = "user/{id}/personal-latest-links"
const val GET_LATEST_SHOP_LINKS = "user/{id}/shop-latest-links"
const val GET_LATEST_ALL = "latest-all-links-new"
const val USER_INFO_ME = "me/user-info"
const val UPDATE_INFO_MARITAL_ME = "me/save-marital"
const val UPDATE_INFO_DETAIL_ME = "me/save-detail"
const val UPDATE_INFO_BASIC_ME = "me/update"

const val DETAIL_COLLECTION_LINKS = "user/{id}/collection-links/{id_collection}"
const val POST_REPORT = "report"


const val SHOP_PRODUCT_CATEGORIES = "shop/category/visit/list"
const val SHOP_CATE = "shop/category/list"
const val SHOP_CATE_DETAIL = "shop/category/{id}"
const val SHOP_CATE_UPDATE = "shop/category/update"

/**
 * DUPICATE_MEDIA_LINK and SHOP_MEDIA_FILES are the tails of dulicateMediaLink's and
 * uploadMediaShop's absolute URLs; SHOP_MEDIA_FILES itself contains a slash.
 */
const val DUPICATE_MEDIA_LINK = "dupicate-custom-link-file-to-tmp"
const val SHOP_MEDIA_FILES = "upload-and-move-file-to-cdn/shop_media_files"

const val UPDATE_ME_BANNER = "me/banner/update"

const val UPDATE_ME_AVATAR = "me/avatar/update"

//Change Password
const val CHANGE_PASSWORD = "change-password"

/**
 * The {type} placeholder sits in the middle segment and is filled from a String.
 */
const val UPDATE_LAST_OPEN = "me/{type}/update-last-open"

const val SET_SHOW_PERSONAL_TAB_STORE = "me/save-storetab"

/**
 * HAVE_PAYMENT is the page-business check, while CHECK_POST_DISCOUNT is the separate me/product
 * check.
 */
const val HAVE_PAYMENT = "page-business/have-payment"
// API Page Business
const val PAGE_BUSINESS = "page-business"
/**
 * PAGE_BUSINESS is a prefix of every page-business path in this file, including NEWS and
 * POSTED_PRODUCT.
 */
const val NEWS = "page-business/news"
const val POSTED_PRODUCT = "page-business/products"

const val ACCEPT_FRIEND = "accept-friend/{id}"
const val REJECT_FRIEND = "reject-friend/{id}"
const val DELETE_FRIEND = "delete-friend/{id}"

//MY_FRIEND
const val DELETE_MY_REQUEST = "delete-request-friend/{id}"
const val GET_MY_REQUEST_TO_FRIEND = "me/friend-requests"
const val GET_FRIENDS_REQUEST_TO_ME = "others/friend-requests"
/**
 * GET_PERSONAL_FRIENDS is the path of both getMyFriend and showListFriendInviteLike.
 */
const val GET_PERSONAL_FRIENDS = "me/friends"
const val GET_USER_FRIENDS = "user/{id}/friends"

const val ADD_FRIEND = "add-friend/{id}"
const val SYNC_CONTACT_CHAT = "user-phone-book"

/**
 * API for app config
 */
const val APP_CONFIG = "app-config"


const val GET_ME_FOLLOWINGS = "me/followings"
const val GET_ME_FOLLOWERS = "me/followers"
const val GET_ME_PRIORITY_FOLLOWINGS = "me/follow/priority-users"
const val GET_USER_FOLLOWINGS = "user/{id}/followings"
const val GET_USER_FOLLOWERS = "user/{id}/followers"

/**
 * LIKE_COLLECTION and LIST_LIKE_COLLECTION share the two collection placeholders under different
 * prefixes.
 */
const val LIKE_COLLECTION = "like/collection/{type_collection}/{id_collection}"
const val LIST_LIKE_COLLECTION = "list-like-collection/{type_collection}/{id_collection}"

const val UPDATE_AVATAR = "me/update-user-avatar"
const val UPDATE_COVER = "me/update-user-cover"

/**
 * GET_TOKEN is a prefix of the VERIFY_EMAIL_FORGOT and VERIFY_PHONE_FORGOT strings, for example
 * get-token-email-reset-pass.
 */
const val GET_TOKEN = "get-token"
const val LOGIN_WITH_SOCIAL = "login-with-sns"

const val REMOVE_JOB = "me/remove-job/{id}"
/**
 * SAVE_JOB lacks the {id} segment of saveJobMe's template, while REMOVE_JOB keeps its {id}.
 */
const val SAVE_JOB = "me/save-job"

const val PROVINCES = "provinces"
const val PROFILE = "me/profile"

/**
 * Api
 */
const val LOGIN = "login"
/**
 * LOGIN is a prefix of LOGIN_SOCIAL and of LOGIN_WITH_SOCIAL's login-with-sns, so a
 * startsWith(LOGIN) test matches all three.
 */
const val LOGIN_SOCIAL = "login-social"
const val LOGOUT = "logout"
const val REGISTER = "register"
/**
 * REGISTER is likewise a prefix of REGISTER_SOCIAL.
 */
const val REGISTER_SOCIAL = "register-social"
const val CHECK_SOCIAL = "check-social"

const val GET_USER_DETAIL = "user/{id}/view"
const val GET_USER_DETAIL_V2 = "user/{id}/view-v2"
/**
 * GET_PERSONAL_DETAIL and GET_MY_DETAIL hold the same string, so a comparison against one also
 * matches the other.
 */
const val GET_PERSONAL_DETAIL = "me/view"
const val GET_MY_DETAIL = "me/view"
const val USER_SHOP_CATE = "user-shop/category/list"
const val USER_SHOP_CATE_DETAIL = "user-shop/category/{id}"
const val USER_SHOP_PRODUCTS = "user-shop/product"

//Pending check Product Branch
const val BRANCH_PENDING_NEWS = "page-business/list-news-branch"
const val PENDING_CHECK_PRODUCTS = "page-business/list-product-branch"

//Business Shop Detail
const val BRANCH_NEWS = "page-business/list-news"
const val BRANCH_PRODUCTS = "page-business/list-products"
const val GET_USER_SHOP = "page-business/info-user"

//Branch
const val ADD_BRANCH = "page-business/add-branch"
/**
 * CHECK_CREATE_BRANCH is a prefix of CHECK_COLLABORATOR's check-branch-ctv.
 */
const val CHECK_CREATE_BRANCH = "page-business/check-branch"
const val CHECK_COLLABORATOR = "page-business/check-branch-ctv"

const val CONFIG_BRANCH = "page-business/config-branch"
const val GET_CONFIG_BRANCH = "page-business/get-config-branch"
const val UPDATE_SHOW_LIST_BRANCH = "page-business/update-show-list-branch"
const val SHOW_LIST_BRANCH = "page-business/show-list-branch"
const val DELETE_SHOW_LIST_BRANCH = "page-business/delete-show-list-branch"

const val GET_BRANCH_LIST = "page-business/list-branch"
const val CHOOSE_PRODUCT_BRANCH = "page-business/choose-product-branch"

const val UPDATE_STATUS_CONTENT = "page-business/update-status-content"
const val UPDATE_STATUS_PRODUCT = "page-business/update-status-product"
const val UPDATE_STATUS_BRANCH_PRODUCT = "page-business/update-status-send-product"
const val UPDATE_STATUS_SEND_NEWS = "page-business/update-status-send-news"

/**
 * UPDATE_CROP_IMAGE is the tail of updateCrop's absolute URL.
 */
const val UPDATE_CROP_IMAGE = "update-image-crop"

const val POST_STORY = "story/add"
const val REACTION_STORY = "story/reaction/{id}"
/**
 * STORY_GET_LIST is a prefix of STORY_GET_LIST_BUSINESS.
 */
const val STORY_GET_LIST = "story/get-list-summary"
const val STORY_GET_LIST_BUSINESS = "story/get-list-summary-by-shop/{user_id}"
const val GET_STORY_BY_USER = "story/get-by-user"
const val DELETE_STORY_BY_ID = "story/delete-by-id/{id}"

const val EDIT_CUSTOMLINK = "link/content/change/{id}"
/**
 * GET_CUSTOM_LINK is the link-preview path, whose link query carries the address to preview.
 */
const val GET_CUSTOM_LINK = "link-preview"

const val SEEN_STORY = "story/seen/{id}"

const val HIDDEN_NEWS = "permission/content/{content_id}/hidden"
const val UNHIDDEN_NEWS = "permission/content/{content_id}/unhidden"
const val UNFOLLOW_HOME_BY_USER = "permission/user/unfollow-home-by-user"

//Add Product to Page Business
const val ADD_SHOW_LIST_BRANCH = "page-business/add-show-list-branch"
const val ADD_MARKET_PRODUCT = "product-affiliate/add/product/{id}"
const val REMOVE_MARKET_PRODUCT = "product-affiliate/remove/product/{id}"
const val SEND_NEW_BRANCH = "page-business/send-new-branch"
const val LIST_SHOP_ADD_BRANCH = "page-business/list-shop-add-branch"
const val CHOOSE_CONTENT_BRANCH = "page-business/choose-content-branch"
const val REMOVE_CONTENT_BRANCH = "page-business/remove-content-branch"
const val SEND_PRODUCT_BRANCH = "page-business/send-product-branch"
const val REMOVE_PRODUCTS = "page-business/remove-product-branch"

/**
 * POST_AUDIO is the tail of postAudio's absolute URL.
 */
const val POST_AUDIO = "upload-audio-content"

const val GEO = "geo"

const val DISTRICTS = "districts"

const val GET_REPORT_CATEGORY = "list-report/{report_type}"

const val CREATE_COLLECTION_LINK = "link/collection/save"

const val GET_LIST_PHONE_BOOK = "list-phone-book"

const val GET_PERSONAL_LIST_LINK = "user/{id}/links"
const val GET_PRODUCT_COUPON = "user/{id}/shop/products"

const val LIST_MANAGER = "manager-page/list-manager"
const val REPLY_INVITE = "manager-page/reply-invite/{invite_id}"
const val REMOVE_INVITE_MANAGER = "manager-page/remove-invite/{invite_id}"
const val IS_INVITE_MANAGER = "manager-page/is-invite/{sender_id}"
const val GET_LIST_USER_MANAGER = "manager-page/list-user-manager"
const val ADD_LIST_MANAGER = "manager-page/add-list-manager/{user_id}"
const val GET_PERMISSION_MANAGER = "manager-page/list-permission-of-user"
const val GET_ME_BLOCK_LIST = "me/social/user-blocks"
/**
 * MOD_LIKE keeps the hyphenated {news-id} placeholder used by modLike.
 */
const val MOD_LIKE = "mod-like/news/{news-id}"
const val IS_MOD_LIKE = "is-mod-like"
/**
 * Each of these two paths is shared by two methods whose requests are identical and whose reply
 * envelopes differ.
 */
const val UPDATE_SHOP_AVATAR = "me/shop/logo/update"
const val UPDATE_SHOP_BACKGROUND = "me/shop/background/update"

const val LIST_MUSIC = "content-music"
const val LIST_ICON = "content-icons"

/**
 * CHANGE_PASSWORD is a prefix of CHANGE_PASSWORD_FORGOT, RESET_PASS_MOBILE and RESET_PASS_EMAIL.
 */
const val CHANGE_PASSWORD_FORGOT = "change-password-forgot"

const val GET_SHOP_STORE = "user/{id}/shop/store"  // lấy danh sách của hàng

const val GET_SHOP_AVATAR = "shop/{shop_id}/logos"
const val GET_SHOP_BANNER = "shop/{shop_id}/banners"
const val GET_SHOP_BACKGROUND = "shop/{shop_id}/backgrounds"

const val GENERATE_OTP_FORGOT_PASSWORD = "send-otp-forgot-password"
const val VERIFY_OTP_FORGOT_PASSWORD = "verify-otp-forgot-password"

const val VERIFY_EMAIL_FORGOT = "get-token-email-reset-pass"
const val VERIFY_PHONE_FORGOT = "get-token-mobile-reset-pass"
const val GET_ACCOUNT_FORGOT_PASSWORD = "get-account-forgot-password"

const val VERIFY_SMS = "verify-sms"

// đường dẫn của Solnoria Market
const val CHILDREN_CATEGORY_MARKET = "categories/{id}/children"

const val RESET_PASS_MOBILE = "change-password-mobile-reset"
const val RESET_PASS_EMAIL = "change-password-email-reset"

/**
 * UPDATE_SHOP_LOGO is me/shop-logo, a different path from UPDATE_SHOP_AVATAR's
 * me/shop/logo/update.
 */
const val UPDATE_SHOP_LOGO = "me/shop-logo"

const val POST_PRODUCT = "me/product/create"

/**
 * The {userId} placeholder is filled from checkUserCanUsePackage's id parameter.
 */
const val USER_USE_PACKAGE = "user-use-package/{userId}"
