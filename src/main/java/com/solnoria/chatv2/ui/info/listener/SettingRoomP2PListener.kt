/*
 * Declares the callbacks a thread settings screen can invoke, covering group exit or deletion,
 * renaming, blocking, media reloading, message search, secret chat and notifications.
 */
package com.solnoria.chatv2.ui.info.listener

interface SettingRoomP2PListener {
    fun leaveGroup()
    fun updateAvatarGroup(threadId: String)
    fun deleteThread()
    fun changeThreadName(threadId: String, newName: String)
    fun viewAllMember()
    fun blockUser(threadId: String, isBlock: Boolean)
    fun clickReloadMedia(type: String)
    fun deleteGroup()
    fun searchMessage()
    fun openChatSecret()
    fun enableNotify(threadId: String, notificationType: Int)
}
