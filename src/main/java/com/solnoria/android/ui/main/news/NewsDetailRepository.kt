/*
 * Provides two news-detail lookups by id through BaseDependencies.serverAPI, each wrapped in an
 * anonymous NetworkBoundResource with no local cache: loadFromDb returns null and saveCallResult
 * stores nothing. Both return BaseResponse<NewsItem>, so callers can handle either result the same
 * way.
 */
package com.solnoria.android.ui.main.news

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.NewsItem
import io.reactivex.Flowable

class NewsDetailRepository {

    fun getNewsDetail(id: Int): NetworkBoundResource<BaseResponse<NewsItem>> {
        return object : NetworkBoundResource<BaseResponse<NewsItem>>() {
            override fun isOfflineModel() = false

            override fun loadFromDb(): Flowable<BaseResponse<NewsItem>>? = null

            override fun saveCallResult(data: Any) {

            }

            override fun createCall() = BaseDependencies.serverAPI.getNewsDetail(id)
        }
    }

    fun getPersonalNewsDetail(id: Int): NetworkBoundResource<BaseResponse<NewsItem>> {
        return object : NetworkBoundResource<BaseResponse<NewsItem>>() {
            override fun isOfflineModel() = false

            override fun loadFromDb(): Flowable<BaseResponse<NewsItem>>? = null

            override fun saveCallResult(data: Any) {

            }

            /**
             * Takes the same id and returns the same result type as getNewsDetail; only the
             * serverAPI endpoint called differs.
             */
            override fun createCall() = BaseDependencies.serverAPI.getPersonalNewsDetail(id)
        }
    }
}
