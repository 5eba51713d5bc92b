/*
 * Wraps the server's geo request in an anonymous NetworkBoundResource whose createCall returns the
 * serverAPI Flowable. Each getGeo call builds a new resource, and the caller runs it through its
 * own execution helper.
 */
package com.solnoria.android.ui.main

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.update_info.Geo
import io.reactivex.Flowable
import retrofit2.Response

class MainRepository {
    fun getGeo(): NetworkBoundResource<BaseResponse<Geo>> {
        return object : NetworkBoundResource<BaseResponse<Geo>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Geo>>> {
                return BaseDependencies.serverAPI.getGeo()
            }
        }
    }
}
