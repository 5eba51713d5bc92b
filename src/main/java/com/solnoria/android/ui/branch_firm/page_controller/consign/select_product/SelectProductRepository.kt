/*
 * Wraps the consign API's deposit-product query for one receiver in a NetworkBoundResource whose
 * results come only from the network call.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.select_product

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.Community

class SelectProductRepository {

    /** 给接收人配送商品列表 */
    fun getDepositProducts(
        userId: Int,
        userIdDeposit: Int,
        title: String?,
        type: Int,
        page: Int
    ): NetworkBoundResource<BaseResponse<BasePagingResponse<List<Community>>>> {
        return object : NetworkBoundResource<BaseResponse<BasePagingResponse<List<Community>>>>() {

            /**
             * loadFromDb returns null and saveCallResult stores nothing, so no response is kept
             * locally between requests.
             */
            override fun loadFromDb() = null

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel() = false

            /**
             * The title goes through value() before the call; the other arguments are passed on
             * unchanged.
             */
            override fun createCall() =
                BaseDependencies.consignAPI.getDepositProducts(userId, userIdDeposit, title.value(), type, page)
        }
    }
}
