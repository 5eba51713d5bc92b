/*
 * Requests one page of ItemEcommerce entries from the operator API's getListEcommerceConsign,
 * sending page, search and shop ids together in one Gson JsonObject body instead of as separate
 * parameters.
 */
package com.solnoria.android.broker

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.cash_flow.ItemEcommerce
import com.google.gson.JsonObject
import io.reactivex.Flowable
import retrofit2.Response

class ListEcommerceConsignResource(
        private val page: Int,
        private val search: String?,
        private val shopIds: List<Int>?
) : NetworkBoundResource<BasePagingResponse<List<ItemEcommerce>>>() {
    override fun createCall(): Flowable<Response<BasePagingResponse<List<ItemEcommerce>>>> {
        // The also block fills the new JsonObject and then hands that same object to the API call.
        return BaseDependencies.operatorAPI.getListEcommerceConsign(JsonObject().also {
            // page is sent as a JSON string, so page 2 becomes "2" and not the number 2.
            it.addProperty("page", page.toString())
            // Gson stores a null search as a JSON null member.
            it.addProperty("search", search)
            // shopIds goes through Kotlin's toString, so listOf(3, 7) becomes the text "[3, 7]"
            // and a null list becomes the text "null".
            it.addProperty("user_ids", shopIds.toString())

        })
    }

}
