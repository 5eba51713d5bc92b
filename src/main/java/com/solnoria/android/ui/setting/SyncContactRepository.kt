/*
 * Builds NetworkBoundResource objects for two social API calls: syncing contacts and setting
 * automatic friend-adding from contacts. Each request is built inside createCall, so the API call
 * is made only when the resource invokes createCall, not when these methods return.
 */
package com.solnoria.android.ui.setting

import solnoria.com.core_app.api.request.chat.SyncContactRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import com.google.gson.JsonObject
import io.reactivex.Flowable
import retrofit2.Response

class SyncContactRepository {

    fun syncContact(request: SyncContactRequest): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                return BaseDependencies.getSocialApi().syncContact(request)
            }
        }
    }

    fun autoAddFriendContact(status : Int): NetworkBoundResource<BaseResponse<Any>> {
        return object : NetworkBoundResource<BaseResponse<Any>>() {
            override fun createCall(): Flowable<Response<BaseResponse<Any>>> {
                // The request body is a JSON object with one field, e.g. status 1 gives
                // {"status":1}.
                val obj = JsonObject().apply {
                    addProperty("status", status)
                }
                return BaseDependencies.getSocialApi().autoAddFriendContact(obj)
            }
        }
    }
}
