/*
 * Wraps each consign-product API call in an anonymous NetworkBoundResource, which the view model
 * then runs through its execute helpers. Every resource returns false from isOfflineModel, loads
 * nothing from a database and saves nothing, so the call built in createCall is its only data
 * source. Two builders fetch one page of sent or received products. The other four change the
 * status of one product or of all of a user's products, on the receive side or the send side.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.consign_product_list

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.consign.ConsignProduct
import io.reactivex.Flowable

class ConsignProductListRepository {

    /**
     * Builds the paged query for products the user sent. userIdReceive, status and page go to
     * getProductsSend as given, and the nullable name goes through value() first.
     */
    fun getSendConsignProducts(userIdReceive: Int, status: Int, name: String?, page: Int) =
        object : NetworkBoundResource<BaseResponse<BasePagingResponse<List<ConsignProduct>>>>() {

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<BasePagingResponse<List<ConsignProduct>>>>? = null

            override fun createCall() = BaseDependencies.consignAPI.getProductsSend(userIdReceive, status, name.value(), page)

            // Left empty because no result is persisted here, and loadFromDb returns null, so
            // there is no local copy to update.
            override fun saveCallResult(data: Any) {
            }

        }

    /**
     * Mirrors getSendConsignProducts for the received side, calling getProductsReceive with
     * userIdSend and the same status, name and page handling.
     */
    fun getReceiveConsignProducts(userIdSend: Int, status: Int, name: String?, page: Int) =
        object : NetworkBoundResource<BaseResponse<BasePagingResponse<List<ConsignProduct>>>>() {

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<BasePagingResponse<List<ConsignProduct>>>>? = null

            override fun createCall() = BaseDependencies.consignAPI.getProductsReceive(userIdSend, status, name.value(), page)

            override fun saveCallResult(data: Any) {
            }

        }

    /**
     * Changes one received product's status. The nullable reason goes through value() before it
     * reaches the API.
     */
    fun setStatusReceiveProduct(productId: Int, status: Int, reason: String?) =
        object : NetworkBoundResource<BaseResponse<Any>>() {

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun createCall() = BaseDependencies.consignAPI.setStatusReceiveProduct(productId, status, reason.value())

            override fun saveCallResult(data: Any) {
            }

        }

    /**
     * Bulk receive-side change that sends currentStatus beside the new status and the reason for
     * every product of userId.
     */
    fun setStatusReceiveAllProduct(userId: Int, status: Int, currentStatus: Int, reason: String?) =
        object : NetworkBoundResource<BaseResponse<Any>>() {

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun createCall() = BaseDependencies.consignAPI.setStatusReceiveAllProduct(userId, status, currentStatus, reason.value())

            override fun saveCallResult(data: Any) {
            }

        }

    /**
     * Send-side counterpart of setStatusReceiveProduct that takes no reason parameter.
     */
    fun setStatusSendProduct(productId: Int, status: Int) =
        object : NetworkBoundResource<BaseResponse<Any>>() {

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun createCall() = BaseDependencies.consignAPI.setStatusSendProduct(productId, status)

            override fun saveCallResult(data: Any) {
            }

        }

    /**
     * Bulk send-side change that passes userId, status and currentStatus to the API unchanged,
     * with no reason.
     */
    fun setStatusSendAllProduct(userId: Int, status: Int, currentStatus: Int) =
        object : NetworkBoundResource<BaseResponse<Any>>() {

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? = null

            override fun createCall() = BaseDependencies.consignAPI.setStatusSendAllProduct(userId, status, currentStatus)

            override fun saveCallResult(data: Any) {
            }

        }

}
