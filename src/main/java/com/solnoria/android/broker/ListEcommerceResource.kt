/*
 * Loads one page of ItemEcommerce entries from the operator API, filtered by optional search text
 * and role type.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.cash_flow.ItemEcommerce
import io.reactivex.Flowable
import retrofit2.Response

class ListEcommerceResource(
        private val page: Int,
        private val search: String?,
        private val typeRole: String?
) : NetworkBoundResource<BasePagingResponse<List<ItemEcommerce>>>() {
    override fun createCall(): Flowable<Response<BasePagingResponse<List<ItemEcommerce>>>> {
        // The search field goes to the API's keyword parameter, and page is the only argument
        // passed by position.
        return BaseDependencies.operatorAPI.getListEcommerce(
                page, keyword = search, typeRole = typeRole)
    }

}
