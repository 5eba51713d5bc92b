/*
 * Declares the social Retrofit calls: lists of users who liked an item or were tagged in it,
 * friend and shop suggestions and blocking them, highlighted and tracked news, ad news and ad
 * categories, collection membership and invitations, and phone-book contact sync. The annotations
 * spell out their paths as literals that match the constants at the top, so changing an endpoint
 * means editing the literal in the annotation itself. Most calls return
 * Flowable<Response<BaseResponse<...>>>; the suggestions summary and the ad-by-id call decode
 * their own response types instead.
 */
package solnoria.com.core_app.api
import solnoria.com.core_app.api.request.chat.SyncContactRequest
import solnoria.com.core_app.api.response.BaseLoadNext
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.BranchUsersComment
import solnoria.com.core_app.api.response.DetailCollectionResponse
import solnoria.com.core_app.api.response.SuggestionsResponse
import solnoria.com.core_app.data.model.HighlightNews
import solnoria.com.core_app.data.model.News
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.ads_news.AdsLinkWithCategory
import solnoria.com.core_app.data.model.ads_news.AdsLinkWithID
import solnoria.com.core_app.data.model.ads_news.AdsNews
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.data.model.social.FriendDataLike
import solnoria.com.core_app.data.model.suggestions.SuggestFollow
import solnoria.com.core_app.data.model.suggestions.SuggestFriend
import solnoria.com.core_app.data.model.suggestions.SuggestTopic
import com.google.gson.JsonObject
import io.reactivex.Flowable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

const val SUGGESTION_TOPIC_ADS_NEWS = "ads-category-suggestion/get-list"
const val CATEGORY_ADS_NEWS = "get-ads-category"
const val ALL_ADS_NEWS = "ads-get-by-category"
const val ADS_NEWS_BY_CATEGORY = "ads-get-by-category/{category_id}"
const val ADS_NEWS_BY_ID = "ads-get-by-id/{ads_id}"
const val SUGGESTION_TOPIC_HOME = "news-category-suggestion/get-list"
const val LIST_SUGGESTIONS_NEWS = "suggestion/suggestions"
const val LIST_SUGGESTIONS_FRIENDS = "suggestion/{suggest_type}"
const val LIST_SUGGESTIONS_FOLLOWS = "suggestion/list-shop-follow"
/**
 * These two values fit the {suggest_type} segment of LIST_SUGGESTIONS_FRIENDS; for example,
 * "list-friends" gives suggestion/list-friends.
 */
const val TYPE_SUGGESTION_MUTUAL_FRIENDS = "list-mutual-friends"
const val TYPE_SUGGESTION_FRIEND = "list-friends"
const val CHECK_ADDED_FRIEND_FOLLOW = "is-like-follow"
const val SUGGESTION_BLOCK_FRIEND = "suggestion/block-friends"
const val SUGGESTION_BLOCK_SHOP = "suggestion/block-shops"
const val NEWS_TRACK = "me/news-track"
const val SYNC_CONTACT = "user-phone-book-friends"
const val AUTO_ADD_FRIEND_CONTACT = "user/setting-phone-book-friends"
const val LIST_LIKE_CONTENT = "list-like-content/{id}"
const val LIST_LIKE_PAGE_BUSINESS = "list-like-page/{id}"
const val LIST_LIKE_VIDEO = "list-like-video/{id}"
const val LIST_LIKE_PRODUCT = "list-like-product/{id}"
const val LIST_LIKE_IMAGE = "list-like-image/{id}"
const val LIST_LIKE_LINK = "list-like-link/{type}/{id}"
const val LIST_MENTION_USERS = "news/{content_id}/role-tagged-users"
const val LIST_BRANCH_USER_COMMENT = "comment/list-branch-user"
/**
 * The collection paths take the collection id, plus a user id or an action word, as path segments.
 */
const val REQUEST_JOIN_COLLECTION = "collection-general/link/{collection_id}/request-join"
const val ACTION_INVITE_COLLECTION = "collection-general/link/{collection_id}/{action}"
const val INVITE_USER_TO_COLLECTION = "collection-general/link/{collection_id}/invite/{user_id}"
const val DETAIL_MEMBER_COLLECTION = "user/{user_id}/collection-general/link/{collection_id}/links"
const val DELETE_COLLECTION = "collection/link/{collection_id}/delete"
const val QUIT_COLLECTION = "collection-general/link/{collection_id}/quit"
const val USER_JOINED = "collection-general/link/{collection_id}/user-joined"
const val USER_INVITE = "collection-general/link/{collection_id}/user-invited"
const val DELETE_INVITE_COLLECTION = "collection-general/link/{collection_id}/delete-invite/{user_id}"
const val HIGHLIGHT_NEWS = "highlight-news"





interface SocialApi {

    /**
     * Content ids here are Long, while the suggestion and collection calls below take Int ids.
     */
    @GET("news/{content_id}/role-tagged-users")
    fun getListMentionUsers(@Path("content_id") id: Long, @Query("page") page: Int): Flowable<Response<BaseResponse<FriendDataLike>>>

    /**
     * The likers lists share one shape: the id fills the path and the page goes in the query; for
     * example, 42 and page 1 give list-like-product/42?page=1.
     */
    @GET("list-like-product/{id}")
    fun getListLikeProduct(
        @Path("id") id: Long,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<FriendDataLike>>>

    @GET("list-like-content/{id}")
    fun getListLikeContent(
        @Path("id") id: Long,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<FriendDataLike>>>

    @GET("list-like-image/{id}")
    fun getListLikeImage(
        @Path("id") id: Long,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<FriendDataLike>>>

    @GET("list-like-video/{id}")
    fun getListLikeVideo(
        @Path("id") id: Long,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<FriendDataLike>>>

    /**
     * The link variant adds a type segment ahead of the id, as in list-like-link/{type}/{id}.
     */
    @GET("list-like-link/{type}/{id}")
    fun getListLikeLink(
        @Path("type") type: String,
        @Path("id") id: Long,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<FriendDataLike>>>

    //like page
    @GET("list-like-page/{id}")
    fun getListLikePageBusiness(
        @Path("id") id: Long,
        @Query("page") page: Int
    ): Flowable<Response<BaseResponse<FriendDataLike>>>

    //get list account case tong hop
    @GET("suggestion/suggestions")
    fun getSuggestionsNews(
        @Query("is_suggest_friend") suggestFriend: Int = 0,
        @Query("is_suggest_shop") suggestShop: Int = 0,
        @Query("is_suggest_admin_ads") suggestAds: Int = 0
    ): Flowable<Response<SuggestionsResponse>>

    // get list account suggest friend, follow page, group 
    @GET("suggestion/{suggest_type}")
    fun getSuggestsFriend(@Path("suggest_type") suggestType: String, @Query("type") type: String): Flowable<Response<BaseResponse<List<SuggestFriend>>>>

    /**
     * A GET that carries the friend to block in the friend_id query parameter.
     */
    @GET("suggestion/block-friends")
    fun blockSuggestionFriend(@Query("friend_id") friendId: Int): Flowable<Response<BaseResponse<Any>>>

    // block sugest folow
    @GET("suggestion/block-shops")
    fun blockSuggestionShop(@Query("sho_id") shopId: Int): Flowable<Response<BaseResponse<Any>>>

    /**
     * Takes no parameters; the server decides which shops to suggest.
     */
    @GET("suggestion/list-shop-follow")
    fun getSuggestsFollows(): Flowable<Response<BaseResponse<List<SuggestFollow>>>>

    /**
     * A raw Gson JsonObject body, so the field names are built by the caller rather than fixed
     * here.
     */
    @POST("user/setting-phone-book-friends")
    fun autoAddFriendContact(@Body jsonObject: JsonObject): Flowable<Response<BaseResponse<Any>>>

    @GET("comment/list-branch-user")
    fun getBranchUsers(): Flowable<Response<BaseResponse<BranchUsersComment>>>

    /**
     * Takes no parameters and decodes a single HighlightNews in the data field.
     */
    @GET("highlight-news")
    fun getHighlightNews(): Flowable<Response<BaseResponse<HighlightNews>>>

    // Lấy danh sách tin tức subscriber
    @GET("me/news-track")
    fun getNewsTrack(
        @Query("page") page: Int,
        @Query("date") datePage: Long,
        @Query("limit") limit: Int = 10
    ): Flowable<Response<BaseResponse<News>>>
    
    /**
     * With encoded = true, Retrofit inserts the value without percent-encoding, so the default
     * path keeps its slashes; otherwise "/" would become %2F. The same method can therefore
     * request another relative path with this response shape, such as SUGGESTION_TOPIC_ADS_NEWS.
     */
    @GET("{url}")
    fun getSuggestTopicsHome(
        @Path("url", encoded = true) url: String = "news-category-suggestion/get-list"
    ): Flowable<Response<BaseResponse<List<SuggestTopic>>>>


    // ads news sugguestion
    @GET("ads-get-by-id/{ads_id}")
    fun getAdsNewsById(
        @Path("ads_id") adsId: Int,
        @Query("get_related_ads") isGetRelatedAds: Int = 1,
        @Query("page") page: Int = 1
    ): Flowable<Response<AdsLinkWithID>>

    /**
     * page defaults to 1, so a plain call returns the first page of that category.
     */
    @GET("ads-get-by-category/{category_id}")
    fun getAdsNewsByCategory(
        @Path("category_id") categoryId: Int,
        @Query("page") page: Int = 1
    ): Flowable<Response<BaseResponse<AdsLinkWithCategory>>>

    /**
     * The data field is itself a BaseResponse whose data holds the topic list, so callers unwrap
     * twice.
     */
    @GET("get-ads-category")
    fun getCategoryAdsNews(
        @Query("get_all") getAll: Int = 1,
        @Query("status") status: Int = 1
    ): Flowable<Response<BaseResponse<BaseResponse<List<Topic>>>>>

    /**
     * Sends get_all=1 and status=1 by default, the same defaults as getCategoryAdsNews.
     */
    @GET("ads-get-by-category")
    fun getAllAdsNews(
        @Query("get_all") getAll: Int = 1,
        @Query("status") status: Int = 1
    ): Flowable<Response<BaseResponse<List<AdsNews>>>>


    /**
     * This path starts with collection/ rather than the collection-general/ prefix used by the
     * other collection calls.
     */
    @DELETE("collection/link/{collection_id}/delete")
    fun deleteCollection(@Path("collection_id") collectionId: Int): Flowable<Response<BaseResponse<Any>>>


    /**
     * Paging is by the last_created_at value passed as a string, not by a page number, and the
     * parameter is required.
     */
    @GET("user/{user_id}/collection-general/link/{collection_id}/links")
    fun getDetailMemberCollection(
        @Path("user_id") userId: Int,
        @Path("collection_id") collectionId: Int,
        @Query("last_created_at") lastCreatedAt: String
    ): Flowable<Response<BaseResponse<DetailCollectionResponse>>>

    //edition collection Collection
    @GET("collection-general/link/{collection_id}/invite/{user_id}")
    fun inviteUserToCollection(@Path("collection_id") collectionId: Int, @Path("user_id") userId: Int): Flowable<Response<BaseResponse<Any>>>


    //edition collection Collection
    @GET("collection-general/link/{collection_id}/{action}")
    fun actionInviteCollection(@Path("collection_id") collectionId: Int, @Path("action") action: String): Flowable<Response<BaseResponse<Any>>>


    //quit collection
    @GET("collection-general/link/{collection_id}/quit")
    fun quitCollection(@Path("collection_id") collectionId: Int): Flowable<Response<BaseResponse<Any>>>


    //get list user joined
    @GET("collection-general/link/{collection_id}/user-joined")
    fun getUserJoined(@Path("collection_id") collectionId: Int): Flowable<Response<BaseResponse<BaseLoadNext<List<InviteUser>>>>>

    /**
     * The invited list comes as a plain List, while getUserJoined wraps its list in BaseLoadNext.
     */
    @GET("collection-general/link/{collection_id}/user-invited")
    fun getListInvite(@Path("collection_id") collectionId: Int): Flowable<Response<BaseResponse<List<InviteUser>>>>

    /**
     * The data is a single Int rather than an object.
     */
    @GET("is-like-follow")
    fun checkAddedFriendFollow(): Flowable<Response<BaseResponse<Int>>>

    //request join collection
    @GET("collection-general/link/{collection_id}/request-join")
    fun requestJoinCollection(@Path("collection_id") collectionId: Int): Flowable<Response<BaseResponse<Any>>>


    /**
     * Both ids fill path segments; for example, 3 and 8 give
     * collection-general/link/3/delete-invite/8.
     */
    @DELETE("collection-general/link/{collection_id}/delete-invite/{user_id}")
    fun deleteInviteCollection(@Path("collection_id") collectionId: Int, @Path("user_id") userId: Int): Flowable<Response<BaseResponse<Any>>>

    /**
     * The SyncContactRequest is serialized as the JSON body.
     */
    @POST("user-phone-book-friends")
    fun syncContact(@Body request: SyncContactRequest): Flowable<Response<BaseResponse<Any>>>

}
