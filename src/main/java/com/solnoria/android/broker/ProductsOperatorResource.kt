/*
 * Lists one page of BrokerProduct entries of one product type from the operator API, filtered by
 * optional search, product user, role type and app owner.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.broker.BrokerProduct
import io.reactivex.Flowable
import retrofit2.Response

/**
 * proType and page are required Ints, and the four filters after them may be null.
 */
class ProductsOperatorResource(
        private val proType: Int,
        private val page: Int,
        private val search: String?,
        private val proUserId: Int?,
        private val typeRole: String?,
        private val appOwner: String?

) : NetworkBoundResource<BasePagingResponse<List<BrokerProduct>>>() {
    override fun createCall(): Flowable<Response<BasePagingResponse<List<BrokerProduct>>>> {
        // typeRole and appOwner map to the snake_case parameters type_role and app_owner, while in
        // OrdersOperatorResource typeRole keeps its camelCase name.
        return BaseDependencies.operatorAPI.getProducts(
                proType = proType, page = page,
                search = search, proUserId = proUserId, type_role = typeRole, app_owner = appOwner)
    }

}
