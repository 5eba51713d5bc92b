/*
 * Builds network-only requests for the discount screens. Each method returns a fresh anonymous
 * NetworkBoundResource that wraps a single Retrofit call returning a Flowable of Response. Every
 * resource reports the offline model as off, gives no database source and saves nothing, so its
 * data comes only from createCall. Most affiliate API calls add the current affiliate user's
 * type_affiliate and parent_id, read from the Solnoria singleton. havePayment goes to the server
 * API instead. The repository holds no state of its own.
 */
package com.solnoria.android.ui.post_discount

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.post_discount.Discount
import solnoria.com.core_app.data.model.post_discount.PostDiscount
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.Dependencies

import io.reactivex.Flowable

import retrofit2.Response

class DiscountRepository{
    /**
     * Pages through the signed-in user's own products matching keyword; the user id comes from the
     * session rather than from a parameter.
     */
    fun getMyProduct(keyword: String, page: Int): NetworkBoundResource<BasePagingResponse<List<Product>>> {
        return object : NetworkBoundResource<BasePagingResponse<List<Product>>>() {
            /**
             * Returning false here, with null from loadFromDb and an empty saveCallResult, leaves
             * createCall as the only data source; every builder below repeats these three
             * overrides.
             */
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BasePagingResponse<List<Product>>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }

            override fun createCall(): Flowable<Response<BasePagingResponse<List<Product>>>> {
                // The user and affiliate user are read when createCall runs, not when getMyProduct
                // is called, so a login change in between changes the request. Both are reached
                // through safe calls, so a missing user or affiliate user reaches value() instead
                // of throwing at the property access.
                return Dependencies.getAffApi().getMyProduct(Solnoria.instance.user?.use_id.value().toLong(),
                        Solnoria.instance.getAffUser()?.type_affiliate.value(),
                        Solnoria.instance.getAffUser()?.parent_id.value(),
                        page,
                        keyword)
            }

        }
    }

    /**
     * Sends the request body as given and, unlike the other affiliate calls, adds no
     * type_affiliate or parent_id.
     */
    fun postDiscount(request :PostDiscount): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>(){
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return Dependencies.getAffApi().postDiscount(request)
            }

        }

    }

    fun getListDiscount(id: Long):NetworkBoundResource<BaseResponse<List<Discount>>> {
        return object : NetworkBoundResource<BaseResponse<List<Discount>>>(){
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<Discount>>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }

            override fun createCall(): Flowable<Response<BaseResponse<List<Discount>>>> {
                // The discount id is paired with the affiliate user's type and parent id, both
                // read at call time.
                return Dependencies.getAffApi().getListDiscount(id,Solnoria.instance.getAffUser()?.type_affiliate.value(),
                    Solnoria.instance.getAffUser()?.parent_id.value())
            }

        }

    }

    /**
     * Fetches a single discount by id, scoped by the same two affiliate fields as getListDiscount.
     */
    fun getDetailDiscount(id: Long): NetworkBoundResource<BaseResponse<Discount>>{
        return object : NetworkBoundResource<BaseResponse<Discount>>(){
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<Discount>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }

            override fun createCall(): Flowable<Response<BaseResponse<Discount>>> {
                return Dependencies.getAffApi().getDetailDiscount(id,
                    Solnoria.instance.getAffUser()?.type_affiliate.value(),Solnoria.instance.getAffUser()?.parent_id.value())
            }

        }

    }

    /**
     * The caller supplies both userId and voucherId, so unlike getMyProduct nothing about the user
     * is read from the session apart from the affiliate fields.
     */
    fun getProductDiscount(userId: Long, voucherId: Long, keyword: String, page: Int):NetworkBoundResource<BasePagingResponse<List<Product>>> {
        return object : NetworkBoundResource<BasePagingResponse<List<Product>>>(){
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BasePagingResponse<List<Product>>>? {
                return null
            }

            override fun saveCallResult(data: Any) {

            }

            override fun createCall(): Flowable<Response<BasePagingResponse<List<Product>>>> {
                // The argument order is userId, voucherId, keyword, type_affiliate, parent_id,
                // then page. This differs from the method's own parameter order, so any change
                // must keep the API call's order.
                return Dependencies.getAffApi().getProductDiscount(userId,voucherId,keyword,
                    Solnoria.instance.getAffUser()?.type_affiliate.value(),Solnoria.instance.getAffUser()?.parent_id.value(),page)
            }

        }

    }
    /**
     * This targets getServerAPI rather than getAffApi and passes userId as an Int without
     * conversion.
     */
    fun havePayment(userId: Int) :NetworkBoundResource<BaseResponse<Any>> = object : NetworkBoundResource<BaseResponse<Any>>() {

        override fun isOfflineModel(): Boolean {
            return false
        }

        override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
            return null
        }

        override fun saveCallResult(data: Any) {

        }

        override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
            return Dependencies.getServerAPI().havePayment(userId)
        }
    }

}
