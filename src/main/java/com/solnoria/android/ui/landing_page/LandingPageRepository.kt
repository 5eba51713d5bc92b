/*
 * Wraps each landing-page API call in an anonymous NetworkBoundResource that only uses the
 * network: loadFromDb returns null, saveCallResult does nothing and isOfflineModel returns false.
 * The four methods differ only in their response type and in which LandingPageAPI call createCall
 * makes with the argument given. LandingPageViewModel passes these resources to
 * builderRepository.execute, which runs them and fills its LiveData.
 */
package com.solnoria.android.ui.landing_page

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.LandingPageResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.landing_page.FormLandingPageRequest
import solnoria.com.core_app.data.model.landing_page.ItemLandingPage
import io.reactivex.Flowable
import retrofit2.Response

class LandingPageRepository {
    fun getListItemLandingPage(userId: Int): NetworkBoundResource<BaseResponse<List<ItemLandingPage>>> {
        return object : NetworkBoundResource<BaseResponse<List<ItemLandingPage>>>() {

            /**
             * Returning null gives the resource no local source to load from.
             */
            override fun loadFromDb(): Flowable<BaseResponse<List<ItemLandingPage>>>? {
                return null
            }

            /**
             * The API is fetched from BaseDependencies inside createCall, so the lookup happens
             * each time createCall is invoked, not when the resource is built.
             */
            override fun createCall(): Flowable<Response<BaseResponse<List<ItemLandingPage>>>> {
                return BaseDependencies.getLandingPageAPI().getListLandingPageItem(userId)
            }

            /**
             * Left empty, so nothing from the response is stored.
             */
            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    fun getLandingPage(id: Int): NetworkBoundResource<BaseResponse<LandingPageResponse>> {
        return object : NetworkBoundResource<BaseResponse<LandingPageResponse>>() {

            override fun loadFromDb(): Flowable<BaseResponse<LandingPageResponse>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<LandingPageResponse>>> {
                return BaseDependencies.getLandingPageAPI().getLandingPage(id)
            }

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    /**
     * The first argument is fixed at 2 for every call; only userId changes from one call to the
     * next.
     */
    fun getLandingPageDetail(userId: Int): NetworkBoundResource<BaseResponse<LandingPageResponse>> {
        return object : NetworkBoundResource<BaseResponse<LandingPageResponse>>() {

            override fun loadFromDb(): Flowable<BaseResponse<LandingPageResponse>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<LandingPageResponse>>> {
                return BaseDependencies.getLandingPageAPI().getLandingPageDetail(2, userId)
            }

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }

    /**
     * The request is forwarded unchanged. The body is typed Any, and the view model stores it in
     * submitData without reading any fields.
     */
    fun submitForm(request: FormLandingPageRequest): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {

            override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.getLandingPageAPI().submitForm(request)
            }

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean {
                return false
            }
        }
    }
}
