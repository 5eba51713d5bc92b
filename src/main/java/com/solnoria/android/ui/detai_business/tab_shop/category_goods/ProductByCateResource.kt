/*
 * Fetches one page of a user's products in a category, applying the given filter. The resource has
 * no local cache, so it relies only on createCall.
 */
package com.solnoria.android.ui.detai_business.tab_shop.category_goods

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.market.FilterProduct
import solnoria.com.core_app.data.model.shop.UserShopProductContainer
import io.reactivex.Flowable
import retrofit2.Response

class ProductByCateResource(
        private val userId: Long,
        private val cateId: Int?,
        private val onlyCategory: Int?,
        private val onlyCoupon: Int?,
        private val filter: FilterProduct,
        private val page: Int) : NetworkBoundResource<BaseResponse<UserShopProductContainer>>() {

    /**
     * There is no database source: loadFromDb gives null, saveCallResult discards data, and the
     * resource reports itself as not offline.
     */
    override fun loadFromDb(): Flowable<BaseResponse<UserShopProductContainer>>? = null

    override fun saveCallResult(data: Any) {}

    override fun isOfflineModel(): Boolean = false

    override fun createCall(): Flowable<Response<BaseResponse<UserShopProductContainer>>> {
        // The second argument is fixed at 1. The filter fields are unpacked in the order
        // serverAPI.getUserProductByCate declares them, so reordering them here would send values
        // to the wrong parameters.
        return BaseDependencies.serverAPI.getUserProductByCate(
                userId, 1, cateId, onlyCategory, onlyCoupon, filter.status, filter.order, filter.saleoff, filter.bansi, filter.price_from, filter.price_to, page)
    }

}
