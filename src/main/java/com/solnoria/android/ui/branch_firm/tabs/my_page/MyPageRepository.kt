/*
 * Builds a network-only resource for the business page. It has no database source and does not
 * save results, so every load goes to serverAPI.getPageBusiness and nothing is cached.
 */
package com.solnoria.android.ui.branch_firm.tabs.my_page

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.seller.MyPageBusiness
import io.reactivex.Flowable
import retrofit2.Response

class MyPageRepository {

    fun getPageBusiness(): NetworkBoundResource<BaseResponse<MyPageBusiness>> {
        return object : NetworkBoundResource<BaseResponse<MyPageBusiness>>() {
            /**
             * Returning null means there is no local copy to emit before the network call.
             */
            override fun loadFromDb(): Flowable<BaseResponse<MyPageBusiness>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<MyPageBusiness>>> = BaseDependencies.serverAPI.getPageBusiness()

            /**
             * The response is not persisted, so the page always reflects the latest network
             * response.
             */
            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean = false
        }
    }
}
