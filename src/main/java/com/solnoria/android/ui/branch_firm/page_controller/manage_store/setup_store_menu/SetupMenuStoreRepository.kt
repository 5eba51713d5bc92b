/*
 * Builds the network requests for the store menu screen: fetching all shop categories, fetching
 * one category's detail by id, and saving a category update. Each method returns a fresh anonymous
 * NetworkBoundResource around a single serverAPI call. Offline mode is off, there is no database
 * source and nothing is saved from the result, so the data comes from the network alone. Each
 * resource is handed back to the caller to execute.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_store.setup_store_menu

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.shop.AllShopCategory
import solnoria.com.core_app.data.model.shop.BaseShopCate
import solnoria.com.core_app.data.model.shop.ShopCateDetail
import solnoria.com.core_app.data.model.shop.ShopCateUpdate
import io.reactivex.Flowable
import retrofit2.Response

class SetupMenuStoreRepository {

    fun getShopCategories(): NetworkBoundResource<BaseResponse<AllShopCategory<BaseShopCate>>> {
        return object : NetworkBoundResource<BaseResponse<AllShopCategory<BaseShopCate>>>(){
            override fun isOfflineModel() = false

            override fun createCall(): Flowable<Response<BaseResponse<AllShopCategory<BaseShopCate>>>> =
                BaseDependencies.serverAPI.getShopCategories()

            override fun loadFromDb(): Flowable<BaseResponse<AllShopCategory<BaseShopCate>>>? = null

            /**
             * saveCallResult is left empty, so this resource does not store the response locally.
             */
            override fun saveCallResult(data: Any) {}

        }
    }

    /**
     * The anonymous object captures the id and uses it when createCall runs.
     */
    fun getShopCategoryDetail(id: Int): NetworkBoundResource<BaseResponse<ShopCateDetail>> {
        return object : NetworkBoundResource<BaseResponse<ShopCateDetail>>(){
            override fun isOfflineModel() = false

            override fun createCall(): Flowable<Response<BaseResponse<ShopCateDetail>>> =
                BaseDependencies.serverAPI.getShopCategoryDetail(id)

            override fun loadFromDb(): Flowable<BaseResponse<ShopCateDetail>>? = null

            override fun saveCallResult(data: Any) {}

        }
    }

    /**
     * The update payload is sent to the server as given, and the reply is typed as the category
     * detail.
     */
    fun updateShopCate(data: ShopCateUpdate): NetworkBoundResource<BaseResponse<ShopCateDetail>> {
        return object : NetworkBoundResource<BaseResponse<ShopCateDetail>>(){
            override fun isOfflineModel() = false

            override fun createCall(): Flowable<Response<BaseResponse<ShopCateDetail>>> =
                BaseDependencies.serverAPI.updateShopCate(data)

            override fun loadFromDb(): Flowable<BaseResponse<ShopCateDetail>>? = null

            override fun saveCallResult(data: Any) {}

        }
    }
}
