/*
 * Wraps one chat message as a list entry whose item type combines the message's ChatType id with a
 * direction sign, so one adapter can pick a layout by both type and side.
 */
package com.solnoria.chatv2.ui.historychat.entity

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.utils.value

import com.chad.library.adapter.base.entity.MultiItemEntity

class MultipleItem(
  chatMessage: ChatMessage,
  userIdLogin: Long,
  fromRole: Int = BaseApplication.instance.roleChatFrom
) : MultiItemEntity {

  var chatMessage: ChatMessage? = null
  var userIDLogin = 0L
  var fromRole = 0

  init {
    this.chatMessage = chatMessage
    this.userIDLogin = userIdLogin
    this.fromRole = fromRole

  }

  companion object {
    val OUTGOING_MSG: Int = 1
    val INCOMMING_MSG: Int = -1
  }

  /**
   * With a login id set, idType is multiplied by 1 only when the logged-in user owns the message
   * and its isshop equals fromRole, otherwise by -1. For example, an idType of 3 gives 3 for
   * outgoing and -3 for incoming. With a login id of 0 the sign is left off. TEXT's value is
   * passed to value() as the fallback for typeData.
   */
  override val itemType: Int get() {
    if (userIDLogin != 0L) {
      val isMine = chatMessage?.ownerID == userIDLogin

      val isMyChat = if (isMine) {
        if (chatMessage!!.isshop == fromRole) {
          OUTGOING_MSG
        } else
          INCOMMING_MSG
      } else {
        INCOMMING_MSG
      }
      return (ChatType.fromValue(value(chatMessage?.typeData, ChatType.TEXT.value)).idType) * isMyChat
    } else {
      return (ChatType.fromValue(value(chatMessage?.typeData, ChatType.TEXT.value)).idType)
    }
  }

}
