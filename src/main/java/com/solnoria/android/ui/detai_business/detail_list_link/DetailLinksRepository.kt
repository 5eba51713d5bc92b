/*
 * Builds network-only resources that fetch one page of a shop's links from the server API, either
 * the shop list or the personal list, for a given id and page. Each resource reports no offline
 * model, has no database source and saves nothing, so its data comes only from the call.
 */
package com.solnoria.android.ui.detai_business.detail_list_link

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.business_detail.ShopListLinkData
import io.reactivex.Flowable
import retrofit2.Response

class DetailLinksRepository {
    /**
     * Each call returns a fresh anonymous resource; id and page are captured and passed to
     * getShopListLinks when createCall runs.
     */
    fun getListLinks(id: Long, page: Int): NetworkBoundResource<BaseResponse<ShopListLinkData>> {
        return object : NetworkBoundResource<BaseResponse<ShopListLinkData>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            /**
             * Null here: no locally stored copy of these lists exists to read.
             */
            override fun loadFromDb(): Flowable<BaseResponse<ShopListLinkData>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<ShopListLinkData>>> {
                return BaseDependencies.serverAPI.getShopListLinks(id, page)
            }


            /**
             * Left empty because nothing is persisted for this resource.
             */
            override fun saveCallResult(data: Any) {

            }

        }
    }

    /**
     * Same shape as getListLinks, but createCall uses getPersonalListLinks with the same id and
     * page.
     */
    fun getPersonalListLinks(id: Long, page: Int): NetworkBoundResource<BaseResponse<ShopListLinkData>> {
        return object : NetworkBoundResource<BaseResponse<ShopListLinkData>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<ShopListLinkData>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<ShopListLinkData>>> {
                return BaseDependencies.serverAPI.getPersonalListLinks(id, page)
            }


            override fun saveCallResult(data: Any) {

            }

        }
    }
}
