/*
 * Wraps two server calls, deleting an entertainment link and bookmarking a link, each as an
 * anonymous NetworkBoundResource built anew on every call. Each resource only creates its request
 * through BaseDependencies.getServerAPI(). None of them has a database source, saves a result or
 * reports itself as an offline model. The class is open, and the tab repository extends it to
 * reuse these calls.
 */
package com.solnoria.android.ui.main.entertainment.base.container

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.entertainment.Data

import io.reactivex.Flowable

import retrofit2.Response

open class EntertainmentContainerRepository {

    /**
     * The delete id is a Long, while bookmarkLink takes an Int.
     */
    fun deleteEntertainmentLink(id: Long) = object : NetworkBoundResource<BaseResponse<Any>>() {
        override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
            return BaseDependencies.getServerAPI().deleteEntertainmentLink(id)
        }

        override fun saveCallResult(data: Any) {
        }

        // Null here means no local copy exists to load alongside the network result.
        override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
            return null
        }

        override fun isOfflineModel(): Boolean {
            return false
        }
    }

    fun bookmarkLink(id: Int) = object : NetworkBoundResource<BaseResponse<Data>>() {
        override fun createCall(): Flowable<Response<BaseResponse<Data>>> {
            return BaseDependencies.getServerAPI().bookmarkLink(id)
        }

        override fun saveCallResult(data: Any) {
        }

        override fun loadFromDb(): Flowable<BaseResponse<Data>>? {
            return null
        }

        override fun isOfflineModel(): Boolean {
            return false
        }
    }

}
