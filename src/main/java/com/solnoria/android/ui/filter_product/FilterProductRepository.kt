/*
 * Builds one-off network resources for the filter screen, one for each backend query: product and
 * voucher searches go through shopBackendAPI, and category lookups go through serverAPI. Each
 * method returns a fresh anonymous NetworkBoundResource whose createCall captures the caller's
 * arguments. The call runs only when the caller executes the returned object. The category lookups
 * also switch off the offline path: no offline model, no database source and no saving of results.
 */
package com.solnoria.android.ui.filter_product

import solnoria.com.core_app.api.request.FilterProductRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import io.reactivex.Flowable
import retrofit2.Response

/**
 * Holds no state. Each call builds a new resource object, so nothing is shared between requests.
 */
class FilterProductRepository {

    /**
     * Overrides only createCall, so the other NetworkBoundResource hooks keep their base
     * behaviour. The body and page are passed unchanged to searchFilterProduct.
     */
    fun searchProduct(body: FilterProductRequest, page: Int): NetworkBoundResource<BaseResponse<List<Community>>> {
        return object : NetworkBoundResource<BaseResponse<List<Community>>>() {
            override fun createCall(): Flowable<Response<BaseResponse<List<Community>>>> {
                return BaseDependencies.shopBackendAPI.searchFilterProduct(body, page)
            }
        }
    }

    /**
     * Same shape as searchProduct, but it calls searchFilterVoucher and yields discount codes
     * instead of Community items.
     */
    fun searchVoucher(body: FilterProductRequest, page: Int): NetworkBoundResource<BaseResponse<List<BusinessDiscountCode>>> {
        return object : NetworkBoundResource<BaseResponse<List<BusinessDiscountCode>>>() {
            override fun createCall(): Flowable<Response<BaseResponse<List<BusinessDiscountCode>>>> {
                return BaseDependencies.shopBackendAPI.searchFilterVoucher(body, page)
            }
        }
    }

    /**
     * cateId defaults to null, so top-level filtering sends null and the children lookup sends a
     * category id. The value goes straight to serverAPI.
     */
    fun filterCategories(mode: Int, type: Int, userId: Int, cateId: Int? = null): NetworkBoundResource<BaseResponse<List<Topic>>> {
        return object : NetworkBoundResource<BaseResponse<List<Topic>>>() {
            override fun createCall(): Flowable<Response<BaseResponse<List<Topic>>>> {
                return BaseDependencies.serverAPI.filterCategories(mode, type, userId, cateId)
            }

            /**
             * Returning false here, null from loadFromDb and doing nothing in saveCallResult keeps
             * these lookups network-only. The same three overrides repeat in each serverAPI method
             * below.
             */
            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<List<Topic>>>? = null

            override fun saveCallResult(data: Any) {}
        }
    }

    fun getCategoryProduct(name: String): NetworkBoundResource<BaseResponse<List<Topic>>> {
        return object : NetworkBoundResource<BaseResponse<List<Topic>>>() {
            override fun createCall(): Flowable<Response<BaseResponse<List<Topic>>>> {
                return BaseDependencies.serverAPI.getCategoryProduct(name)
            }

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<List<Topic>>>? = null

            override fun saveCallResult(data: Any) {}
        }
    }

    fun getCategoryChildren(id: Int): NetworkBoundResource<BaseResponse<List<Topic>>> {
        return object : NetworkBoundResource<BaseResponse<List<Topic>>>() {
            override fun createCall(): Flowable<Response<BaseResponse<List<Topic>>>> {
                return BaseDependencies.serverAPI.getCategoryChildren(id)
            }

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<List<Topic>>>? = null

            override fun saveCallResult(data: Any) {}
        }
    }


    fun getCategoryCoupon(name: String): NetworkBoundResource<BaseResponse<List<Topic>>> {
        return object : NetworkBoundResource<BaseResponse<List<Topic>>>() {
            override fun createCall(): Flowable<Response<BaseResponse<List<Topic>>>> {
                return BaseDependencies.serverAPI.getCategoryCoupon()
            }

            override fun isOfflineModel(): Boolean = false

            override fun loadFromDb(): Flowable<BaseResponse<List<Topic>>>? = null

            override fun saveCallResult(data: Any) {}
        }
    }
}
