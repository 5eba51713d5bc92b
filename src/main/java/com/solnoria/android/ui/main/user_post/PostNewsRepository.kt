/*
 * Wraps three server calls as online-only NetworkBoundResource objects: posting a news item,
 * fetching the icon list and fetching the music list. Each anonymous subclass returns false from
 * isOfflineModel, returns null from loadFromDb and saves nothing in saveCallResult, so its data
 * can come only from the serverAPI Flowable built in createCall. Calling one of these methods only
 * builds the resource object.
 */
package com.solnoria.android.ui.main.user_post

import solnoria.com.core_app.api.request.PostNewsRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.user_post.Music
import io.reactivex.Flowable
import retrofit2.Response

class PostNewsRepository {

    /**
     * The request is captured by the anonymous object and is handed to serverAPI.postNews only
     * when createCall runs.
     */
    fun postNews(request: PostNewsRequest): NetworkBoundResource<BaseResponse<NewsItem>> {
        return object : NetworkBoundResource<BaseResponse<NewsItem>>() {
            override fun isOfflineModel() = false

            override fun saveCallResult(data: Any) {}

            override fun loadFromDb(): Flowable<BaseResponse<NewsItem>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<NewsItem>>> {
                return BaseDependencies.serverAPI.postNews(request)
            }
        }
    }

    /**
     * Same online-only setup as postNews, but the call takes no parameters.
     */
    fun getListIcon(): NetworkBoundResource<BaseResponse<List<String>>> {
        return object : NetworkBoundResource<BaseResponse<List<String>>>() {
            override fun isOfflineModel() = false

            override fun saveCallResult(data: Any) {}

            override fun loadFromDb(): Flowable<BaseResponse<List<String>>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<List<String>>>> {
                return BaseDependencies.serverAPI.getListIcon()
            }
        }
    }

    /**
     * Same online-only setup, returning the server's music list.
     */
    fun getMusic(): NetworkBoundResource<BaseResponse<List<Music>>> {
        return object : NetworkBoundResource<BaseResponse<List<Music>>>() {
            override fun isOfflineModel() = false

            override fun saveCallResult(data: Any) {}

            override fun loadFromDb(): Flowable<BaseResponse<List<Music>>>? = null

            override fun createCall(): Flowable<Response<BaseResponse<List<Music>>>> {
                return BaseDependencies.serverAPI.getMusic()
            }
        }
    }

}
