package solnoria.com.core_app.event.chatv2.socket

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.base.ChatBaseRequest
import solnoria.com.core_app.data.model.chatv2.request.AcceptGroupRequest
import solnoria.com.core_app.data.model.chatv2.request.BaseLocationRequest
import solnoria.com.core_app.data.model.chatv2.request.CreateGroupRequest
import solnoria.com.core_app.data.model.chatv2.request.ForwardRequest
import solnoria.com.core_app.data.model.chatv2.request.ShareLocationRequest
import solnoria.com.core_app.data.model.chatv2.request.UpdateCurrentLocation
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.data.model.chatv2.type.StatusMessageType
import solnoria.com.core_app.utils.toInt

import com.google.gson.Gson

import org.json.JSONObject

/**
 * The constructor is private, so getInstance is the only way to get an instance.
 */
class EmitChatSocket private constructor() {
    val LOG_TAG = "emit_chat-->"
    companion object {
        const val KEY = "YOUR_SOCKET_KEY"
        @JvmStatic
        fun getInstance(): EmitChatSocket {
            return Holder.instance
        }
    }

    private val context: BaseApplication by lazy { BaseApplication.instance }

    /**
     * Sends a message only when someone other than the receiver owns it. With message.ownerID = 5
     * and receiverID = 7 it is sent at once. With message null and the first item of listMessage
     * owned by 7, nothing is sent. A non-null message owned by the receiver does not stop the
     * call: it falls through to the listMessage checks.
     */
    fun sendNewMessage(
        threadId: String,
        message: ChatMessage?,
        receiverID: Long,
        type: Int,
        isGroup: Boolean = false,
        isSecret: Boolean = false,
        isStranger: Boolean = false,
        timeSecret: Long = 0,
        listMessage: List<ChatMessage>? = null
    ) {
        // All the arguments go into one request, including listMessage, which is set even when a
        // single message is also given.
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.receiver = receiverID
            this.message = message
            this.type = type
            this.group = isGroup.toInt()
            this.secret = isSecret.toInt()
            this.stranger = isStranger.toInt()
            this.timeSecret = timeSecret
            this.listMessage = listMessage
        }
        // Khi message.owner == chat.receiverId thì không gửi tin nhắn này đi
        if (message != null
            && (receiverID != message?.ownerID)
        ) {
            // The return keeps the request from being emitted a second time by the listMessage
            // branch below.
            getParamsEmit(request) { }
            return
        }
        // A null or empty listMessage ends the call here. This also covers a non-null message
        // owned by the receiver.
        listMessage?.firstOrNull() ?: return
        // Khi message.owner de trong trường hợp không gửi message này đi
        if (listMessage?.firstOrNull()?.ownerID == receiverID) {
            // Only the first item of listMessage is checked against the receiver. The other items
            // are not looked at.
            return
        }
        getParamsEmit(request) { }
    }

    fun clientCheckThread(
        threadId: String,
        receiverID: Long,
        type: Int,
        isSecret: Boolean,
        isGroup: Boolean = false,
        isShopReceive: Boolean = false
    ) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.receiver = receiverID
            this.type = type
            this.secret = isSecret.toInt()
            this.group = isGroup.toInt()
            this.shopReceive = isShopReceive.toInt()
        }
        getParamsEmit(request) { }
    }

    fun clientTyping(
        threadId: String,
        typeTyping: Int,
        isGroup: Boolean
    ) {
        val request = ChatBaseRequest().apply {
            this.typeTyping = typeTyping
            this.threadId = threadId
            this.group = isGroup.toInt()
        }
        getParamsEmit(request) { }
    }
    /**
     * isGroup is an Int here and is passed through as given. Methods that take a Boolean convert
     * it with toInt.
     */
    fun updateStatusMessage(
        threadId: String,
        typeUpdate: StatusMessageType,
        isGroup: Int
    ) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            // The enum's value is sent, not its name.
            this.typeUpdate = typeUpdate.value
            this.group = isGroup
        }
        getParamsEmit(request) { }
    }

    fun recallMessage(
        threadId: String,
        messageId: String,
        time: Long,
        isGroup: Int = 0
    ) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.messageId = messageId
            this.group = isGroup
            this.time = time
        }
        getParamsEmit(request) { }
    }

    fun deleteMessage(
        threadId: String,
        messageId: String,
        previousMessage: ChatMessage? = null,
        isGroup: Int = 0
    ) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.messageId = messageId
            this.previousMessage = previousMessage
            this.group = isGroup
        }
        // A previous message of NOTIFY type is dropped from the request. Because Gson skips nulls,
        // the payload then has no previousMessage key at all.
        if (previousMessage?.typeData == ChatType.NOTIFY.value) {
            request.previousMessage = null
        }
        getParamsEmit(request) { }
    }

    fun reactEmoji(threadId: String, messageId: String, typeEmoji: Int, typeReaction: Int, isGroup: Boolean) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.messageId = messageId
            this.typeEmoji = typeEmoji
            this.typeReaction = typeReaction
            this.group = isGroup.toInt()
        }
        getParamsEmit(request) { }
    }

    fun deleteThread(threadId: String) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
        }
        getParamsEmit(request) { }
    }

    /**
     * The blocked user's id goes in the receiver field, and the shop flag goes in shopReceive.
     */
    fun blockUser(threadId: String, typeBlock: Int, userIdBlock: Long, isShopBlock: Boolean) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.typeBlock = typeBlock
            this.receiver = userIdBlock
            this.shopReceive = isShopBlock.toInt()
        }
        getParamsEmit(request) { }
    }

    /**
     * forAll defaults to 0 when the caller leaves it out.
     */
    fun updateInfoGroup(threadId: String, typeUpdate: Int, value: String, roleSender: Int, forAll: Int = 0) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.typeUpdateInfo = typeUpdate
            this.value = value
            // The sender's role is carried in the shop field.
            this.shop = roleSender
            this.forAll = forAll
        }
        getParamsEmit(request) { }
    }

    fun changeNameUserP2P(nameAlias: String, threadId: String, receiverId: Long, isShopReceive: Boolean) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.nameAlias = nameAlias
            this.receiver = receiverId
            this.shopReceive = isShopReceive.toInt()
        }
        getParamsEmit(request) { }
    }

    fun enableNotify(
        threadId: String,
        notificationType: Int
    ) {
        val request = ChatBaseRequest().apply {
            this.typeNotify = notificationType
            this.threadId = threadId
        }
        getParamsEmit(request) { }
    }

    /**
     * These overloads send a typed request class as it is. Its own fields decide the JSON keys,
     * since no ChatBaseRequest is built.
     */
    fun createNewGroup(createGroupRequest: CreateGroupRequest) {
        getParamsEmit(createGroupRequest) { }
    }

    fun acceptGroup(acceptGroupRequest: AcceptGroupRequest) {
        getParamsEmit(acceptGroupRequest) { }
    }
    fun rejectGroup(request: AcceptGroupRequest) {
        getParamsEmit(request) { }
    }

    fun leaveGroup(threadId: String) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
        }
        getParamsEmit(request) { }
    }

    fun addMemberToGroup(request: CreateGroupRequest) {
        getParamsEmit(request) { }
    }

    fun removeMemberGroup(userIdReceive: Long, threadId: String, isShopReceive: Int) {
        val request = ChatBaseRequest().apply {
            this.receiver = userIdReceive
            this.threadId = threadId
            this.shopReceive = isShopReceive
        }
        getParamsEmit(request) { }
    }

    fun deleteGroup(threadId: String) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
        }
        getParamsEmit(request) { }
    }

    fun forwardMessage(forwardRequest: ForwardRequest) {
        getParamsEmit(forwardRequest) { }
    }

    fun setTimeSecret(threadId: String, time: Long) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.timeSecret = time
        }
        getParamsEmit(request) { }
    }

    fun changeAvatarSecret(threadId: String, avatar: String, userIdReceive: Long, isShopReceive: Int) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.avatar = avatar
            this.receiver = userIdReceive
            this.shopReceive = isShopReceive
        }
        getParamsEmit(request) { }
    }

    fun changeNameSecret(threadId: String, name: String, userIdReceive: Long, isShopReceive: Int) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.name = name
            this.receiver = userIdReceive
            this.shopReceive = isShopReceive
        }
        getParamsEmit(request) { }
    }

    fun checkCreateSecret(threadId: String, userIdReceive: Long) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.receiver = userIdReceive
        }
        getParamsEmit(request) { }
    }

    fun blockUserGroup(threadId: String, userIdReceive: Long, isShopReceive: Int) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.receiver = userIdReceive
            this.shopReceive = isShopReceive
        }
        getParamsEmit(request) { }
    }

    fun changeRoleMemberGroup(threadId: String, userIdReceive: Long, isShopReceive: Int, typeAdmin: Int) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.receiver = userIdReceive
            this.shopReceive = isShopReceive
            this.typeAdmin = typeAdmin
        }
        getParamsEmit(request) { }
    }

    fun unblockMemberGroup(threadId: String, userIdReceive: Long, isShopReceive: Int) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.receiver = userIdReceive
            this.shopReceive = isShopReceive
        }
        getParamsEmit(request) { }
    }

    fun createSecretRoom(threadId: String, userIdReceive: Long) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.receiver = userIdReceive
        }
        getParamsEmit(request) { }
    }

    fun getListBlockedGroup(threadId: String) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
        }
        getParamsEmit(request) { }
    }

    fun appointAdmin(threadId: String, userIdReceive: Long, isShopReceive: Int) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.receiver = userIdReceive
            this.shopReceive = isShopReceive
        }
        getParamsEmit(request) { }
    }

    fun shareLocation(request: ShareLocationRequest) {
        getParamsEmit(request) { }
    }

    fun updateCurrentLocation(request: UpdateCurrentLocation) {
        getParamsEmit(request) { }
    }

    fun getListLiveShareLocation(request: BaseLocationRequest) {
        getParamsEmit(request) { }
    }

    fun getListLiveShareLocationInRoom(request: BaseLocationRequest) {
        getParamsEmit(request) { }
    }

    /**
     * The thread id comes from the message itself. unStickyMessage takes it as a separate argument
     * instead.
     */
    fun stickyMessage(message: ChatMessage, isGroup: Boolean) {
        val request = ChatBaseRequest().apply {
            this.group = isGroup.toInt()
            this.message = message
            this.threadId = message.threadId
        }
        getParamsEmit(request) { }
    }

    fun unStickyMessage(message: ChatMessage, threadId: String, isGroup: Boolean) {
        val request = ChatBaseRequest().apply {
            this.group = isGroup.toInt()
            this.message = message
            this.threadId = threadId
        }
        getParamsEmit(request) { }
    }

    fun unAllStickyMessage(threadId: String, isGroup: Boolean) {
        val request = ChatBaseRequest().apply {
            this.group = isGroup.toInt()
            this.threadId = threadId
        }
        getParamsEmit(request) { }
    }

    /**
     * Gson turns the request into JSON and the result is reparsed as a JSONObject for the
     * callback. With Gson's default settings null fields are left out, so any field a caller never
     * set has no key in the payload. Every caller in this class passes an empty lambda.
     */
    fun <T>getParamsEmit(params: T, callback: (params: JSONObject) -> Unit) {
        callback(JSONObject(Gson().toJson(params)))
    }
    /**
     * The holder object is initialised the first time getInstance reads it. JVM class
     * initialisation then makes the single EmitChatSocket creation thread-safe without explicit
     * locking.
     */
    private object Holder {
        val instance = EmitChatSocket()
    }
}
