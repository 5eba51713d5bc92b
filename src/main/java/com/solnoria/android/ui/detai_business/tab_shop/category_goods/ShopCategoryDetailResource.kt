/*
 * Loads the details of a single shop category by its id, using the network only.
 */
package com.solnoria.android.ui.detai_business.tab_shop.category_goods

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.shop.ShopCateDetail
import io.reactivex.Flowable
import retrofit2.Response

class ShopCategoryDetailResource(
    private val id: Int,
    private val onlySelf: Int?
) : NetworkBoundResource<BaseResponse<ShopCateDetail>>() {

    override fun loadFromDb(): Flowable<BaseResponse<ShopCateDetail>>? {
        return null
    }

    override fun saveCallResult(data: Any) {}

    override fun isOfflineModel(): Boolean {
        return false
    }

    /**
     * id and onlySelf are forwarded unchanged, and onlySelf may be null.
     */
    override fun createCall(): Flowable<Response<BaseResponse<ShopCateDetail>>> {
        return BaseDependencies.serverAPI.getUserShopCategoryDetail(id, onlySelf)
    }
}
