/*
 * Loads one page of ShopBroker entries from the operator API's getListShopByExchange, filtered by
 * optional search text and parent id, with no owner id or type filter.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.broker.ShopBroker
import io.reactivex.Flowable
import retrofit2.Response

class ListShopByExchangeResource(
        private val page: Int,
        private val search: String?,
        private val parentId: Int?
) : NetworkBoundResource<BasePagingResponse<List<ShopBroker>>>() {
    /**
     * Returns the API's Flowable directly and adds no mapping or error handling of its own.
     */
    override fun createCall(): Flowable<Response<BasePagingResponse<List<ShopBroker>>>> {
        // parentId is an Int here, not the String used in other classes.
        return BaseDependencies.operatorAPI.getListShopByExchange(
                page = page, search = search, parentId = parentId)
    }

}
