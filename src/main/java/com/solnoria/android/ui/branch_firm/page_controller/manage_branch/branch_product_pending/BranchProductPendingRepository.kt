/*
 * Wraps the two server calls for the pending-product screen in NetworkBoundResource objects, which
 * the view model passes to its executor. Both resources are online only. isOfflineModel is false,
 * loadFromDb returns null and saveCallResult stores nothing, so every result comes straight from
 * serverAPI.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_product_pending

import solnoria.com.core_app.api.request.ProductsRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.manage_branches_news_products.ProductResponse

import io.reactivex.Flowable

import retrofit2.Response

class BranchProductPendingRepository {

    /**
     * userId and proId go to the API unchanged; the view model in this package always passes 0 for
     * proId.
     */
    fun getPendingCheckProducts(userId: Long, proId: Int) = object : NetworkBoundResource<BaseResponse<ProductResponse>>() {
        override fun saveCallResult(data: Any) {

        }

        override fun createCall(): Flowable<Response<BaseResponse<ProductResponse>>> {
            return BaseDependencies.serverAPI.getPendingCheckProducts(userId, proId)
        }

        override fun isOfflineModel(): Boolean = false

        override fun loadFromDb(): Flowable<BaseResponse<ProductResponse>>? = null
    }

    /**
     * The response body is typed Any, so callers cannot read fields from it without casting.
     */
    fun chooseProductBranch(request: ProductsRequest) = object : NetworkBoundResource<BaseResponse<Any>>() {
        override fun saveCallResult(data: Any) {

        }

        override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
            return BaseDependencies.serverAPI.chooseProductBranch(request)
        }

        override fun isOfflineModel(): Boolean = false

        override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null
    }
}
