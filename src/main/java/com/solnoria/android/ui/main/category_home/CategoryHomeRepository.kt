/*
 * Builds one-shot network requests for category lists and for adding or removing a category. Each
 * public method returns a new anonymous NetworkBoundResource whose createCall wraps one serverAPI
 * endpoint as a Flowable of a Retrofit Response. The class keeps no state between calls. Most of
 * these objects return false from isOfflineModel, return null from loadFromDb and leave
 * saveCallResult empty, so nothing from the response is written to local storage here.
 */
package com.solnoria.android.ui.main.category_home

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.Topic
import io.reactivex.Flowable
import retrofit2.Response
import java.util.concurrent.TimeUnit

/**
 * Has no fields, so one instance can serve any number of requests, and each call yields an
 * independent resource object.
 */
class CategoryHomeRepository {
    /**
     * The type argument BaseResponse<List<Topic>> is the response body type, and it must match the
     * Response type that createCall returns.
     */
    fun loadCategoryHome() = object : NetworkBoundResource<BaseResponse<List<Topic>>>() {
        override fun createCall(): Flowable<Response<BaseResponse<List<Topic>>>> {
            return BaseDependencies.serverAPI.getCategoryHome()
        }

        // The body is empty, so this resource does not store the server result anywhere.
        override fun saveCallResult(data: Any) {

        }

        override fun isOfflineModel(): Boolean = false

        // Null means no cached Flowable is offered, and the network call from createCall is the
        // only source this object supplies.
        override fun loadFromDb(): Flowable<BaseResponse<List<Topic>>>? {
            return null
        }

    }

    /**
     * Calls the same endpoint as getCategoryNews but always passes an empty name instead of one
     * from the caller.
     */
    fun getCategoryDefault() = object : NetworkBoundResource<BaseResponse<List<Topic>>>() {
        override fun createCall(): Flowable<Response<BaseResponse<List<Topic>>>> {
            return BaseDependencies.serverAPI.getCategoryNews("")
        }

        override fun saveCallResult(data: Any) {

        }

        override fun isOfflineModel(): Boolean = false

        override fun loadFromDb(): Flowable<BaseResponse<List<Topic>>>? {
            return null
        }

    }

    fun loadCategoryMe() = object : NetworkBoundResource<BaseResponse<List<Topic>>>() {
        override fun createCall(): Flowable<Response<BaseResponse<List<Topic>>>> {
            return BaseDependencies.serverAPI.getCategoryMe()
        }

        override fun saveCallResult(data: Any) {

        }

        override fun isOfflineModel(): Boolean = false

        override fun loadFromDb(): Flowable<BaseResponse<List<Topic>>>? {
            return null
        }

    }

    /**
     * Typed BaseResponse<Any>, unlike the list loaders. categoryID is captured by the anonymous
     * object and read when createCall runs, so each call builds a request for its own id.
     */
    fun removeCategory(categoryID: Int) =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean = false

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                // The named argument binds to the parameter called id of serverAPI.removeCategory.
                return BaseDependencies.serverAPI.removeCategory(id = categoryID)

            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }
        }

    /**
     * Counterpart of removeCategory: it passes the id positionally to the addCategoryHome
     * endpoint.
     */
    fun addCategory(categoryID: Int) =
        object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean = false

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.serverAPI.addCategoryHome(categoryID)
            }

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }
        }

    fun getCategoryProduct(name: String) =
        object : NetworkBoundResource<BaseResponse<List<Topic>>>() {
            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean = false

            override fun createCall(): Flowable<Response<BaseResponse<List<Topic>>>> {
                // delay shifts each emitted item by 300 ms, so a response that arrives at t=0
                // reaches subscribers at about t=300 ms. With this overload of RxJava's delay,
                // error notifications are not delayed.
                return BaseDependencies.serverAPI.getCategoryProduct(name).delay(
                    300,
                    TimeUnit.MILLISECONDS
                )
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<Topic>>>? {
                return null
            }
        }

    fun getCategoryService() =
        object : NetworkBoundResource<BaseResponse<List<Topic>>>() {
            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean = false

            override fun createCall(): Flowable<Response<BaseResponse<List<Topic>>>> {
                // Uses the coupon endpoint with the same 300 ms delay on items as
                // getCategoryProduct.
                return BaseDependencies.serverAPI.getCategoryCoupon().delay(300, TimeUnit.MILLISECONDS)
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<Topic>>>? {
                return null
            }
        }

    /**
     * Forwards name unchanged to the endpoint. getCategoryDefault is the variant with an empty
     * name.
     */
    fun getCategoryNews(name: String) =
        object : NetworkBoundResource<BaseResponse<List<Topic>>>() {
            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean = false

            override fun createCall(): Flowable<Response<BaseResponse<List<Topic>>>> {
                return BaseDependencies.serverAPI.getCategoryNews(name)
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<Topic>>>? {
                return null
            }
        }

    /**
     * Overrides only createCall, so saveCallResult, isOfflineModel and loadFromDb keep whatever
     * NetworkBoundResource itself defines.
     */
    fun getCategoryShop() =
        object : NetworkBoundResource<BaseResponse<List<Topic>>>() {

            override fun createCall(): Flowable<Response<BaseResponse<List<Topic>>>> {
                return BaseDependencies.serverAPI.getCategoryShop()
            }
        }

    /**
     * name is not forwarded because the API's getCategoryCoupon takes no argument here, so every
     * name gives the same request. Unlike getCategoryService, there is no delay.
     */
    fun getCategoryCoupon(name: String) =
        object : NetworkBoundResource<BaseResponse<List<Topic>>>() {
            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean = false

            override fun createCall(): Flowable<Response<BaseResponse<List<Topic>>>> {
                return BaseDependencies.serverAPI.getCategoryCoupon()
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<Topic>>>? {
                return null
            }

        }

    /**
     * Calls serverAPI.getChildrenCategory. getCategoryChildren below calls a different endpoint
     * with the same id argument.
     */
    fun getChildrenCategory(id: Int) =
        object : NetworkBoundResource<BaseResponse<List<Topic>>>() {
            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean = false

            override fun createCall(): Flowable<Response<BaseResponse<List<Topic>>>> {
                return BaseDependencies.serverAPI.getChildrenCategory(id)
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<Topic>>>? {
                return null
            }

        }

    /**
     * Same shape as getChildrenCategory, but it uses the getCategoryChildren endpoint.
     */
    fun getCategoryChildren(id: Int) =
        object : NetworkBoundResource<BaseResponse<List<Topic>>>() {
            override fun saveCallResult(data: Any) {

            }

            override fun isOfflineModel(): Boolean = false

            override fun createCall(): Flowable<Response<BaseResponse<List<Topic>>>> {
                return BaseDependencies.serverAPI.getCategoryChildren(id)
            }

            override fun loadFromDb(): Flowable<BaseResponse<List<Topic>>>? {
                return null
            }
        }
}
