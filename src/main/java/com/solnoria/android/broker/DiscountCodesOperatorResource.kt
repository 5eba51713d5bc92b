/*
 * Loads one page of broker discount codes through the operator API instead of the broker API, so
 * no broker owner id is needed, and narrows the query with optional search text, product user,
 * role type and app owner.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.broker.BrokerDiscountCode
import io.reactivex.Flowable
import retrofit2.Response

/**
 * Each nullable filter is passed on unchanged, so what a null means is decided by operatorAPI and
 * the server.
 */
class DiscountCodesOperatorResource(
        private val page: Int,
        private val search: String?,
        private val proUserId: Int?,
        private val typeRole: String?,
        private val appOwner: String?

) : NetworkBoundResource<BasePagingResponse<List<BrokerDiscountCode>>>() {
    override fun createCall(): Flowable<Response<BasePagingResponse<List<BrokerDiscountCode>>>> {
        // The camelCase fields map onto the snake_case parameters type_role and app_owner of
        // getDiscountCode.
        return BaseDependencies.operatorAPI.getDiscountCode(
                page = page, search = search, proUserId = proUserId, type_role = typeRole,
                app_owner = appOwner)
    }

}
