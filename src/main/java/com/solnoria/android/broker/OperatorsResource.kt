/*
 * Fetches a paged list of Broker records from the operator API's getListOperator, filtered by
 * optional status, search text and parent id.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.broker.Broker
import io.reactivex.Flowable
import retrofit2.Response

/**
 * page defaults to null, the only default among these resources, so a caller can leave it out and
 * the API then receives a null page.
 */
class OperatorsResource(
        private val status: Int?,
        private val search: String?,
        private val parentId: Int?,
        private val page: Int? = null
) : NetworkBoundResource<BasePagingResponse<List<Broker>>>() {
    override fun createCall(): Flowable<Response<BasePagingResponse<List<Broker>>>> {
        return BaseDependencies.operatorAPI.getListOperator(
                status = status, search = search, parentId = parentId, page = page)
    }

}
