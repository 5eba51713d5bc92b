/*
 * Builds network-only paged requests for consignment stores: one for stores you send to and one
 * for stores you receive from. Each method wraps its API call in an anonymous NetworkBoundResource
 * that passes the name filter and page number straight through. No local source is supplied,
 * results are never saved, and the offline flag is off, so every load comes from the network.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.consign_store

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.consign.ConsignStoreInfo
import io.reactivex.Flowable
import retrofit2.Response

class ConsignStoreRepository {
    fun getSendConsignStores(name: String?, page: Int): NetworkBoundResource<BaseResponse<BasePagingResponse<List<ConsignStoreInfo>>>> {
        return object : NetworkBoundResource<BaseResponse<BasePagingResponse<List<ConsignStoreInfo>>>>() {

            /**
             * Returning null here means no local Flowable is given to the resource.
             */
            override fun loadFromDb(): Flowable<BaseResponse<BasePagingResponse<List<ConsignStoreInfo>>>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<BasePagingResponse<List<ConsignStoreInfo>>>>> {
                // The name goes through value() before the call, because the parameter is nullable
                // and the API takes the result.
                return BaseDependencies.getConsignAPI().getStoresSend(name.value(), page)
            }

            /**
             * Responses are not persisted, so this body stays empty.
             */
            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean = false

        }
    }
    fun getReceiveConsignStores(name: String?, page: Int): NetworkBoundResource<BaseResponse<BasePagingResponse<List<ConsignStoreInfo>>>> {
        return object : NetworkBoundResource<BaseResponse<BasePagingResponse<List<ConsignStoreInfo>>>>() {

            override fun loadFromDb(): Flowable<BaseResponse<BasePagingResponse<List<ConsignStoreInfo>>>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<BasePagingResponse<List<ConsignStoreInfo>>>>> {
                // This mirrors the send request exactly except that it uses the receive endpoint.
                return BaseDependencies.getConsignAPI().getStoresReceive(name.value(), page)
            }

            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean = false

        }
    }
}
