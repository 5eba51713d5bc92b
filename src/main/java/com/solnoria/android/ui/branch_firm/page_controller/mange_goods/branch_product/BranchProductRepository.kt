/*
 * Wraps three server calls as NetworkBoundResource objects: fetching branch products, deleting
 * products, and updating a product's status. None of them caches anything. isOfflineModel is
 * false, loadFromDb returns null and saveCallResult does nothing, so every result comes only from
 * the network. Each call builds a new resource object, which the ViewModel then hands to
 * builderRepository.execute.
 */
package com.solnoria.android.ui.branch_firm.page_controller.mange_goods.branch_product

import solnoria.com.core_app.api.request.ProductsRequest
import solnoria.com.core_app.api.request.UpdateStatusProductRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.manage_branches_news_products.ProductResponse

import io.reactivex.Flowable

import retrofit2.Response

class BranchProductRepository {

    /**
     * userId, proType and type are passed unchanged to the server API. The ViewModel always sends
     * 0 for proType.
     */
    fun getBranchProducts(userId: Long, proType: Int, type: String) =
        object : NetworkBoundResource<BaseResponse<ProductResponse>>() {
            override fun createCall(): Flowable<Response<BaseResponse<ProductResponse>>> =
                BaseDependencies.serverAPI.getBranchProducts(userId, proType, type)

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<ProductResponse>>? = null

            // Nothing is persisted, which matches loadFromDb returning null.
            override fun saveCallResult(data: Any) {}
        }

    fun deleteProducts(request: ProductsRequest) =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> =
                BaseDependencies.serverAPI.deleteProducts(request)

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun saveCallResult(data: Any) {}
        }

    fun updateStatusBranchProduct(request: UpdateStatusProductRequest) =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> =
                BaseDependencies.serverAPI.updateStatusBranchProduct(request)

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun saveCallResult(data: Any) {}
        }

}
