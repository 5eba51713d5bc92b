/*
 * Builds NetworkBoundResource objects for three server calls: fetching a page of the user's news,
 * changing a content item's status, and sending a new-branch request. Each method returns an
 * anonymous resource whose createCall forwards the captured arguments to
 * BaseDependencies.serverAPI. In each one, loadFromDb returns null, saveCallResult does nothing
 * and isOfflineModel reports false, so these resources supply no local data. The class holds no
 * state, so its methods can be called in any order, and the view model hands what they return to
 * builderRepository.execute.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_writing.posted_article

import solnoria.com.core_app.api.request.SendNewBranchRequest
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.api.request.UpdateStatusContentRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.manage_branches_news_products.UserNews

import io.reactivex.Flowable

import retrofit2.Response

class PostedWritingRepository {

    /**
     * The paging and filter arguments are captured by the returned object and reach the server
     * only when its createCall runs. Title is passed through value() first, while cateId is sent
     * as given and may be null.
     */
    fun getNews(userId: Long, title: String?, cateId: Int?, type: String, page: Int)
            : NetworkBoundResource<BaseResponse<UserNews>> {

        return object : NetworkBoundResource<BaseResponse<UserNews>>() {

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<UserNews>>> {
                return BaseDependencies.serverAPI.getBusinessNews(userId, title.value(), cateId, type, page)
            }

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<UserNews>>? {
                return null
            }

        }
    }

    /**
     * Same pattern as getNews: the request object is captured and sent unchanged, and the response
     * is typed BaseResponse<Any>, so no specific payload model is read.
     */
    fun updateStatusNews(request: UpdateStatusContentRequest): NetworkBoundResource<BaseResponse<Any>> {

        return object : NetworkBoundResource<BaseResponse<Any>>() {

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.updateStatusContent(request)
            }

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }
        }
    }

    /**
     * Like updateStatusNews, this only forwards the captured request. The local-data overrides
     * below are the same no-op ones used above.
     */
    fun sendNewBranch(sendNewBranchRequest: SendNewBranchRequest): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.sendNewBranch(sendNewBranchRequest)
            }

            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

        }
    }
}
