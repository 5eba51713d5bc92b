/*
 * Supplies a user's chat background list as a network-only resource: the chat API call is its only
 * data source, and nothing is read from or saved to local storage.
 */
package com.solnoria.chatv2.ui.info.background

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import io.reactivex.Flowable
import retrofit2.Response

class BackgroundRepository {
    fun listBackground(userId: Long): NetworkBoundResource<BaseResponse<List<String>>> {
        return object : NetworkBoundResource<BaseResponse<List<String>>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun createCall(): Flowable<Response<BaseResponse<List<String>>>> {
                return BaseDependencies.chatAPI.listBackground(userId)
            }

            /**
             * There is no database source for this list, so null is returned.
             */
            override fun loadFromDb(): Flowable<BaseResponse<List<String>>>? {
                return null
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }
}
