/*
 * Builds NetworkBoundResource objects that load one page of images for a shop, a personal profile
 * or a group. Each resource has no database source, since loadFromDb returns null, and is not an
 * offline model, so its data comes only from the network call in createCall. The id and page
 * passed in are captured by the anonymous object and used when the base class runs createCall.
 */
package com.solnoria.android.ui.tab_detail

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.ShopListImage
import io.reactivex.Flowable
import retrofit2.Response

class BusinessListImageRepository {

    /**
     * Fetches a shop's image page through serverAPI.getShopListImage.
     */
    fun getListImageOfShop(id: Long, page: Int): NetworkBoundResource<BaseResponse<ShopListImage>> {
        return object : NetworkBoundResource<BaseResponse<ShopListImage>>() {
            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<ShopListImage>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<ShopListImage>>> {
                return BaseDependencies.serverAPI.getShopListImage(id, page)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    /**
     * Same shape as the shop version, but calls serverAPI.getPersonalListImage.
     */
    fun getPersonalImages(id: Long, page: Int): NetworkBoundResource<BaseResponse<ShopListImage>> {
        return object : NetworkBoundResource<BaseResponse<ShopListImage>>() {
            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<ShopListImage>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<ShopListImage>>> {
                return BaseDependencies.serverAPI.getPersonalListImage(id, page)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    /**
     * Unlike the other two, this one goes through groupAPI rather than serverAPI, while keeping
     * the same response type.
     */
    fun getGroupImages(id: Long, page: Int): NetworkBoundResource<BaseResponse<ShopListImage>> {
        return object : NetworkBoundResource<BaseResponse<ShopListImage>>() {
            override fun saveCallResult(data: Any) {
            }

            override fun loadFromDb(): Flowable<BaseResponse<ShopListImage>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<ShopListImage>>> {
                return BaseDependencies.groupAPI.getImages(id, page)
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }
}
