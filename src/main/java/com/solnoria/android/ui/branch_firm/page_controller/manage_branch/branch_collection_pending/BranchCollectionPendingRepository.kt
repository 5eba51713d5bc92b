/*
 * Builds the two server requests for the pending-news screen, each as a NetworkBoundResource
 * wrapping one serverAPI call. Neither supplies a local source: loadFromDb returns null,
 * isOfflineModel is false and saveCallResult stores nothing, so results come only from the
 * network.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_collection_pending

import solnoria.com.core_app.api.request.ChooseNewsBranchRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.manage_branches_news_products.UserNews
import io.reactivex.Flowable
import retrofit2.Response

class BranchCollectionPendingRepository {
    /**
     * Fetches the pending news for the given user id, building a new resource object on every
     * call.
     */
    fun getBranchPendingNews(userId: Long): NetworkBoundResource<BaseResponse<UserNews>> {
        return object : NetworkBoundResource<BaseResponse<UserNews>>(){
            override fun loadFromDb(): Flowable<BaseResponse<UserNews>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<UserNews>>> =
                BaseDependencies.serverAPI.getBranchPendingNews(
                    userId
                )

            override fun isOfflineModel(): Boolean = false

            override fun saveCallResult(data: Any) {
            }
        }
    }

    /**
     * Sends the take request for a chosen item. The response body is typed as Any, so no result
     * fields are read here.
     */
    fun chooseNewsBranch(request: ChooseNewsBranchRequest): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>(){
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> =
                BaseDependencies.serverAPI.chooseContentBranch(
                    request
                )

            override fun isOfflineModel(): Boolean = false

            override fun saveCallResult(data: Any) {
            }
        }
    }
}
