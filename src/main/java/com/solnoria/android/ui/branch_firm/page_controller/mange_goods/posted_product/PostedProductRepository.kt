/*
 * Builds one-off network requests for posted items, for sending an item to a branch and for
 * changing an item's status. Each method returns an anonymous NetworkBoundResource whose
 * createCall goes straight to BaseDependencies.serverAPI. The database hooks are stubbed out:
 * loadFromDb gives null, saveCallResult does nothing and isOfflineModel is false. The view models
 * pass these objects to builderRepository.execute, so each call here only builds the request and
 * holds its arguments until createCall runs.
 */
package com.solnoria.android.ui.branch_firm.page_controller.mange_goods.posted_product

import solnoria.com.core_app.api.request.SendProductBranchRequest
import solnoria.com.core_app.api.request.UpdateStatusProductRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.manage_branches_news_products.ProductResponse
import io.reactivex.Flowable
import retrofit2.Response

class PostedProductRepository {

    /**
     * proType picks the kind of item to list: the product view model passes 0 and the service view
     * model passes 2, while type and page go to the server unchanged.
     */
    fun getProducts(userId: Long, proType: Int, type: String, page: Int): NetworkBoundResource<BaseResponse<ProductResponse>> {
        return object : NetworkBoundResource<BaseResponse<ProductResponse>>() {

            override fun loadFromDb(): Flowable<BaseResponse<ProductResponse>>? {
                return null
            }

            /**
             * Left empty on purpose, because the response is only handed to the caller and never
             * stored.
             */
            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<ProductResponse>>> {
                return BaseDependencies.serverAPI.getPostedProducts(userId, proType, type, page)
            }
        }
    }

    /**
     * The result type is BaseResponse<Any>, because callers only need to know that the send
     * finished, not a typed payload.
     */
    fun sendProductBranch(sendProductBranchRequest: SendProductBranchRequest): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.sendProductBranch(sendProductBranchRequest)
            }
        }
    }

    /**
     * This is shared by the product and service screens, so any change to the request shape
     * affects both.
     */
    fun updateStatusProduct(request: UpdateStatusProductRequest): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.updateStatusProduct(request)
            }
        }
    }
}
