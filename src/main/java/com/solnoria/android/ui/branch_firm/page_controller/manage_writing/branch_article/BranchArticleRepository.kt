/*
 * Builds one network request per method as a NetworkBoundResource: listing branch news, deleting
 * by request or by id, and updating status. Each resource is an anonymous subclass whose
 * createCall calls serverAPI. In each, loadFromDb returns null, isOfflineModel returns false and
 * saveCallResult does nothing, so no result is cached or read from local storage. Creating a
 * resource sends nothing; the API is only reached when createCall is invoked by whatever runs the
 * resource. The class keeps no state, so one instance can serve any number of calls.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_writing.branch_article

import solnoria.com.core_app.api.request.DeleteNewsRequest
import solnoria.com.core_app.api.request.UpdateStatusContentRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.manage_branches_news_products.UserBranchNews

import io.reactivex.Flowable

import retrofit2.Response

class BranchArticleRepository {
    /**
     * title, branch and cate default to null and are handed to getBranchNews unchanged; page is
     * passed as given with no bounds check.
     */
    fun getNews(
        userId: Long, type: String, page: Int,
        title: String? = null, branch: Long? = null, cate: Long? = null
    ): NetworkBoundResource<BaseResponse<UserBranchNews>> =
        object : NetworkBoundResource<BaseResponse<UserBranchNews>>() {
            override fun createCall(): Flowable<Response<BaseResponse<UserBranchNews>>> =
                BaseDependencies.serverAPI.getBranchNews(userId, type, page, title, branch, cate)

            // Empty, so the response is not stored anywhere; the caller's stream is the only place
            // it ends up.
            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<UserBranchNews>>? =
                null

            override fun isOfflineModel(): Boolean = false
        }

    fun deleteArticle(request: DeleteNewsRequest): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.deleteArticle(request)
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * Deletes a single item by id through the deleteNews endpoint; ownerId may be null and is
     * passed through as is.
     */
    fun deleteNews(newsID: Int, ownerId: Int?): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.deleteNews(newsID, ownerId)
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * Calls the same deleteArticle endpoint with the same request type as deleteArticle, so both
     * build equivalent resources.
     */
    fun deleteNews(request: DeleteNewsRequest): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.deleteArticle(request)
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * Backed by the updateStatusSendNews endpoint.
     */
    fun updateStatusBranchNews(
        request: UpdateStatusContentRequest
    ): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.updateStatusSendNews(request)
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }
}
