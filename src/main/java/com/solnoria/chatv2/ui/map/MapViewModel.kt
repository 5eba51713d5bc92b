/*
 * Forwards live location requests to the chat socket singleton; neither method returns anything,
 * they only emit.
 */
package com.solnoria.chatv2.ui.map

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.chatv2.request.BaseLocationRequest
import solnoria.com.core_app.data.model.chatv2.request.ShareLocationRequest
import solnoria.com.core_app.event.chatv2.socket.EmitChatSocket
import solnoria.com.core_app.utils.value

class MapViewModel : BaseViewModel() {

    /**
     * Resolved on first use, so creating the view model does not touch the socket.
     */
    private val emitChatSocket: EmitChatSocket by lazy {
        EmitChatSocket.getInstance()
    }

    /**
     * Asks for the current list of live shares, tagged with the signed-in user id and the chatFrom
     * mode.
     */
    fun getListLiveShareLocation() {
        emitChatSocket.getListLiveShareLocation(BaseLocationRequest().apply {
            userIdSend = BaseApplication.getInstance().userID.toLong()
            isShop = BaseApplication.chatFrom.value()
        })
    }

    fun liveShareLocation(request: ShareLocationRequest) {
        emitChatSocket.shareLocation(request)
    }

}
