/*
 * Builds one-shot network resources for the consignment order list and for a single order's
 * detail. Neither uses local storage: loadFromDb returns null, saveCallResult ignores the data,
 * and isOfflineModel is false. Results therefore come only from the consign API call made in
 * createCall.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.order

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.consign.ConsignOrder
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderDetail
import io.reactivex.Flowable
import retrofit2.Response

class OrderConsignRepository {
    /**
     * A new resource is created for each name and page pair, and the page is passed through
     * exactly as the activity counts it.
     */
    fun getOrders(name: String?, page: Int) = object :
        NetworkBoundResource<BaseResponse<BasePagingResponse<List<ConsignOrder>>>>() {
        override fun loadFromDb(): Flowable<BaseResponse<BasePagingResponse<List<ConsignOrder>>>>? {
            return null
        }

        override fun createCall(): Flowable<Response<BaseResponse<BasePagingResponse<List<ConsignOrder>>>>> {
            return BaseDependencies.getConsignAPI()
                .getOrderHistory(name.value(), page)
        }

        override fun saveCallResult(data: Any) {}
        override fun isOfflineModel(): Boolean = false
    }

    /**
     * Same no-cache shape as getOrders, but fetches one order's detail by its id.
     */
    fun getOrder(consignOrderId: Int) = object : NetworkBoundResource<BaseResponse<OrderDetail>>() {
        override fun loadFromDb(): Flowable<BaseResponse<OrderDetail>>? {
            return null
        }

        override fun createCall(): Flowable<Response<BaseResponse<OrderDetail>>> {
            return BaseDependencies.getConsignAPI()
                .getConsignOrderDetail(consignOrderId)
        }

        override fun saveCallResult(data: Any) {}
        override fun isOfflineModel(): Boolean = false
    }

}
