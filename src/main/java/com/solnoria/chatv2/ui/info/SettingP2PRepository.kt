/*
 * Builds network-only paged fetches for a chat info screen, one for a thread's media messages and
 * one for its member list. Each method returns an anonymous NetworkBoundResource whose createCall
 * forwards the arguments to the chat API. Its saveCallResult does nothing and its loadFromDb
 * returns null, so no result is stored or read locally.
 */
package com.solnoria.chatv2.ui.info

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.chatv2.base.ChatConstant
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.utils.toInt
import solnoria.com.core_app.utils.value
import io.reactivex.Flowable
import retrofit2.Response

class SettingP2PRepository {

    /**
     * nextPage and getAll pass straight through to the API. The business flag is worked out from
     * BaseApplication.chatFrom inside createCall, so it reflects the value when the call is
     * created, not when this method runs.
     */
    fun getListMedia(
        userId: Long,
        threadId: String,
        typeData: String,
        nextPage: String? = null,
        limit: Int,
        isGroup: Boolean = false,
        getAll: Int = 0
    ): NetworkBoundResource<BasePagingResponse<List<ChatMessage>>> {
        return object :
            NetworkBoundResource<BasePagingResponse<List<ChatMessage>>>() {
            override fun saveCallResult(data: Any) {
            }

            override fun createCall(): Flowable<Response<BasePagingResponse<List<ChatMessage>>>> {
                // isGroup and the business check go through toInt before sending. A null chatFrom
                // fails the check, so it counts as not from business.
                return BaseDependencies.chatAPI.listMedia(
                    userId,
                    threadId,
                    typeData,
                    nextPage,
                    limit,
                    isGroup.toInt(),
                    (BaseApplication.chatFrom != null && BaseApplication.chatFrom == ChatConstant.FROM_BUSINESS).toInt(),
                    getAll
                )
            }

            override fun loadFromDb(): Flowable<BasePagingResponse<List<ChatMessage>>>? {
                return null
            }

            override fun isOfflineModel(): Boolean = false

        }
    }

    fun getListMember(
        typeAccept: Int,
        threadId: String,
        nextPage: String?,
        typeQuery: Int = 0,
        getAll: Int = 0,
        keyword: String = ""
    ): NetworkBoundResource<BasePagingResponse<List<SimpleUser>>> = object : NetworkBoundResource<BasePagingResponse<List<SimpleUser>>>() {
        override fun saveCallResult(data: Any) {
        }

        override fun createCall(): Flowable<Response<BasePagingResponse<List<SimpleUser>>>> {
            // The current user's ID and chat source are read from BaseApplication each time the
            // call is created. keyword is passed by name, and its empty-string default is sent as
            // it is.
            return BaseDependencies.chatAPI.getListMember(
                typeAccept,
                threadId,
                BaseApplication.instance.userID.toLong(),
                BaseApplication.chatFrom.value(),
                nextPage,
                typeQuery,
                getAll,
                keyword = keyword
            )
        }

        override fun loadFromDb(): Flowable<BasePagingResponse<List<SimpleUser>>>? {
            return null
        }

        override fun isOfflineModel(): Boolean = false
    }
}
