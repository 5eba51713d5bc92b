/*
 * Builds a network-only NetworkBoundResource for one page of a business's products. It has no
 * database source and saves nothing, so each run of the resource calls the server API.
 */
package com.solnoria.android.ui.detai_business.tab_goods

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.Community
import io.reactivex.Flowable
import retrofit2.Response

class BusinessProductRepository {
    /*
    * Gọi API lấy list product
    *@param Id của business
    * @param loại product
    * @param page
     */
    fun getShopGoods(userId: Int, type: Int, page: Int): NetworkBoundResource<BaseResponse<BasePagingResponse<List<Community>>>> {
        return object : NetworkBoundResource<BaseResponse<BasePagingResponse<List<Community>>>>() {
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<BasePagingResponse<List<Community>>>>? = null

            override fun saveCallResult(data: Any) {}

            override fun createCall(): Flowable<Response<BaseResponse<BasePagingResponse<List<Community>>>>> {
                // userId, type and page are captured when getShopGoods is called, and page comes
                // from the fragment's counter through the view model, starting at 1.
                return BaseDependencies.getServerAPI().getProductCoupon(userId, type, page)
            }
        }
    }
}
