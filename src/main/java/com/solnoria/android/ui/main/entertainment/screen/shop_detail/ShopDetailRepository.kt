/*
 * Builds the network resource that fetches one entertainment item's detail by id through
 * BaseDependencies.serverAPI.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.entertainment.Data

import io.reactivex.Flowable

import retrofit2.Response

class ShopDetailRepository {

    fun getEntertainmentDetail(id: Int): NetworkBoundResource<BaseResponse<Data>> {
        // No local storage is used here: loadFromDb returns null, saveCallResult discards what it
        // gets and isOfflineModel reports false, leaving createCall as the only source of data.
        return object : NetworkBoundResource<BaseResponse<Data>>() {
            override fun loadFromDb(): Flowable<BaseResponse<Data>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean = false

            override fun createCall(): Flowable<Response<BaseResponse<Data>>> = BaseDependencies.serverAPI.getEntertainmentDetail(id)
        }
    }

}
