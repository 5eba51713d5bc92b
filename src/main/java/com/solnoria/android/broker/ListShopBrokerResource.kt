/*
 * Lists one page of ShopBroker entries for a broker owner through the broker API, with optional
 * search, parent id and type filters that are all passed by name.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.broker.ShopBroker
import io.reactivex.Flowable
import retrofit2.Response

/**
 * brokerOwnerId and page are required, while parentId and type may be null;
 * ListShopByExchangeResource and OperatorsShopResource return the same paged ShopBroker type from
 * the operator API.
 */
class ListShopBrokerResource(
        private val brokerOwnerId: Int,
        private val page: Int,
        private val search: String?,
        private val parentId: Int?,
        private val type: Int?

) : NetworkBoundResource<BasePagingResponse<List<ShopBroker>>>() {
    override fun createCall(): Flowable<Response<BasePagingResponse<List<ShopBroker>>>> {
        return BaseDependencies.brokerAPI.getListShop(brokerOwnerId = brokerOwnerId,
                page = page, search = search, parentId = parentId, type = type)
    }

}
