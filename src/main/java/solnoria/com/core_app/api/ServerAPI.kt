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

    /**
     * Form-encoded, so user_id goes in the request body rather than the URL.
     */
    @POST("permission/user/unfollow-home-by-user")
    @FormUrlEncoded
    fun unfollowHomeByUser(
        @Field("user_id") userID: Int
    ):Flowable<Response<BaseResponse<Any>>>

    /**
     * Paging here is keyed by last_updated_at rather than a page number, and the string is sent
     * exactly as given. The list comes wrapped in BaseLoadNext.
     */
    @GET("me/notifications")
    fun getNotifications(
        @Query("last_updated_at") lastUpdate: String,
        @Query("type") type: String) : Flowable<Response<BaseResponse<BaseLoadNext<List<NotificationItem>>>>>

    @POST("read/notification/{id}")
    fun readNotifications(@Path("id") notiId:Int) : Flowable<Response<BaseResponse<Any>>>

    @POST("me/save-storetab")
    @FormUrlEncoded
    fun setShowPersonalTabStore(@Field("show_storetab") isShow: Int): Flowable<Response<BaseResponse<Any>>>

    @GET("me/total-unread-notifications")
    fun getTotalUnreadNotifications(): Flowable<Response<BaseResponse<UnreadNotification>>>

    @GET("me/all-total-unread-notifications")
    fun getAllTotalUnreadNotifications(): Flowable<Response<BaseResponse<Int>>>

    @POST("me/{type}/update-last-open")
    fun updateLastOpenNotification(@Path("type") type:String): Flowable<Response<BaseResponse<Any>>>

    @GET("others/friend-requests")
    fun getFriendsRequestToMe(@Query("page") page: Int): Flowable<Response<BaseResponse<ListFriendsReponse>>>
    @GET("me/friend-requests")
    fun getMyRequestToFriends(@Query("page") page: Int): Flowable<Response<BaseResponse<ListFriendsReponse>>>
    @GET("me/social/user-blocks")
    fun getBlockList(@Query("page") page: Int): Flowable<Response<BaseResponse<ListFriendsReponse>>>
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
     * per_page defaults to 10 and is always sent. The reply uses BasePagingResponse instead of
     * BaseResponse, so paging details are read from that wrapper.
     */
    @GET("list-phone-book")
    fun getListPhoneBook(@Query("page") page: Int,
                         @Query("per_page") per_page: Int = 10): Flowable<Response<BasePagingResponse<List<FriendsData>>>>
    @POST("user-phone-book")
    fun syncContactChat(@Body request: SyncContactRequest): Flowable<Response<BaseResponse<Any>>>
    @POST("social/user/{id}/change-block-status")
    fun blockUser(@Path("id") userId: Int): Flowable<Response<BaseResponse<Any>>>
    @POST("entertainment-link/change-link-user")
    fun updateAdminLink(@Body request: UpdateAdminLinkRequest): Flowable<Response<BaseResponse<Data>>>
    // end --- follow/send request/friend request

    // start- News
    @GET("news/{id}")
    fun getNewsDetail(@Path("id") id: Int): Flowable<Response<BaseResponse<NewsItem>>>

    @GET("news/{id}/personal")
    fun getPersonalNewsDetail(@Path("id") id: Int): Flowable<Response<BaseResponse<NewsItem>>>

    @POST("content/save/{id}")
    fun editNews(
        @Path("id") id: Int,
        @Body request: PostNewsRequest
    ): Flowable<Response<BaseResponse<NewsItem>>>

    @POST("content/save")
    fun postNews(@Body request: PostNewsRequest): Flowable<Response<BaseResponse<NewsItem>>>

    @GET("page-business/news")
    fun getNews(
        @Query("user_id") userId: Long,
        @Query("type") type: String
    ): Flowable<Response<BaseResponse<UserNews>>>

    @GET("page-business/list-news-branch")
    fun getBranchPendingNews(
        @Query("user_id") userId: Long, ): Flowable<Response<BaseResponse<UserNews>>>

    /**
     * title, branch and cate default to null and are then omitted, so only the filters the caller
     * sets are sent. user_id, type and page are always sent.
     */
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
     * This overload shares page-business/news with getNews(userId, type) and adds title, cate and
     * page. A null cateId drops the cate parameter.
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
     * Despite the shared name, this overload calls business-news. Kotlin chooses between the two
     * by argument list. limit defaults to 10 and is always sent.
     */
    @GET("business-news")
    fun getBusinessNews(
        @Query("category_id") categoryID: Int?,
        @Query("page") page: Int,
        @Query("date") datePage: Long,
        @Query("limit") limit: Int = 10
    ): Flowable<Response<BaseResponse<News>>>

    @GET("personal-news")
    fun getPersonalNews(
        @Query("category_id") categoryID: Int?,
        @Query("page") page: Int,
        @Query("date") datePage: Long,
        @Query("limit") limit: Int = 10
    ): Flowable<Response<BaseResponse<News>>>

    /**
     * A null categoryID omits category_id, while page and date are always sent.
     */
    @GET("news")
    fun getNewsByCategory(
        @Query("category_id") categoryID: Int?,
        @Query("page") page: Int,
        @Query("date") datePage: Long
    ): Flowable<Response<BaseResponse<News>>>

    /**
     * This shares the news endpoint with getNewsByCategory but filters by content_id instead of
     * category_id. limit is always sent, as 10 unless overridden.
     */
    @GET("news")
    fun getNews(
        @Query("content_id") newsID: Long,
        @Query("page") page: Int,
        @Query("date") datePage: Long,
        @Query("limit") limit: Int = 10
    ): Flowable<Response<BaseResponse<News>>>

    @GET("permission/content/{content_id}/hidden")
    fun hiddenNews(@Path("content_id") id: Int): Flowable<Response<BaseResponse<Any>>>

    @GET("permission/content/{content_id}/unhidden")
    fun unhiddenNews(@Path("content_id") id: Int): Flowable<Response<BaseResponse<Any>>>


    @GET("mod-like/news/{news-id}")
    fun modLike(@Path("news-id") newsId: Int, @Query("number_like") numLike: Int): Flowable<Response<BaseResponse<Any>>>

    @GET("is-mod-like")
    fun isModLike(): Flowable<Response<BaseResponse<Any>>>

    @GET("like/videos/{id}")
    fun likeVideos(@Path("id") videoID: Int): Flowable<Response<BaseResponse<Any>>>
    @GET("like/news/{id}")
    fun likeNews(@Path("id") newsID: Int): Flowable<Response<BaseResponse<Any>>>
    @GET("like/products/{id}")
    fun likeProducts(@Path("id") productID: Long): Flowable<Response<BaseResponse<Any>>>
    @GET("like/images/{id}")
    fun likeImages(@Path("id") imageID: Int): Flowable<Response<BaseResponse<Any>>>
    /**
     * Path values are URL-encoded. A type or id containing '/' is therefore sent as one escaped
     * segment rather than as extra path levels.
     */
    @GET("like/collection/{type_collection}/{id_collection}")
    fun likeCollection(@Path("type_collection") type: String,@Path("id_collection") collectionID: String): Flowable<Response<BaseResponse<Any>>>
    @GET("list-like-collection/{type_collection}/{id_collection}")
    fun likeListCollections(@Path("type_collection") type: String,@Path("id_collection") collectionID: String): Flowable<Response<BaseResponse<Any>>>


    @Streaming
    @GET
    fun downloadFile(@Url url: String):  Flowable<Response<ResponseBody>>

    @POST("report")
    fun postReport(@Body request: ReportRequest): Flowable<Response<BaseResponse<Any>>>

    @GET("list-report/{report_type}")
    fun getReportCategory(@Path("report_type") reportType: String): Flowable<Response<BaseResponse<List<ReportCategory>>>>

    /**
     * Retrofit throws if newsId is null because it fills a path segment. userId, a query value, is
     * simply omitted when null.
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
     * Retrofit refuses a null path value, so userID must be set before the call despite its
     * nullable type.
     */
    @GET("user/{user_id}/content-by-tab/{tab_id}")
    fun getContentByTab(
        @Path("user_id") userID: Long?,
        @Path("tab_id") tabId: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int = 10
    ): Flowable<Response<BaseResponse<News>>>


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

    @POST("follow/{id}/change-priority")
    fun priorityFollowUser(@Path("id") pageID: Int): Flowable<Response<BaseResponse<Any>>>

    @POST("follow/shop/{id}/change-priority")
    fun priorityFollowShop(@Path("id") shopID: Int): Flowable<Response<BaseResponse<Any>>>

    // start with Details
    @GET("user/{id}/view")
    fun getUserDetail(@Path("id") userID: Long): Flowable<Response<BaseResponse<PersonalDetailData>>>

    /**
     * Every flag defaults to 0 and is sent on each call, even when the caller sets none of them.
     * Callers only override the flags they need.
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
     * All of the user/{id}/shop_v2 calls hit one endpoint and differ only in which get_only_* flag
     * they send. Each flag is paired with its own response type, which is why there is one method
     * per flag rather than one method with several flags. A null flag is omitted from the query.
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
     * shop_category_id, only_category and only_coupon are omitted when null. Every other filter,
     * including the price range and page, is always sent.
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
     * This is the same per-flag split as the user/{id}/shop_v2 calls, but for the signed-in user's
     * own shop, so no id is passed.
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
     * Both this and getMyDetail call me/view and parse the same type.
     */
    @GET("me/view")
    fun getPersonalDetail(): Flowable<Response<BaseResponse<PersonalDetailData>>>

    @GET("me/view")
    fun getMyDetail(): Flowable<Response<BaseResponse<PersonalDetailData>>>

    @GET("detail-image-gallery/{id}")
    fun getDetailImage(
        @Path("id") id: Int,
        @Query("grid") type: Int,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<DetailPhoto>>>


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
     * per_page, as 10 unless overridden, and name are always sent. groupId and type_social are
     * omitted when null.
     */
    @GET("me/friends")
    fun getMyFriend(
        @Query("page") page: Int,
        @Query("social_group_id") groupId: Int?,
        @Query("name") key: String,
        @Query("per_page") per_page: Int = 10,
        @Query("type") type_social: String? = null
    ):Flowable<Response<BaseResponse<ListFriendsReponse>>>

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
     * only_category and only_coupon default to null and are then left off. have_product is always
     * sent.
     */
    @GET("user-shop/category/list")
    fun getUserShopCategories(
        @Query("user_id") userId: Long,
        @Query("have_product") haveProduct : Int,
        @Query("only_category") onlyCategory: Int? = null,
        @Query("only_coupon") onlyCoupon: Int? = null
    ): Flowable<Response<BaseResponse<AllShopCategory<ShopCateDetail>>>>

    @GET("user-shop/category/{id}")
    fun getUserShopCategoryDetail(
        @Path("id") id: Int,
        @Query("only_self") onlySelf : Int?
    ): Flowable<Response<BaseResponse<ShopCateDetail>>>

    @GET("shop/category/{id}")
    fun getShopCategoryDetail(@Path("id") id: Int): Flowable<Response<BaseResponse<ShopCateDetail>>>

    @POST("shop/category/update")
    fun updateShopCate(@Body data: ShopCateUpdate): Flowable<Response<BaseResponse<ShopCateDetail>>>

    @GET("shop/{shop_id}/banners")
    fun getShopBanner(@Path("shop_id") shopId: Int): Flowable<Response<BaseResponse<List<ShopBanner>>>>

    @GET("shop/{shop_id}/logos")
    fun getShopAvatar(@Path("shop_id") shopId: Int): Flowable<Response<BaseResponse<List<MediaHeader>>>>

    @GET("shop/{shop_id}/backgrounds")
    fun getShopBackground(@Path("shop_id") shopId: Int): Flowable<Response<BaseResponse<List<MediaHeader>>>>

    /**
     * content_id defaults to 0 and limit to 10, and both are always sent.
     */
    @GET("user/{id}/shop/news")
    fun getShopNews(
        @Path("id") id: Long,
        @Query("page") page: Int,
        @Query("content_id") content_id: Long = 0,
        @Query("limit") limit: Int = 10
    ): Flowable<Response<BaseResponse<News>>>

    @GET("user/{id}/shop/pictures")
    fun getShopListImage(@Path("id") id: Long, @Query("page") page: Int): Flowable<Response<BaseResponse<ShopListImage>>>

    @GET("user/{id}/shop/links")
    fun getShopListLinks(@Path("id") id: Long, @Query("page") page: Int): Flowable<Response<BaseResponse<ShopListLinkData>>>

    @GET("user/{id}/shop/videos-v2")
    fun getShopListVideos(@Path("id") id: Long, @Query("page") page: Int): Flowable<Response<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>>

    /**
     * Retrofit throws for a null path value. The id must therefore be non-null when the call is
     * built, even though the type allows null.
     */
    @GET("user/{id}/shop-links")
    fun getShopLinks(@Path("id") id: Long?): Flowable<Response<BaseResponse<List<SectionLinks>>>>

    /**
     * Paging here uses last_created_at rather than a page number, and the category is chosen by
     * category_id. A null id is refused by Retrofit for a path value, so it must be set before the
     * call.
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
     * This is cursor paging across all links by last_created_at, with no user in the path.
     */
    @GET("latest-all-links-new")
    fun getLatestAll(@Query("last_created_at") lastCreatedAt: String): Flowable<Response<BaseResponse<LinksRelationshipCategory>>>

    /**
     * Paging here is keyed by last_id instead of a page number.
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
     * Both a path id and a last_created_at cursor are required; the cursor is always sent.
     */
    @GET("user/{id}/collection-links/{id_collection}")
    fun getDetailCollectionLinks(
        @Path("id") id: Long?,
        @Path("id_collection") collectionId: Int,
        @Query("last_created_at") lastCreatedAt: String
    ): Flowable<Response<BaseResponse<DetailCollectionResponse>>>

    /**
     * The trailing slash is sent as part of the path, so this is a different URL from
     * getPersonalCollectionLinks. The category is selected with cate_id, and paging is keyed by
     * last_id.
     */
    @GET("user/{id}/personal-collections-of-links/")
    fun getPersonalCollectionLinksCategory(
        @Path("id") id: Long?,
        @Query("cate_id") cateId: Int,
        @Query("last_id") lastId: String,
    ): Flowable<Response<BaseResponse<BaseLoadNext<List<CollectionLink>>>>>

    /**
     * As with the personal variant, the trailing slash is part of the path sent.
     */
    @GET("user/{id}/shop-collections-of-links/")
    fun getShopCollectionLinksCategory(
        @Path("id") id: Long?,
        @Query("cate_id") cateId: Int,
        @Query("last_id") lastId: String,
    ): Flowable<Response<BaseResponse<BaseLoadNext<List<CollectionLink>>>>>

    @GET("shop/list-store-categories")
    fun getCategoryShop(): Flowable<Response<BaseResponse<List<Topic>>>>

    @GET("me/link-collections")
    fun getCollectionsLinks(): Flowable<Response<BaseResponse<List<CollectionLink>>>>

    @GET("categories/{id}/children")
    fun getChildrenCategoryMarket(@Path("id") id: Int?): Flowable<Response<BaseResponse<List<Topic>>>>

    @GET("categories/{id}/children")
    fun getCategoryChildren(@Path("id") id: Int): Flowable<Response<BaseResponse<List<Topic>>>>

    @GET("categories/{id}/children/product-exist")
    fun getChildrenCategory(@Path("id") id: Int): Flowable<Response<BaseResponse<List<Topic>>>>

    @GET("categories/categories-coupons")
    fun getCategoryCoupon(): Flowable<Response<BaseResponse<List<Topic>>>>

    @POST("me/product/have-payment")
    fun checkPostDiscount(): Flowable<Response<BaseResponse<Any>>>

    @GET("user/{id}/shortcuts")
    fun getShortCut(@Path("id") id: Long?): Flowable<Response<BaseResponse<List<ShortCut>>>>

    @POST("link/shortcut/save")
    fun saveShortCut(@Body parts: MultipartBody): Flowable<Response<BaseResponse<Any>>>

    @DELETE("link/shortcut/delete/{id}")
    fun deleteShortCut(@Path("id") id: Int?): Flowable<Response<BaseResponse<Any>>>

    //links
    @GET("group-category-links")
    fun getAllCategories(): Flowable<Response<BaseResponse<List<CategoryLink>>>>

    @GET("all-links-new")
    fun getAllLinks(
        @Query("current_category") currentCategoryId: Int,
        @Query("latest") latest: Int
    ): Flowable<Response<BaseResponse<SectionLinks>>>

    /**
     * Paging is by last_created_at within the category given as cate_id.
     */
    @GET("category-all-links-new")
    fun getAllLinksCategory(
        @Query("cate_id") categoryId: Int,
        @Query("last_created_at") lastCreatedAt: String
    ): Flowable<Response<BaseResponse<LinksRelationshipCategory>>>

    @POST("link/collection/save")
    fun createCollectionLink(@Body parts: MultipartBody): Flowable<Response<BaseResponse<CollectionLink>>>

    /**
     * collectionLinkId is a path value, so Retrofit throws if it is null. The multipart body is
     * sent unchanged.
     */
    @POST("link/collection/save/{id}")
    fun editCollectionLink(@Path("id") collectionLinkId: Int?,@Body parts: MultipartBody): Flowable<Response<BaseResponse<CollectionLink>>>

    @GET("like/link/{type}/{id}")
    fun setLikeLink(
        @Path("id") id: Long,
        @Path("type") type: String
    ): Flowable<Response<BaseResponse<Any>>>

    @POST("entertainment-link/bookmark-link-user")
    @FormUrlEncoded
    fun bookmarkLink(
        @Field("id") id: Int
    ): Flowable<Response<BaseResponse<Data>>>

    @POST("link/lib/add")
    fun createLinks(@Body parts: MultipartBody): Flowable<Response<BaseResponse<CustomLink>>>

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

    @GET("link-preview")
    fun getCustomLink(
        @Query("link") url: String
    ): Flowable<Response<BaseResponse<CustomLink>>>

    @GET("product-affiliate/add/product/{id}")
    fun addMarketProduct(@Path("id") productID: Int?): Flowable<Response<BaseResponse<Any>>>

    @GET("product-affiliate/remove/product/{id}")
    fun removeMarketProduct(@Path("id") productID: Int?): Flowable<Response<BaseResponse<Any>>>

    @POST("me/save-job/{id}")
    fun saveJobMe(
        @Path("id") jobId: Int?,
        @Body parts: MultipartBody
    ): Flowable<Response<BaseResponse<Any>>>

    @DELETE("me/remove-job/{id}")
    fun removeJobMe(@Path("id") jobId: Int?): Flowable<Response<BaseResponse<Any>>>

    @POST("page-business/choose-product-branch")
    fun chooseProductBranch(@Body request: ProductsRequest): Flowable<Response<BaseResponse<Any>>>

    @POST("page-business/add-branch")
    fun addBranch(@Body request: AddBranchRequest): Flowable<Response<BaseResponse<CreatingBranchResponse>>>

    @POST("page-business/config-branch")
    fun configBranch(@Body configBranchRequest: ConfigBranchRequest): Flowable<Response<BaseResponse<Any>>>

    /**
     * The page query is filled from criteria, and the other three filters are always sent.
     */
    @GET("page-business/products")
    fun getPostedProducts(
        @Query("user_id") userId: Long,
        @Query("pro_type") proType: Int,
        @Query("type") type: String,
        @Query("page") criteria: Int
    ): Flowable<Response<BaseResponse<ProductResponse>>>

    @GET("page-business/list-products")
    fun getBranchProducts(
        @Query("user_id") userId: Long,
        @Query("pro_type") proType: Int,
        @Query("type") type: String
    ): Flowable<Response<BaseResponse<ProductResponse>>>

    @GET("page-business/list-product-branch")
    fun getPendingCheckProducts(
        @Query("user_id") userId: Long,
        @Query("pro_type") proType: Int
    ): Flowable<Response<BaseResponse<ProductResponse>>>

    @GET("image/{id}")
    fun getDetailPhoto(@Path("id") id: Int): Flowable<Response<BaseResponse<DetailVideoPhoto>>>

    @GET("video/{id}")
    fun getDetailVideo(@Path("id") id: Int): Flowable<Response<BaseResponse<DetailVideoPhoto>>>

    //category
    @GET("me/categories")
    fun getCategoryMe(): Flowable<Response<BaseResponse<List<Topic>>>>

    @FormUrlEncoded
    @POST("me/categories")
    fun addCategoryHome(@Field("category_id") categoryId: Int?): Flowable<Response<BaseResponse<Any>>>

    @DELETE("me/categories/{id}")
    fun removeCategory(@Path("id") id: Int?): Flowable<Response<BaseResponse<Any>>>

    /**
     * A null cate_id is omitted, while is_pagination defaults to 0 and is always sent.
     */
    @GET("categories/filter-categories")
    fun filterCategories(
        @Query("mode") mode: Int, @Query("type") type: Int,
        @Query("user_id") userId: Int, @Query("cate_id") cate_id: Int? = null,
        @Query("is_pagination") is_pagination: Int = 0
    ): Flowable<Response<BaseResponse<List<Topic>>>>

    @GET("user/{userId}/list-menu-content")
    fun getMeMenu(
        @Path("userId") userId: Int,
        @Query("is_shop") isShop: Int
    ): Flowable<Response<BaseResponse<List<TabInfo>>>>


    @GET("user/{userId}/avatars")
    fun getMeAvatar(@Path("userId") userId: Int): Flowable<Response<BaseResponse<List<MediaHeader>>>>

    @GET("user/{userId}/banners")
    fun getMeBanner(@Path("userId") userId: Int): Flowable<Response<BaseResponse<List<MediaHeader>>>>

    /**
     * This is an absolute URL, so Retrofit sends it to that host rather than the configured base
     * URL. Every other endpoint here written with a full address behaves the same, and changing
     * the base URL does not move any of them.
     */
    @POST("https://optimize.service.example/api/v1/upload-image-content")
    fun postImage(@Body request: MultipartBody): Flowable<Response<BaseResponse<ResourceResponse>>>

    @POST("https://optimize.service.example/api/v1/upload-video-content")
    fun postVideo(@Body request: MultipartBody): Flowable<Response<BaseResponse<ResourceResponse>>>

    @POST("https://optimize.service.example/api/v1/upload-audio-content")
    fun postAudio(@Body request: MultipartBody): Flowable<Response<BaseResponse<ResourceResponse>>>

    /**
     * The JsonObject is sent as the whole request body, so its keys are exactly what the caller
     * put into it.
     */
    @POST("https://optimize.service.example/api/v1/get-upload-temporary-urls")
    fun getAWSUrlUpload(@Body body: JsonObject): Flowable<Response<BaseResponse<UploadAWSUrls>>>

    @GET("categories/categories-news")
    fun getCategoryNews(@Query("name") name: String): Flowable<Response<BaseResponse<List<Topic>>>>

    @GET("categories/categories-products")
    fun getCategoryProduct(@Query("name") name: String): Flowable<Response<BaseResponse<List<Topic>>>>

    @GET("categories/categories-products/level1")
    fun getCategoryHome(): Flowable<Response<BaseResponse<List<Topic>>>>

    @GET("category-links")
    fun getCategoryLinks():Flowable<Response<BaseResponse<List<CategoryLink>>>>

    @GET("page-business/have-payment")
    fun havePayment(@Query("user_id") userId: Int): Flowable<Response<BaseResponse<Any>>>

    @GET("page-business/check-branch")
    fun checkCreatingBranch(): Flowable<Response<BaseResponse<Any>>>

    @GET("categories/default")
    fun getCategoryDefault(): Flowable<Response<BaseResponse<List<Topic>>>>

    @POST("story/add")
    fun postStory(@Body request: StoryRequest): Flowable<Response<BaseResponse<Any>>>

    /**
     * This reads stories but is a POST whose filters travel in a JSON body. The reply is wrapped
     * in BasePagingResponse.
     */
    @POST("story/get-by-user")
    fun getStoryByUser(@Body request: GetStoryByUserRequest): Flowable<Response<BasePagingResponse<List<StoryDetail>>>>

    @POST("page-business/remove-content-branch")
    fun deleteArticle(
        @Body request: DeleteNewsRequest
    ): Flowable<Response<BaseResponse<Any>>>

    @POST("page-business/remove-product-branch")
    fun deleteProducts(@Body request: ProductsRequest): Flowable<Response<BaseResponse<Any>>>

    /**
     * perPage defaults to null and is then left off the query, leaving the page size to the
     * server.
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

    @GET("story/get-list-seen/{id}")
    fun getListSeen(
        @Path("id") storyID: Int,
        @Query("page") page: Int
    ): Flowable<Response<BasePagingResponse<List<ViewerStory>>>>

    @POST("story/reaction/{id}")
    fun reactionStory(
        @Path("id") storyID: Int,
        @Body request: Reaction
    ): Flowable<Response<BaseResponse<Any>>>

    @DELETE("story/delete-by-id/{id}")
    fun deleteStory(@Path("id") storyID: Int): Flowable<Response<BaseResponse<Any>>>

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

    @FormUrlEncoded
    @POST("story/seen/{id}")
    fun seenStory(@Path("id") storyID: Int, @Field("is_personal") isPersonal: Int): Flowable<Response<BaseResponse<Any>>>

    // video
    @GET("videos")
    fun getTimeLineVideo(@QueryMap options: Map<String, String>): Flowable<Response<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>>

    @GET("videos")
    fun getTimeLineVideoWithId(
        @Query("page") page: Int,
        @Query("date") datePage: Long,
        @Query("user_id") userId: Int,
        @Query("shop_id") shopId: Int
    ): Flowable<Response<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>>

    @GET("me/follow-all")
    fun getFollowerTimeLineVideo(
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<BaseLoadNext<List<Follower>>>>>

    @GET("app-config")
    fun appConfig(): Flowable<Response<BaseResponse<AppConfig>>>

    /**
     * The form key sent is exactly use_id.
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

    @POST("invite-like-page/{id_shop}")
    fun inviteLikePage(
        @Path("id_shop") id: Int,
        @Body request: InviteLikePageRequest
    ): Flowable<Response<BaseResponse<Any>>>

    @FormUrlEncoded
    @POST("me/notification/action-invite-like-page/{idNotification}")
    fun updateInviteLikePage(
        @Path("idNotification") idNotification: Long,
        @Field("status") status: Int
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * This calls the same me/friends endpoint as getMyFriend but adds like_page_id and sends no
     * per_page.
     */
    @GET("me/friends")
    fun showListFriendInviteLike(
        @Query("like_page_id") likePageID: Int,
        @Query("name") key: String,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<ListFriendsReponse>>>

    @GET("page-business")
    fun getPageBusiness(): Flowable<Response<BaseResponse<MyPageBusiness>>>

    @POST("me/update-profile")
    fun updateProfileMe(
        @Body body: UpdateProfileRequest,
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * type is omitted when null, while username, mobile and email are always sent as form fields.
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
     * A null type is omitted, while mobile and email are always sent.
     */
    @GET("get-account-forgot-password")
    fun getAccountForgotPassword(
        @Query("type") type: Int?,
        @Query("mobile") mobile: String,
        @Query("email") email: String
    ): Flowable<Response<BaseResponse<List<AccountSearch>>>>

    /**
     * type is omitted when null, and the other four fields are always sent.
     */
    @FormUrlEncoded
    @POST("verify-otp-forgot-password")
    fun verifyOtpForgotPassword(
        @Field("username") username: String,
        @Field("type") type: Int?,
        @Field("mobile") mobile: String,
        @Field("email") email: String,
        @Field("code") code: String,
    ): Flowable<Response<BaseResponse<AccountVerify>>>

    @FormUrlEncoded
    @POST("change-password-forgot")
    fun changePasswordForgot(
        @Field("user_id") user_id: String,
        @Field("password") password: String,
        @Field("code") code: String,
    ): Flowable<Response<BaseResponse<OauthToken>>>

    @GET("manager-page/is-invite/{sender_id}")
    fun isInviteManager(
        @Path("sender_id") sendereId: Long
    ) : Flowable<Response<BaseResponse<PermissionUser>>>

    @POST("manager-page/remove-invite/{invite_id}")
    fun removeInviteManager(
        @Path("invite_id") inviteId: Long
    ) : Flowable<Response<BaseResponse<Any>>>

    /**
     * The status field carries the Int as given.
     */
    @POST("manager-page/reply-invite/{invite_id}")
    @FormUrlEncoded
    fun replyInvite(
        @Path("invite_id") inviteId: Long,
        @Field("status") agree: Int
    ):  Flowable<Response<BaseResponse<Any>>>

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

    @POST("me/update-user-avatar")
    fun updateUserAvatar(@Body parts: MultipartBody): Flowable<Response<BaseResponse<User>>>

    @POST("me/update-user-cover")
    fun updateUserCover(@Body parts: MultipartBody): Flowable<Response<BaseResponse<User>>>

    @GET("districts")
    fun getDistricts() : Flowable<Response<BaseResponse<List<District>>>>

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
     * The path carries the user id and the type query carries filter; both are always sent.
     */
    @GET("user-use-package/{userId}")
    fun checkUserCanUsePackage(@Path("userId") id: Int,@Query("type") filter: String): Flowable<Response<BaseResponse<CheckUsePackageResponse>>>

    /**
     * person_id is omitted when null, while af_id is always sent.
     */
    @GET("user/{id}/shop/store")
    fun getShopStore(
        @Path("id") userId: Long,
        @Query("person_id") personId: Int?,
        @Query("af_id") afID: String
    ): Flowable<Response<BaseResponse<ShopListProduct>>>

    @GET("user/{id}/videos-v2")
    fun getPersonalListVideos(@Path("id") id: Long, @Query("page") criteria: Int): Flowable<Response<BaseResponse<BaseLoadNext<List<TimeLineVideo>>>>>

    @GET("user/{id}/pictures")
    fun getPersonalListImage(@Path("id") id: Long, @Query("page") criteria: Int): Flowable<Response<BaseResponse<ShopListImage>>>

    @GET("user/{id}/links")
    fun getPersonalListLinks(@Path("id") id: Long, @Query("page") criteria: Int): Flowable<Response<BaseResponse<ShopListLinkData>>>

    /**
     * The JSON MediaHeaderRequest body is parsed back into BaseHeaderMediaResponse rather than
     * BaseResponse.
     */
    @POST("me/avatar/update")
    fun updateMeAvatar(
        @Body request: MediaHeaderRequest): Flowable<Response<BaseHeaderMediaResponse<Any>>>

    @POST("me/banner/update")
    fun updateMeBanner(
        @Body request: MediaHeaderRequest): Flowable<Response<BaseHeaderMediaResponse<Any>>>

    /**
     * This is an absolute URL to the media service, uploading a multipart body and parsing a
     * MediaHeaderResponse.
     */
    @POST("https://optimize.service.example/api/v1/upload-and-save-video")
    fun postVideoHeader(@Body request: MultipartBody): Flowable<Response<BaseResponse<MediaHeaderResponse>>>

    @POST("https://optimize.service.example/api/v1/upload-and-save-image")
    fun postImageHeader(@Body request: MultipartBody): Flowable<Response<BaseResponse<MediaHeaderResponse>>>

    @POST("me/shop/background/update")
    fun updateShopBackgroundNew(
        @Body request: MediaHeaderRequest): Flowable<Response<BaseHeaderMediaResponse<Any>>>

    /**
     * This shares me/shop/logo/update with updateShopAvatarNew; the only difference is the wrapper
     * used to parse the reply, BaseResponse versus BaseHeaderMediaResponse. Pick the one whose
     * wrapper the caller reads.
     */
    @POST("me/shop/logo/update")
    fun updateShopAvatar(
        @Body request: MediaHeaderRequest): Flowable<Response<BaseResponse<Any>>>

    @POST("me/shop/logo/update")
    fun updateShopAvatarNew(
        @Body request: MediaHeaderRequest): Flowable<Response<BaseHeaderMediaResponse<Any>>>

    /**
     * This shares me/shop/background/update with updateShopBackgroundNew and differs only in the
     * response wrapper.
     */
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

    @POST("me/shop-logo")
    fun updateShopLogo(@Body parts: MultipartBody): Flowable<Response<BaseResponse<Shop>>>

    /**
     * Three methods post to me/shop/banner/update. Two of them send a MediaHeaderRequest as JSON
     * and differ only in the response wrapper. This one sends a multipart body and parses a Shop,
     * and Kotlin tells it apart by the body type.
     */
    @POST("me/shop/banner/update")
    fun updateShopBanner(@Body parts: MultipartBody): Flowable<Response<BaseResponse<Shop>>>

    @GET("market-product")
    fun getMarketProduct(): Flowable<Response<BaseResponse<MarketProductTab>>>

    @GET("market-coupon")
    fun getMarketCoupon(): Flowable<Response<BaseResponse<MarketProductTab>>>

    /**
     * Retrofit throws for a null path value, so categoryId must be non-null here despite its type.
     * All filter queries are always sent.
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

    @GET("shop/category/visit/list")
    fun getShopProductByCategory(
        @Path("root_id") categoryId: Int?,
        @Query("status") status: Int,
        @Query("order") order: Int,
        @Query("saleoff") saleoff: Int,
        @Query("bansi") bansi: Int,
        @Query("price_from") price_from: Long,
        @Query("price_to") price_to: Long,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<MarketProductCategories>>>

    @POST("https://optimize.service.example/api/v1/dupicate-custom-link-file-to-tmp")
    fun dulicateMediaLink(
        @Body request: MultipartBody
    ): Flowable<Response<BaseResponse<List<ResourceResponse>>>>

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
     * Here the paging object sits inside the data of the normal BaseResponse, unlike
     * getListPhoneBook, where BasePagingResponse is the outer wrapper.
     */
    @GET("user/{id}/shop/products")
    fun getProductCoupon(
        @Path("id") userId: Int,
        @Query("pro_type") proType: Int,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<BasePagingResponse<List<Community>>>>>

    /**
     * af_id and deposit_id are each omitted when null.
     */
    @GET("products/{id}")
    fun getProductDetail(
        @Path("id") id: Long,
        @Query("af_id") afId: String?,
        @Query("deposit_id") depositId: Int?
    ): Flowable<Response<BaseResponse<ProductDetail>>>

    @GET("review/product/{productId}/statistic")
    fun getProductStatistic(@Path("productId") productId: Long): Flowable<Response<BaseResponse<StatisticReview>>>

    @GET("review/product/{productId}")
    fun getReviewProduct(@Path("productId") productId: Long): Flowable<Response<BaseResponse<ReviewProduct>>>

    @GET("review/shop/{shopId}/statistic")
    fun getShopStatistic(@Path("shopId") shopId: Int): Flowable<Response<BaseResponse<StatisticReview>>>

    @POST("me/product/create")
    fun postProduct(@Body request: PostProductRequest): Flowable<Response<BaseResponse<Any>>>

    @POST("me/product/update")
    fun editProduct(@Body request: PostProductRequest): Flowable<Response<BaseResponse<Any>>>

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

    @GET("page-business/list-shop-add-branch")
    fun getShopsAddBranch(
        @Query("search") search: String,
        @Query("page") page : Int,
    ): Flowable<Response<BaseResponse<List<Branch>>>>

    @GET("page-business/get-config-branch")
    fun getConfigBranch(
        @Query("shop_id") shopId: Long,
    ): Flowable<Response<BaseResponse<BranchConfig>>>

    @GET("page-business/check-branch-ctv")
    fun checkCollaborator(@Query("user_id") user_id: Long): Flowable<Response<BaseResponse<Any>>>

    /**
     * type and search are omitted when null, while user_id, show and page are always sent.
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
     * This overload of addBranch posts a BodyAddPage to a different path from the AddBranchRequest
     * version; Kotlin tells them apart by body type.
     */
    @POST("page-business/add-show-list-branch")
    fun addBranch(
        @Body body: BodyAddPage,
    ): Flowable<Response<BaseResponse<Any>>>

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

    @POST("login")
    fun login(
        @Body body: LoginRequest,
    ): Flowable<Response<BaseResponse<OauthToken>>>

    /**
     * Both device fields are form-encoded into the body and are always sent.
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

    @FormUrlEncoded
    @POST("verify-mobile")
    fun verifyPhone(
        @Field("use_phone") use_phone: String
    ): Flowable<Response<BaseResponse<Any>>>

    @FormUrlEncoded
    @POST("verify-sms")
    fun verifySMS(
        @Field("use_phone") use_phone: String,
        @Field("sms_code") sms_code: String
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * The form key sent is use_email. The Kotlin parameter name plays no part in the request; only
     * the annotation value does.
     */
    @FormUrlEncoded
    @POST("email-exist")
    fun checkEmail(
        @Field("use_email") use_phone: String
    ): Flowable<Response<BaseResponse<Any>>>

    @POST("register")
    fun register(
        @Body parts: MultipartBody
    ): Flowable<Response<BaseResponse<Any>>>

    @POST("register-social")
    fun registerSocial(
        @Body parts: MultipartBody
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * This is an absolute URL, so it goes to the media service rather than the base URL, even
     * though it is part of registration.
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
     * The reply parses a Boolean inside BaseResponse.
     */
    @FormUrlEncoded
    @POST("check-social")
    fun checkSocial(
        @Field("provider_id") providerId: String,
        @Field("provider_user_id") providerUserId: String
    ): Flowable<Response<BaseResponse<Boolean>>>

    /**
     * The keys on the wire are use_email and email_code, whatever the Kotlin parameter names say.
     */
    @FormUrlEncoded
    @POST("verify-email")
    fun verifyOTPEmail(
        @Field("use_email") use_phone: String,
        @Field("email_code") sms_code: String
    ): Flowable<Response<BaseResponse<Any>>>

    @FormUrlEncoded
    @POST("change-password")
    fun changePassword(
        @Field("old_password") oldPass: String,
        @Field("password") pass: String,
        @Field("password_confirmation") passConfirm: String
    ): Flowable<Response<BaseResponse<Any>>>

    /**
     * The form key sent is use_email; the parameter name does not reach the request.
     */
    @FormUrlEncoded
    @POST("get-token-email-reset-pass")
    fun verifyForgotEmail(
        @Field("use_email") use_phone: String
    ): Flowable<Response<BaseResponse<Any>>>

    @FormUrlEncoded
    @POST("get-token-mobile-reset-pass")
    fun verifyForgotPhone(
        @Field("use_phone") use_phone: String
    ): Flowable<Response<BaseResponse<Any>>>

    @FormUrlEncoded
    @POST("change-password-mobile-reset")
    fun resetPassPhone(
        @Field("use_phone") use_email: String,
        @Field("password") password: String
    ): Flowable<Response<BaseResponse<Any>>>

    @FormUrlEncoded
    @POST("change-password-email-reset")
    fun resetPassEmail(
        @Field("use_email") use_email: String,
        @Field("password") password: String
    ): Flowable<Response<BaseResponse<Any>>>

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

    @GET("content-icons")
    fun getListIcon():Flowable<Response<BaseResponse<List<String>>>>

    @GET("follow/shop/{id}")
    fun followShop(
        @Path("id") id:Int
    ):Flowable<Response<BaseResponse<Any>>>

    @GET("follow/user/{id}")
    fun followUser(
        @Path("id") id:Int
    ):Flowable<Response<BaseResponse<Any>>>

    @POST("entertainment-link/add-link")
    fun addLink(@Body request: EntertainmentPostAdsRequest): Flowable<Response<BaseResponse<Data>>>

    /**
     * The path id is a Long and the same request type as addLink is reused for the update.
     */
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
     * province_id and district_id are omitted when null. The sort keys are sent with the brackets
     * as part of the query names.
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

    @GET("entertainment-link/get-category-by-tree")
    fun getEntertainmentAllCates(): Flowable<Response<BaseResponse<List<ParentCate>>>>

    @GET("entertainment-link/attribute/get-list-by-tree")
    fun getEntertainmentAllAttribute(): Flowable<Response<BaseResponse<List<Attribute>>>>

    @GET("provinces")
    fun getProvinces(): Flowable<Response<BaseResponse<List<Province>>>>

    @GET("geo")
    fun getGeo(): Flowable<Response<BaseResponse<Geo>>>
}
