/*
 * Builds the network requests behind a person's home tab: detail data, paged news, news filtered
 * by time, and the list of years that have news. Each public method returns a new anonymous
 * NetworkBoundResource whose createCall forwards the arguments to BaseDependencies.serverAPI. Each
 * one returns null from loadFromDb, ignores data in saveCallResult and reports false from
 * isOfflineModel. So these resources supply no local source and persist nothing. The repository
 * itself holds no state, so calls can be made in any order.
 */
package com.solnoria.android.ui.detail_personal.tab_home

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.News
import solnoria.com.core_app.data.model.personal.PersonalDetailData
import solnoria.com.core_app.data.model.personal_detail.FilterYear
import solnoria.com.core_app.data.model.personal_detail.NewsByTimeData
import io.reactivex.Flowable
import retrofit2.Response

class PersonalHomeRepository {
    /**
     * The Int flags default to 0 and are passed positionally, so their order must match
     * getUserDetailV2's parameters. For example, getPersonalDetailV2(5, isVideos = 1) sends 5, 0,
     * 0, 1, 0, 0, 0, 0, 0.
     */
    fun getPersonalDetailV2(
        id: Long, isBasicInfo: Int = 0, isOnlyInfo: Int = 0, isVideos: Int = 0, isImages: Int = 0,
        isProducts: Int = 0, isCoupons: Int = 0, isCollections: Int = 0, isFriend: Int = 0
    ) =
        object : NetworkBoundResource<BaseResponse<PersonalDetailData>>() {

            // Returning null means this resource is given no local Flowable to read from.
            override fun loadFromDb(): Flowable<BaseResponse<PersonalDetailData>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<PersonalDetailData>>> =
                BaseDependencies.serverAPI.getUserDetailV2(
                    id,
                    isBasicInfo,
                    isOnlyInfo,
                    isVideos,
                    isImages,
                    isProducts,
                    isCoupons,
                    isCollections,
                    isFriend
                )

            // The fetched data is dropped here, so nothing from this response is stored.
            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }

    /**
     * newsID defaults to 0 and is sent unchanged along with id and page.
     */
    fun getNews(id: Long, page: Int, newsID: Long = 0) =
        object : NetworkBoundResource<BaseResponse<News>>() {

            override fun loadFromDb(): Flowable<BaseResponse<News>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<News>>> =
                BaseDependencies.serverAPI.getUserNews(id, page, newsID)

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }

    /**
     * lastMonth is an Int and year is a String; both go to getUserNewsByTime exactly as given.
     */
    fun getNewsByTime(id: Long, page: Int, lastMonth: Int, year: String) =
        object : NetworkBoundResource<BaseResponse<NewsByTimeData>>() {

            override fun loadFromDb(): Flowable<BaseResponse<NewsByTimeData>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<NewsByTimeData>>> =
                BaseDependencies.serverAPI.getUserNewsByTime(id, page, lastMonth, year)

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }

    /**
     * The response body is a list of FilterYear values for the given id.
     */
    fun getYearNews(id: Long) =
        object : NetworkBoundResource<BaseResponse<List<FilterYear>>>() {

            override fun loadFromDb(): Flowable<BaseResponse<List<FilterYear>>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<List<FilterYear>>>> =
                BaseDependencies.serverAPI.getYearNews(id)

            override fun saveCallResult(data: Any) {
            }

            override fun isOfflineModel(): Boolean {
                return false
            }

        }
}
