/*
 * Wraps sending a consign product as a NetworkBoundResource that goes only to the network. A
 * non-null consignId sends the data to updateConsignProduct, and a null one sends it to
 * sendConsignProduct. The resource is not offline, has no local source and keeps nothing from the
 * reply.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.consign_product

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.consign.SendConsignProductRequest
import io.reactivex.Flowable
import retrofit2.Response

class ConsignProductRepository {

    fun sendConsignProductRequest(data: SendConsignProductRequest, consignId: Int?): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {

            // An existing consign id updates the product, otherwise a new one is sent
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return if (consignId != null) {
                    BaseDependencies.consignAPI.updateConsignProduct(consignId, data)
                } else BaseDependencies.consignAPI.sendConsignProduct(data)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

            /**
             * Null here and the empty saveCallResult below mean nothing is read from or written to
             * local storage.
             */
            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }
        }

    }
}
