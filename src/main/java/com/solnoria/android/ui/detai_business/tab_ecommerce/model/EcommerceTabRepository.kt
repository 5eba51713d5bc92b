/*
 * Wraps the getTab request for one user in a NetworkBoundResource that reads only from the
 * network, because it has no database source and saves nothing from the result.
 */
package com.solnoria.android.ui.detai_business.tab_ecommerce.model

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.repository.NetworkBoundResource
import com.solnoria.android.Dependencies
import io.reactivex.Flowable
import retrofit2.Response

class EcommerceTabRepository {

    fun getTab(userId: Int): NetworkBoundResource<BaseResponse<ShowTabResponse>> {
        return object : NetworkBoundResource<BaseResponse<ShowTabResponse>>() {
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<ShowTabResponse>>? = null

            override fun saveCallResult(data: Any) {}

            override fun createCall(): Flowable<Response<BaseResponse<ShowTabResponse>>> {
                // userId is captured when getTab is called and passed unchanged to the market API.
                return Dependencies.marketAPI.getTab(userId)
            }
        }
    }

}
