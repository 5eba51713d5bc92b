/*
 * Loads one page of ShopBroker entries from the operator API, filtered by optional search, parent
 * id, app owner and role type.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.broker.ShopBroker
import io.reactivex.Flowable
import retrofit2.Response

/**
 * appOwnerId is a String, not an Int, and it goes to the API's appOwner argument.
 */
class OperatorsShopResource(
        private val page: Int,
        private val search: String?,
        private val parentId: Int?,
        private val appOwnerId: String?,
        private val typeRole: String?
) : NetworkBoundResource<BasePagingResponse<List<ShopBroker>>>() {
    override fun createCall(): Flowable<Response<BasePagingResponse<List<ShopBroker>>>> {
        // All five fields are passed by name, so their order in the constructor does not affect
        // the call.
        return BaseDependencies.operatorAPI.getListOperatorShop(
                page = page, search = search, parentId = parentId, appOwner = appOwnerId,
                typeRole = typeRole)
    }

}
