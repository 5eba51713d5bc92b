/*
 * Builds request wrappers for the chat thread lists and group invitations, each returned as an
 * anonymous NetworkBoundResource whose createCall issues one paged API request from the captured
 * arguments. None of them supplies a local source, because loadFromDb returns null. None stores
 * results, because saveCallResult is empty. The variants differ in which API object they call,
 * what isOfflineModel answers and whether cacheRetrofit is set.
 */
package com.solnoria.chatv2.ui.historychat.p2p

import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.chatv2.InviteGroup
import solnoria.com.core_app.data.model.chatv2.ListThread
import solnoria.com.core_app.utils.toInt

import io.reactivex.Flowable

import retrofit2.Response

class ThreadP2PRepository {
    /**
     * This is the only variant that answers true to isOfflineModel and goes through chatCacheApi
     * instead of chatAPI. The three Boolean filters are passed through toInt before being sent.
     * perPage defaults to 10, and nextPage and keyword default to null.
     */
    fun getListThreads(
        userId: Long,
        isStranger: Boolean,
        isShop: Boolean,
        isGroup: Boolean,
        nextPage: String? = null,
        keyword: String? = null,
        perPage: Int = 10
    ): NetworkBoundResource<BasePagingResponse<ListThread>> {
        return object : NetworkBoundResource<BasePagingResponse<ListThread>>() {
            override fun isOfflineModel(): Boolean {
                return true
            }

            /**
             * This is set to true here and in getListThreadAll, but getInvitationGroup leaves it
             * at the base class value.
             */
            override var cacheRetrofit = true

            override fun loadFromDb(): Flowable<BasePagingResponse<ListThread>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BasePagingResponse<ListThread>>> {
                return BaseDependencies.chatCacheApi.listThread(
                    userId,
                    isStranger.toInt(),
                    isShop.toInt(),
                    isGroup.toInt(),
                    nextPage,
                    keyword,
                    perPage
                )
            }

            override fun saveCallResult(data: Any) {

            }
        }
    }

    /**
     * This answers false to isOfflineModel and does not override cacheRetrofit, unlike
     * getListThreads.
     */
    fun getInvitationGroup(userId: Long, isShop: Boolean, nextPage: String? = null): NetworkBoundResource<BasePagingResponse<List<InviteGroup>>> {
        return object : NetworkBoundResource<BasePagingResponse<List<InviteGroup>>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override fun loadFromDb(): Flowable<BasePagingResponse<List<InviteGroup>>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BasePagingResponse<List<InviteGroup>>>> {
                return BaseDependencies.chatAPI.getInvitationGroup(userId, isShop.toInt(), nextPage)
            }

            override fun saveCallResult(data: Any) {

            }
        }
    }

    fun getListThreadAll(
        userId: Long,
        isShop: Boolean,
        nextPage: String? = null
    ): NetworkBoundResource<BasePagingResponse<ListThread>> {
        return object : NetworkBoundResource<BasePagingResponse<ListThread>>() {
            override fun isOfflineModel(): Boolean {
                return false
            }

            override var cacheRetrofit: Boolean = true

            override fun loadFromDb(): Flowable<BasePagingResponse<ListThread>>? {
                return null
            }

            override fun createCall(): Flowable<Response<BasePagingResponse<ListThread>>> {
                // Named arguments skip the stranger, group and keyword filters of the other query,
                // and getAll is fixed at 1 on every call.
                return BaseDependencies.chatAPI.listThread(
                    userId,
                    isShop = isShop.toInt(),
                    nextPage = nextPage,
                    getAll = 1
                )
            }

            override fun saveCallResult(data: Any) {
            }
        }
    }
}
