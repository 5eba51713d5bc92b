/*
 * Builds a NetworkBoundResource that only goes to the network: no offline model, no database
 * source and nothing saved, so the result comes only from createCall.
 */
package com.solnoria.chatv2.ui.historychat

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.chatv2.message_unread.CountMessageUnread

import io.reactivex.Flowable

import retrofit2.Response

/**
 * Thread-level requests that are not tied to one list: the unread count of the personal (0) or
 * shop (1) inbox.
 */
class ThreadRepository {
    fun getCountUnreadMessagePersonalOrShop(isShop: Int): NetworkBoundResource<BaseResponse<CountMessageUnread>> {
        return object : NetworkBoundResource<BaseResponse<CountMessageUnread>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BaseResponse<CountMessageUnread>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BaseResponse<CountMessageUnread>>> {
                // Both values go as strings, the user id from BaseApplication and isShop, so 1 is
                // sent as "1".
                return BaseDependencies.chatAPI.getCountMessageUnread(
                    mapOf("user_id" to BaseApplication.getInstance().userID.toString(), "is_shop" to isShop.toString())
                )
            }

            /**
             * Nothing is stored, in line with loadFromDb returning null.
             */
            override fun saveCallResult(data: Any) {
            }
        }
    }
}
