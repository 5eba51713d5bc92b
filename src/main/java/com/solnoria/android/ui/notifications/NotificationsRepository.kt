/*
 * Wraps each notification-related server call in a NetworkBoundResource. Every method returns a
 * new resource object, and its only override, createCall, names the endpoint and returns that
 * endpoint's Flowable. Everything else about the request is left to NetworkBoundResource. All
 * calls go through BaseDependencies.serverAPI, except the collection invite action.
 */
package com.solnoria.android.ui.notifications

import io.reactivex.Flowable
import retrofit2.Response
import solnoria.com.core_app.api.response.BaseLoadNext
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.data.model.notifications.NotificationItem
import solnoria.com.core_app.data.model.notifications.UnreadNotification

/**
 * The notifications screen's server calls. None is kept locally: each goes to the network.
 */
class NotificationsRepository {

    fun getNotifications(type: String, lastUpdate: String) =
        object : NetworkBoundResource<BaseResponse<BaseLoadNext<List<NotificationItem>>>>() {
            override fun createCall(): Flowable<Response<BaseResponse<BaseLoadNext<List<NotificationItem>>>>> =
                BaseDependencies.serverAPI.getNotifications(lastUpdate, type)
        }

    fun readNotifications(id: Int) = object : NetworkBoundResource<BaseResponse<Any>>() {
        override fun createCall(): Flowable<Response<BaseResponse<Any>>> =
            BaseDependencies.serverAPI.readNotifications(id)
    }

    fun getTotalUnreadNotifications() = object : NetworkBoundResource<BaseResponse<UnreadNotification>>() {
        override fun createCall(): Flowable<Response<BaseResponse<UnreadNotification>>> =
            BaseDependencies.serverAPI.getTotalUnreadNotifications()
    }

    fun updateLastOpenNotification(type: String) = object : NetworkBoundResource<BaseResponse<Any>>() {
        override fun createCall(): Flowable<Response<BaseResponse<Any>>> =
            BaseDependencies.serverAPI.updateLastOpenNotification(type)
    }

    fun actionInviteCollection(collectionId: Int, action: String) = object : NetworkBoundResource<BaseResponse<Any>>() {
        // This call uses socialApi, unlike the others, which use serverAPI.
        override fun createCall(): Flowable<Response<BaseResponse<Any>>> =
            BaseDependencies.socialApi.actionInviteCollection(collectionId, action)
    }
}
