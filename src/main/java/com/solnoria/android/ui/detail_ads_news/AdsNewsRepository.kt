/*
 * Builds network-only request objects for ads-news screens. Each public method returns a new
 * anonymous NetworkBoundResource whose createCall passes the method's arguments straight to
 * BaseDependencies.socialApi. None of them read from or write to a local store: loadFromDb returns
 * null, saveCallResult ignores its data and isOfflineModel is false. The class keeps no fields, so
 * its methods can be called in any order and share nothing between calls.
 */
package com.solnoria.android.ui.detail_ads_news

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.data.model.ads_news.AdsLinkWithCategory
import solnoria.com.core_app.data.model.ads_news.AdsLinkWithID
import solnoria.com.core_app.data.model.ads_news.AdsNews
import solnoria.com.core_app.data.model.suggestions.SuggestTopic
import io.reactivex.Flowable
import retrofit2.Response
import java.util.concurrent.TimeUnit

class AdsNewsRepository {
    /**
     * Both defaults of 1 are forwarded unchanged, so a plain call getAllAdsNews() sends getAll=1
     * and status=1.
     */
    fun getAllAdsNews(getAll: Int = 1, status: Int = 1): NetworkBoundResource<BaseResponse<List<AdsNews>>> {
        return object : NetworkBoundResource<BaseResponse<List<AdsNews>>>() {
            /**
             * Does nothing, so a response is never stored and a later load cannot fall back to it.
             */
            override fun saveCallResult(data: Any) {}

            override fun isOfflineModel() = false

            /**
             * Null means there is no cached source, so the data can come only from createCall.
             */
            override fun loadFromDb(): Flowable<BaseResponse<List<AdsNews>>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<List<AdsNews>>>> {
                return BaseDependencies.socialApi.getAllAdsNews(getAll, status)
            }
        }
    }

    /**
     * The payload is a BaseResponse nested inside another BaseResponse, so callers unwrap twice to
     * reach the topic list.
     */
    fun getCategoryAdsNews(getAll: Int = 1, status: Int = 1): NetworkBoundResource<BaseResponse<BaseResponse<List<Topic>>>> {
        return object : NetworkBoundResource<BaseResponse<BaseResponse<List<Topic>>>>() {
            override fun saveCallResult(data: Any) {}

            override fun isOfflineModel() = false

            override fun loadFromDb(): Flowable<BaseResponse<BaseResponse<List<Topic>>>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<BaseResponse<List<Topic>>>>> {
                return BaseDependencies.socialApi.getCategoryAdsNews(getAll, status)
            }
        }
    }

    /**
     * The category id has no default and must be supplied; page starts at 1 unless a later page is
     * requested.
     */
    fun getAdsByCategory(categoryId: Int, page: Int = 1): NetworkBoundResource<BaseResponse<AdsLinkWithCategory>> {
        return object : NetworkBoundResource<BaseResponse<AdsLinkWithCategory>>() {
            override fun saveCallResult(data: Any) {}

            override fun isOfflineModel() = false

            override fun loadFromDb(): Flowable<BaseResponse<AdsLinkWithCategory>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<AdsLinkWithCategory>>> {
                return BaseDependencies.socialApi.getAdsNewsByCategory(categoryId, page)
            }
        }
    }

    /**
     * Unlike the other methods, the result type is AdsLinkWithID itself, not wrapped in
     * BaseResponse. Both isGetRelatedAds and page default to 1.
     */
    fun getAdsNewsById(adsId: Int, isGetRelatedAds: Int = 1, page: Int = 1): NetworkBoundResource<AdsLinkWithID> {
        return object : NetworkBoundResource<AdsLinkWithID>() {

            override fun saveCallResult(data: Any) {}

            override fun isOfflineModel() = false

            override fun loadFromDb(): Flowable<AdsLinkWithID>? {
                return null
            }

            override fun createCall(): Flowable<Response<AdsLinkWithID>> {
                return BaseDependencies.socialApi.getAdsNewsById(adsId, isGetRelatedAds, page)
            }
        }
    }

    fun getSuggestionTopics(): NetworkBoundResource<BaseResponse<List<SuggestTopic>>> {
        return object : NetworkBoundResource<BaseResponse<List<SuggestTopic>>>() {

            override fun saveCallResult(data: Any) {}

            override fun isOfflineModel() = false

            override fun loadFromDb(): Flowable<BaseResponse<List<SuggestTopic>>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<List<SuggestTopic>>>> {
                // The endpoint path is fixed here, not passed in by the caller.
                return BaseDependencies.socialApi.getSuggestTopicsHome("ads-category-suggestion/get-list")
                        .debounce(200, TimeUnit.MILLISECONDS)
            }
        }
    }


}
