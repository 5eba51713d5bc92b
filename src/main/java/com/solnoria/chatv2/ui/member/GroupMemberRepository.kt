/*
 * Builds network requests for group thread data as NetworkBoundResource objects, with a fresh
 * resource for each call. Each resource is online only: isOfflineModel is false and loadFromDb
 * gives null, so the result comes only from createCall. createCall captures the method's
 * arguments.
 */
package com.solnoria.chatv2.ui.member

import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.chatv2.SimpleUser

import io.reactivex.Flowable

import retrofit2.Response

class GroupMemberRepository {
    /**
     * The approval list body is typed Any, so callers must cast or parse it themselves.
     */
    fun getListApproval(threadId : String): NetworkBoundResource<BaseResponse<Any>>
                    = object:NetworkBoundResource<BaseResponse<Any>>(){
        override fun createCall(): Flowable<Response<BaseResponse<Any>>>
                = BaseDependencies.getChatAPI().getListApproval(threadId)

        override fun isOfflineModel() = false

        override fun loadFromDb(): Flowable<BaseResponse<Any>>? {
            return null
        }

        // Online only, nothing is stored
        override fun saveCallResult(data: Any) {
        }
    }

    /**
     * isShop is an Int here and is passed to the API unchanged.
     */
    fun checkRoleUser(userId: Long, isShop: Int, threadId: String):
            NetworkBoundResource<BaseResponse<SimpleUser>> {
        return object : NetworkBoundResource<BaseResponse<SimpleUser>>() {
            override fun createCall(): Flowable<Response<BaseResponse<SimpleUser>>> =
                BaseDependencies.getChatAPI().checkRoleUser(userId, isShop, threadId)

            override fun isOfflineModel() = false

            override fun loadFromDb(): Flowable<BaseResponse<SimpleUser>>? {
                return null
            }

            // Online only, nothing is stored
            override fun saveCallResult(data: Any) {
            }
        }
    }
}
