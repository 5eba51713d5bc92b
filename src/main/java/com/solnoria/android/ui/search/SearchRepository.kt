/*
 * Builds one network-only resource per search endpoint. Each is an anonymous NetworkBoundResource
 * whose createCall forwards the current user's id plus the search arguments, in a fixed order, to
 * BaseDependencies.searchAPI. Every resource answers false from isOfflineModel, returns null from
 * loadFromDb and ignores saveCallResult, so nothing here reads or writes local storage. The user
 * id and the request fields are read inside createCall, so they take the values current when that
 * override runs, not when the search method was called. SearchViewModel takes each returned
 * resource and hands it to its builder repository.
 */
package com.solnoria.android.ui.search

import solnoria.com.core_app.api.request.search.SearchBusinessRequest
import solnoria.com.core_app.api.request.search.SearchImageRequest
import solnoria.com.core_app.api.request.search.SearchPersonalRequest
import solnoria.com.core_app.api.request.search.SearchPostRequest
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.SearchAllResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.search.Business
import solnoria.com.core_app.data.model.search.Image
import solnoria.com.core_app.data.model.search.Personal
import solnoria.com.core_app.data.model.search.Post
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import io.reactivex.Flowable
import retrofit2.Response

/**
 * Holds no state of its own; every method returns a new anonymous resource object.
 */
class SearchRepository {

    /**
     * The request is captured by the anonymous object and its fields are read only when createCall
     * runs.
     */
    fun searchPost(request: SearchPostRequest): NetworkBoundResource<BasePagingResponse<List<Post>>> {
        return object : NetworkBoundResource<BasePagingResponse<List<Post>>>() {

            override fun createCall(): Flowable<Response<BasePagingResponse<List<Post>>>> {
                // user is nullable. With no user, the safe call yields null, and that null is
                // passed to value() before it reaches the API as the first argument.
                return BaseDependencies.searchAPI.searchPost(
                    Solnoria.getInstance().user?.use_id.value(),
                    request.keyword,
                    request.year,
                    request.type,
                    request.page
                )
            }

            /**
             * Answers false for every search resource in this class.
             */
            override fun isOfflineModel(): Boolean {
                return false
            }

            /**
             * Returns null rather than a Flowable, so no database source is offered for search
             * results.
             */
            override fun loadFromDb(): Flowable<BasePagingResponse<List<Post>>>? {
                return null
            }

            /**
             * The fetched data is dropped here, which matches loadFromDb having nothing to read
             * back.
             */
            override fun saveCallResult(data: Any) {
            }
        }
    }

    fun searchPersonal(request: SearchPersonalRequest): NetworkBoundResource<BasePagingResponse<List<Personal>>> {
        return object : NetworkBoundResource<BasePagingResponse<List<Personal>>>() {
            /**
             * Sends keyword, province and page, with no year or type as in searchPost.
             */
            override fun createCall(): Flowable<Response<BasePagingResponse<List<Personal>>>> {
                return BaseDependencies.searchAPI.searchPersonal(
                    Solnoria.getInstance().user?.use_id.value(),
                    request.keyword,
                    request.province,
                    request.page
                )
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BasePagingResponse<List<Personal>>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    fun searchBusiness(request: SearchBusinessRequest): NetworkBoundResource<BasePagingResponse<List<Business>>> {
        return object : NetworkBoundResource<BasePagingResponse<List<Business>>>() {
            override fun createCall(): Flowable<Response<BasePagingResponse<List<Business>>>> {
                // The arguments are positional, so their order must match the parameter order of
                // searchAPI.searchBusiness. Swapping category and province, for example, would
                // still compile because nothing here distinguishes them by type.
                return BaseDependencies.searchAPI.searchBusiness(
                    Solnoria.getInstance().user?.use_id.value(),
                    request.keyword,
                    request.category,
                    request.province,
                    request.business,
                    request.businessType,
                    request.page
                )
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BasePagingResponse<List<Business>>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * Takes only a keyword. The result is a single BaseResponse rather than a paging response, so
     * no page number is sent.
     */
    fun searchAll(keyword: String): NetworkBoundResource<BaseResponse<SearchAllResponse>> {
        return object : NetworkBoundResource<BaseResponse<SearchAllResponse>>() {
            override fun createCall(): Flowable<Response<BaseResponse<SearchAllResponse>>> {
                return BaseDependencies.searchAPI.searchAll(
                    Solnoria.getInstance().user?.use_id.value(),
                    keyword
                )
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<SearchAllResponse>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * Same shape and response type as searchAll but a different endpoint. SearchViewModel stores
     * both results in the same LiveData.
     */
    fun searchAuto(keyword: String): NetworkBoundResource<BaseResponse<SearchAllResponse>> {
        return object : NetworkBoundResource<BaseResponse<SearchAllResponse>>() {
            override fun createCall(): Flowable<Response<BaseResponse<SearchAllResponse>>> {
                return BaseDependencies.searchAPI.searchAuto(
                    Solnoria.getInstance().user?.use_id.value(),
                    keyword
                )
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<SearchAllResponse>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    fun searchImage(request: SearchImageRequest): NetworkBoundResource<BasePagingResponse<List<Image>>> {
        return object : NetworkBoundResource<BasePagingResponse<List<Image>>>() {

            override fun createCall(): Flowable<Response<BasePagingResponse<List<Image>>>> {
                // Sends the same argument list as searchPost: user id, keyword, year, type and
                // page.
                return BaseDependencies.searchAPI.searchImage(
                    Solnoria.getInstance().user?.use_id.value(),
                    request.keyword,
                    request.year,
                    request.type,
                    request.page
                )
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BasePagingResponse<List<Image>>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * Takes keyword and page directly instead of a request object. The results are typed as
     * Community.
     */
    fun searchProduct(keyword: String, page: Int): NetworkBoundResource<BasePagingResponse<List<Community>>> {
        return object : NetworkBoundResource<BasePagingResponse<List<Community>>>() {

            override fun createCall(): Flowable<Response<BasePagingResponse<List<Community>>>> {
                return BaseDependencies.searchAPI.searchProduct(
                    Solnoria.getInstance().user?.use_id.value(),
                    keyword,
                    page
                )
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BasePagingResponse<List<Community>>>? {
                return null
            }

            /**
             * Ignored like the others, so product pages are never persisted.
             */
            override fun saveCallResult(data: Any) {
            }
        }
    }


}
