/*
 * Builds one-off network resources for the cash-flow screen. Each one is an anonymous
 * NetworkBoundResource whose createCall returns a Flowable of the Retrofit response from
 * BaseDependencies.cashFlowApi.
 */
package com.solnoria.android.ui.cash_flow

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.cash_flow.ItemEcommerce
import solnoria.com.core_app.data.model.cash_flow.MyOperatorOwner
import io.reactivex.Flowable
import retrofit2.Response

class CashFlowMainRepository {

    /**
     * The returned object captures page and search and passes them to the API when createCall
     * runs. A new resource is built on every call.
     */
    fun getListEcomerce(
        page: Int,
        search:String,
        orderBy: SortEcommerce
    ): NetworkBoundResource<BaseResponse<BasePagingResponse<List<ItemEcommerce>>>> {
        return object :
            NetworkBoundResource<BaseResponse<BasePagingResponse<List<ItemEcommerce>>>>() {
            override fun createCall(): Flowable<Response<BaseResponse<BasePagingResponse<List<ItemEcommerce>>>>> {
                return BaseDependencies.cashFlowApi.getListEcomerce(page, search)
            }
        }
    }

    /**
     * Takes no arguments; the owner lookup request is only created inside createCall.
     */
    fun getFindMyOperatorOnwer(): NetworkBoundResource<BaseResponse<MyOperatorOwner>> {
        return object : NetworkBoundResource<BaseResponse<MyOperatorOwner>>() {
            override fun createCall(): Flowable<Response<BaseResponse<MyOperatorOwner>>> {
                return BaseDependencies.cashFlowApi.getFindMyOperatorOnwer()
            }
        }
    }
}
