/*
 * Fetches preview data for a link from the server as a NetworkBoundResource with no local side:
 * loadFromDb returns null, saveCallResult stores nothing and the model is not offline, so every
 * result comes from the network call.
 */
package com.solnoria.android.ui.main.user_post

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.CustomLink

import io.reactivex.Flowable

import retrofit2.Response

class LinkTagRepository {
    fun getCustomLink(link: String): NetworkBoundResource<BaseResponse<CustomLink>> {
        return object : NetworkBoundResource<BaseResponse<CustomLink>>() {
            override fun loadFromDb(): Flowable<BaseResponse<CustomLink>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<CustomLink>>> {
                // The link is passed unchanged; each call to getCustomLink builds a new resource
                // tied to its own link.
                return BaseDependencies.getServerAPI().getCustomLink(link)
            }

            override fun saveCallResult(data: Any) { }
            override fun isOfflineModel(): Boolean { return false }
        }
    }
}
