/*
 * Declares the search endpoints as a Retrofit service whose GET paths are the constants below,
 * joined to the base URL of the Retrofit instance that builds it. Each call returns an RxJava
 * Flowable of a raw Response, so HTTP error statuses arrive as items the caller must check, while
 * network failures arrive as stream errors. Single lookups decode into BaseResponse and paged
 * lists into BasePagingResponse, with the page number passed in by the caller. The user id goes as
 * a user_id header on most calls but as a user_id query on the friend and follow calls, and
 * Retrofit leaves a null id out of the request either way.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.SearchAllResponse
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.data.model.mentions.HashTag
import solnoria.com.core_app.data.model.search.Business
import solnoria.com.core_app.data.model.search.Image
import solnoria.com.core_app.data.model.search.Personal
import solnoria.com.core_app.data.model.search.Post
import solnoria.com.core_app.data.model.search.SuggestPersonal
import io.reactivex.Flowable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The paths have no leading slash, so Retrofit resolves them against the base URL's path instead
 * of replacing that path.
 */
const val SEARCH_ALL = "search-all"
const val SEARCH_ALL_PRODUCT = "search-product"
const val SEARCH_ARTICLE = "search-article"
const val SEARCH_AUTOCOMPLETE = "search-all-auto"
const val SEARCH_BUSINESS = "search-company"
const val SEARCH_FOLLOW = "search-follow"
const val SEARCH_FRIEND = "search-friend"
const val SEARCH_HASHTAG_AUTO = "search-tag-auto"
const val SEARCH_IMAGE = "search-image"
const val SEARCH_PERSONAL = "search-personal"
const val SEARCH_PERSONAL_AUTO = "search-personal-auto"

interface SearchAPI {

    /**
     * Sends the same header and keyword as searchAuto, but to the full search path; both decode
     * into SearchAllResponse.
     */
    @GET(SEARCH_ALL)
    fun searchAll(
        @Header("user_id") userId: Int?,
        @Query("keyword") keyword: String,
    ): Flowable<Response<BaseResponse<SearchAllResponse>>>

    @GET(SEARCH_AUTOCOMPLETE)
    fun searchAuto(
        @Header("user_id") userId: Int?,
        @Query("keyword") keyword: String,
    ): Flowable<Response<BaseResponse<SearchAllResponse>>>

    /**
     * Uses the same path as searchFriend but sends no paging fields, and decodes the body as a
     * plain list of SuggestPersonal instead of a paged one.
     */
    @GET(SEARCH_FRIEND)
    fun searchPersonalAuto(
        @Query("user_id") userId: Int?,
        @Query("keyword") keyword: String,
        @Query("is_shop") isShop: Int,
        @Query("is_all") isAll: Int,
    ): Flowable<Response<BaseResponse<List<SuggestPersonal>>>>

    @GET(SEARCH_IMAGE)
    fun searchImage(
        @Header("user_id") userId: Int?,
        @Query("keyword") keyword: String,
        @Query("year") year: Int,
        @Query("type") type: Int,
        @Query("page") page: Int
    ): Flowable<Response<BasePagingResponse<List<Image>>>>

    @GET(SEARCH_PERSONAL)
    fun searchPersonal(
        @Header("user_id") userId: Int?,
        @Query("keyword") keyword: String,
        @Query("provinceName") province: Int,
        @Query("page") page: Int,
    ): Flowable<Response<BasePagingResponse<List<Personal>>>>

    @GET(SEARCH_BUSINESS)
    fun searchBusiness(
        @Header("user_id") userId: Int?,
        @Query("keyword") keyword: String,
        @Query("category") category: Int,
        @Query("provinceName") province: Int,
        @Query("is_follow") business: Int,
        @Query("is_type") businessType: Int,
        @Query("page") page: Int,
    ): Flowable<Response<BasePagingResponse<List<Business>>>>

    @GET(SEARCH_ARTICLE)
    fun searchPost(
        @Header("user_id") userId: Int?,
        @Query("keyword") keyword: String,
        @Query("year") year: Int,
        @Query("type") type: Int,
        @Query("page") page: Int
    ): Flowable<Response<BasePagingResponse<List<Post>>>>

    /**
     * This is the only call here that sends no user id at all.
     */
    @GET(SEARCH_HASHTAG_AUTO)
    fun searchHashTagAuto(
        @Query("keyword") keyword: String,
    ): Flowable<Response<BaseResponse<List<HashTag>>>>

    @GET(SEARCH_ALL_PRODUCT)
    fun searchProduct(
        @Header("user_id") userId: Int,
        @Query("keyword") keyword: String,
        @Query("page") page: Int
    ): Flowable<Response<BasePagingResponse<List<Community>>>>

    @GET(SEARCH_FOLLOW)
    fun searchFollow(
        @Query("user_id") userId: Int?,
        @Query("keyword") keyword: String,
        @Query("is_shop") isShop: Int
    ): Flowable<Response<BasePagingResponse<List<InviteUser>>>>

    /**
     * Kotlin callers that omit page and perPage send page=1 and per_page=10. The other paged calls
     * here send no per_page, so the server picks their page size.
     */
    @GET(SEARCH_FRIEND)
    fun searchFriend(
        @Query("user_id") userId: Int?,
        @Query("keyword") keyword: String,
        @Query("is_shop") isShop: Int,
        @Query("is_all") isAll: Int,
        @Query("page") page: Int = 1,
        @Query("per_page") perPage: Int = 10
    ): Flowable<Response<BasePagingResponse<List<InviteUser>>>>

}
