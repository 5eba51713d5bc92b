/*
 * Wraps two server calls, fetching a user's pending branch news and choosing news for a branch, as
 * NetworkBoundResource objects. Both resources return null from loadFromDb, report false from
 * isOfflineModel, and save nothing in saveCallResult. Their data therefore comes only from the
 * request built in createCall.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_article_pending

import solnoria.com.core_app.api.request.ChooseNewsBranchRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.manage_branches_news_products.UserNews

import io.reactivex.Flowable

import retrofit2.Response

class BranchArticlePendingRepository {
    /**
     * Fetches the pending news for the given user id, typed as UserNews.
     */
    fun getBranchPendingNews(userId: Long) = object : NetworkBoundResource<BaseResponse<UserNews>>() {
        override fun loadFromDb(): Flowable<BaseResponse<UserNews>>? {
            return null
        }

        override fun createCall(): Flowable<Response<BaseResponse<UserNews>>> {
            return BaseDependencies.serverAPI.getBranchPendingNews(userId)
        }

        override fun isOfflineModel(): Boolean {
            return false
        }

        override fun saveCallResult(data: Any) {

        }
    }

    /**
     * Sends the request to chooseContentBranch. The response body is left untyped (Any), since
     * only success matters here.
     */
    fun chooseNewsBranch(request: ChooseNewsBranchRequest) = object : NetworkBoundResource<BaseResponse<Any>>() {
        override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
            return null
        }

        override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
            return BaseDependencies.serverAPI.chooseContentBranch(request)
        }

        override fun isOfflineModel(): Boolean {
            return false
        }

        override fun saveCallResult(data: Any) {

        }
    }
}
