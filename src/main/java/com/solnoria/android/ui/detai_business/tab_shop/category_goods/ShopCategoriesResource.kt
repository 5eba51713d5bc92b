/*
 * Requests a user's shop categories from the server only. The constructor arguments are forwarded
 * unchanged, and nothing is cached or read locally.
 */
package com.solnoria.android.ui.detai_business.tab_shop.category_goods

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.shop.AllShopCategory
import solnoria.com.core_app.data.model.shop.ShopCateDetail
import io.reactivex.Flowable
import retrofit2.Response

class ShopCategoriesResource(
    private val userId: Long,
    private val haveProduct: Int,
    private val onlyCategory: Int?,
    private val onlyCoupon: Int?
) : NetworkBoundResource<BaseResponse<AllShopCategory<ShopCateDetail>>>() {

    /**
     * Returning null means there is no local copy to emit, and saveCallResult stores nothing.
     */
    override fun loadFromDb(): Flowable<BaseResponse<AllShopCategory<ShopCateDetail>>>? {
        return null
    }

    override fun saveCallResult(data: Any) {}

    override fun isOfflineModel(): Boolean {
        return false
    }

    /**
     * Arguments are passed in the order userId, haveProduct, onlyCategory, onlyCoupon, and the
     * nullable filters go through as null when unset.
     */
    override fun createCall(): Flowable<Response<BaseResponse<AllShopCategory<ShopCateDetail>>>> {
        return BaseDependencies.serverAPI.getUserShopCategories(userId, haveProduct, onlyCategory, onlyCoupon)
    }
}
