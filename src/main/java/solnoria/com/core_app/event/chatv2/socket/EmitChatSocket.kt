/*
 * Builds chat socket requests and hands each one, as JSON, to the event dispatcher passed in. Each
 * public method either fills a fresh ChatBaseRequest with only the fields its event needs or takes
 * a ready-made request object. It then calls getParamsEmit with that event's dispatcher, which
 * serializes the request and invokes the dispatcher once, on the calling thread. There is one
 * shared instance, created through a holder object, and no per-call state, so the methods can be
 * called in any order. Only sendNewMessage and deleteMessage decide anything before emitting, and
 * sendNewMessage may emit nothing at all.
 */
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
 * The private constructor means Holder.instance is the only instance; callers reach it through
 * getInstance() or instance.
 */
class EmitChatSocket private constructor() {
    val LOG_TAG = "emit_chat-->"
    companion object {
        const val KEY = "YOUR_SOCKET_KEY"
        @JvmStatic
        fun getInstance(): EmitChatSocket {
            return Holder.instance
        }

        val instance: EmitChatSocket @JvmName("instanceValue") get() = getInstance()
    }

    private val context: BaseApplication by lazy { BaseApplication.instance }

    /**
     * Emits at most once. With receiverID 5, a message owned by 7 is sent at once. A message owned
     * by 5, or a null message, falls through to listMessage. A null or empty list sends nothing, a
     * list whose first item is owned by 5 sends nothing, and a first item owned by 7 sends the
     * request.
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
        // The request is built before the ownership checks, so whichever path emits carries both
        // message and listMessage, plus the boolean flags converted with toInt.
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.receiver = receiverID
            this.message = message
            this.type = type
            this.isGroup = isGroup.toInt()
            this.secret = isSecret.toInt()
            this.isStranger = isStranger.toInt()
            this.timeSecret = timeSecret
            this.listMessage = listMessage
        }
        // Khi message.owner == chat.receiverId thì không gửi tin nhắn này đi
        if (message != null
            && (receiverID != message?.ownerID)
        ) {
            // The return keeps the listMessage checks below from running once the single message
            // has been sent.
            getParamsEmit(request, SendNewMessage)
            return
        }
        // A null or empty listMessage ends the call here without emitting.
        listMessage?.firstOrNull() ?: return
        // Khi message.owner de trong trường hợp không gửi message này đi
        if (listMessage?.firstOrNull()?.ownerID == receiverID) {
            return
        }
        // This path is reached when the message is null or owned by the receiver, but the first
        // list item has another owner; the message field is still in the payload.
        getParamsEmit(request, SendNewMessage)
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
            this.isGroup = isGroup.toInt()
            // Only these six fields are set; with the serialization described at getParamsEmit,
            // fields never set here have no key in the payload.
            this.isShopReceive = isShopReceive.toInt()
        }
        getParamsEmit(request, ClientCheckThreadRequest)
    }

    fun clientTyping(
        threadId: String,
        typeTyping: Int,
        isGroup: Boolean
    ) {
        val request = ChatBaseRequest().apply {
            this.typeTyping = typeTyping
            this.threadId = threadId
            this.isGroup = isGroup.toInt()
        }
        getParamsEmit(request, ClientTypingRequest)
    }
    /**
     * Unlike clientTyping, isGroup arrives already as an Int and is stored unchanged, and
     * typeUpdate is sent as its value rather than as the enum.
     */
    fun updateStatusMessage(
        threadId: String,
        typeUpdate: StatusMessageType,
        isGroup: Int
    ) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.typeUpdate = typeUpdate.value
            this.isGroup = isGroup
        }
        getParamsEmit(request, EmitChatSocketUpdateStatusMessage)
    }

    /**
     * isGroup defaults to 0 when the caller does not pass it; time is copied into the request as
     * given.
     */
    fun recallMessage(
        threadId: String,
        messageId: String,
        time: Long,
        isGroup: Int = 0
    ) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.messageId = messageId
            this.isGroup = isGroup
            this.time = time
        }
        getParamsEmit(request, RecallMessage)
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
            this.isGroup = isGroup
        }
        // A previous message whose typeData equals ChatType.NOTIFY.value is dropped from the
        // request, so only other kinds of previous message are sent with the delete.
        if (previousMessage?.typeData == ChatType.NOTIFY.value) {
            request.previousMessage = null
        }
        getParamsEmit(request, DeleteMessageRequest)
    }

    /**
     * Both type codes are passed through unchecked; the caller chooses their values.
     */
    fun reactEmoji(threadId: String, messageId: String, typeEmoji: Int, typeReaction: Int, isGroup: Boolean) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.messageId = messageId
            this.typeEmoji = typeEmoji
            this.typeReaction = typeReaction
            this.isGroup = isGroup.toInt()
        }
        getParamsEmit(request, ReactEmoji)
    }

    fun deleteThread(threadId: String) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
        }
        getParamsEmit(request, DeleteThreadRequest)
    }

    /**
     * The blocked user's id goes in the receiver field and isShopBlock in isShopReceive, matching
     * the fields that the group membership methods use.
     */
    fun blockUser(threadId: String, typeBlock: Int, userIdBlock: Long, isShopBlock: Boolean) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.typeBlock = typeBlock
            this.receiver = userIdBlock
            this.isShopReceive = isShopBlock.toInt()
        }
        getParamsEmit(request, BlockUserDispatch)
    }

    /**
     * roleSender is stored in isShop, not isShopReceive; forAll defaults to 0.
     */
    fun updateInfoGroup(threadId: String, typeUpdate: Int, value: String, roleSender: Int, forAll: Int = 0) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.typeUpdateInfo = typeUpdate
            this.value = value
            this.isShop = roleSender
            this.forAll = forAll
        }
        getParamsEmit(request, EmitChatSocketUpdateInfoGroup)
    }

    /**
     * The alias travels with the receiver id and shop flag of the peer it applies to.
     */
    fun changeNameUserP2P(nameAlias: String, threadId: String, receiverId: Long, isShopReceive: Boolean) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.nameAlias = nameAlias
            this.receiver = receiverId
            this.isShopReceive = isShopReceive.toInt()
        }
        getParamsEmit(request, ChangeNameUserP2PDispatch)
    }

    fun enableNotify(
        threadId: String,
        notificationType: Int
    ) {
        val request = ChatBaseRequest().apply {
            this.typeNotify = notificationType
            this.threadId = threadId
        }
        getParamsEmit(request, EnableNotifyRequest)
    }

    /**
     * The caller's request object is serialized as is; nothing is added or checked here.
     */
    fun createNewGroup(createGroupRequest: CreateGroupRequest) {
        getParamsEmit(createGroupRequest, CreateNewGroupRequest)
    }

    fun acceptGroup(acceptGroupRequest: AcceptGroupRequest) {
        getParamsEmit(acceptGroupRequest, AcceptGroupDispatch)
    }
    /**
     * Uses the same request type as acceptGroup; only the dispatcher passed to getParamsEmit tells
     * the two events apart.
     */
    fun rejectGroup(request: AcceptGroupRequest) {
        getParamsEmit(request, RejectGroup)
    }

    fun leaveGroup(threadId: String) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
        }
        getParamsEmit(request, LeaveGroup)
    }

    /**
     * Reuses CreateGroupRequest; the dispatcher alone marks this as adding members rather than
     * creating a group.
     */
    fun addMemberToGroup(request: CreateGroupRequest) {
        getParamsEmit(request, AddMemberToGroupDispatch)
    }

    /**
     * Sends the same threadId, receiver and isShopReceive fields as blockUserGroup,
     * unblockMemberGroup and appointAdmin; only the dispatcher differs.
     */
    fun removeMemberGroup(userIdReceive: Long, threadId: String, isShopReceive: Int) {
        val request = ChatBaseRequest().apply {
            this.receiver = userIdReceive
            this.threadId = threadId
            this.isShopReceive = isShopReceive
        }
        getParamsEmit(request, RemoveMemberGroup)
    }

    fun deleteGroup(threadId: String) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
        }
        getParamsEmit(request, DeleteGroupRequest)
    }

    fun forwardMessage(forwardRequest: ForwardRequest) {
        getParamsEmit(forwardRequest, ForwardMessageRequest)
    }

    /**
     * Uses the same timeSecret field that sendNewMessage fills, but sends no message.
     */
    fun setTimeSecret(threadId: String, time: Long) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.timeSecret = time
        }
        getParamsEmit(request, SetTimeSecret)
    }

    fun changeAvatarSecret(threadId: String, avatar: String, userIdReceive: Long, isShopReceive: Int) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.avatar = avatar
            this.receiver = userIdReceive
            this.isShopReceive = isShopReceive
        }
        getParamsEmit(request, ChangeAvatarSecretDispatch)
    }

    fun changeNameSecret(threadId: String, name: String, userIdReceive: Long, isShopReceive: Int) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.name = name
            this.receiver = userIdReceive
            this.isShopReceive = isShopReceive
        }
        getParamsEmit(request, ChangeNameSecretDispatch)
    }

    /**
     * Same payload shape as createSecretRoom; the dispatcher decides whether this is a check or a
     * creation.
     */
    fun checkCreateSecret(threadId: String, userIdReceive: Long) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.receiver = userIdReceive
        }
        getParamsEmit(request, CheckCreateSecretDispatch)
    }

    fun blockUserGroup(threadId: String, userIdReceive: Long, isShopReceive: Int) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.receiver = userIdReceive
            this.isShopReceive = isShopReceive
        }
        getParamsEmit(request, BlockUserGroupDispatch)
    }

    /**
     * Like the other member methods, with typeAdmin added to carry the new role code.
     */
    fun changeRoleMemberGroup(threadId: String, userIdReceive: Long, isShopReceive: Int, typeAdmin: Int) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.receiver = userIdReceive
            this.isShopReceive = isShopReceive
            this.typeAdmin = typeAdmin
        }
        getParamsEmit(request, ChangeRoleMemberGroupDispatch)
    }

    fun unblockMemberGroup(threadId: String, userIdReceive: Long, isShopReceive: Int) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.receiver = userIdReceive
            this.isShopReceive = isShopReceive
        }
        getParamsEmit(request, EmitChatSocketUnblockMemberGroup)
    }

    fun createSecretRoom(threadId: String, userIdReceive: Long) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.receiver = userIdReceive
        }
        getParamsEmit(request, CreateSecretRoomRequest)
    }

    fun getListBlockedGroup(threadId: String) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
        }
        getParamsEmit(request, GetListBlockedGroupRequest)
    }

    fun appointAdmin(threadId: String, userIdReceive: Long, isShopReceive: Int) {
        val request = ChatBaseRequest().apply {
            this.threadId = threadId
            this.receiver = userIdReceive
            this.isShopReceive = isShopReceive
        }
        getParamsEmit(request, AppointAdminDispatch)
    }

    /**
     * The location requests below are serialized exactly as the caller built them.
     */
    fun shareLocation(request: ShareLocationRequest) {
        getParamsEmit(request, ShareLocation)
    }

    fun updateCurrentLocation(request: UpdateCurrentLocation) {
        getParamsEmit(request, EmitChatSocketUpdateCurrentLocation)
    }

    fun getListLiveShareLocation(request: BaseLocationRequest) {
        getParamsEmit(request, GetListLiveShareLocationRequest)
    }

    fun getListLiveShareLocationInRoom(request: BaseLocationRequest) {
        getParamsEmit(request, GetListLiveShareLocationInRoom)
    }

    /**
     * threadId is taken from the message itself, whereas unStickyMessage takes it as a separate
     * argument.
     */
    fun stickyMessage(message: ChatMessage, isGroup: Boolean) {
        val request = ChatBaseRequest().apply {
            this.isGroup = isGroup.toInt()
            this.message = message
            this.threadId = message.threadId
        }
        getParamsEmit(request, StickyMessage)
    }

    fun unStickyMessage(message: ChatMessage, threadId: String, isGroup: Boolean) {
        val request = ChatBaseRequest().apply {
            this.isGroup = isGroup.toInt()
            this.message = message
            this.threadId = threadId
        }
        getParamsEmit(request, EmitChatSocketUnStickyMessage)
    }

    /**
     * Carries no message, only the thread and the group flag.
     */
    fun unAllStickyMessage(threadId: String, isGroup: Boolean) {
        val request = ChatBaseRequest().apply {
            this.isGroup = isGroup.toInt()
            this.threadId = threadId
        }
        getParamsEmit(request, EmitChatSocketUnAllStickyMessage)
    }

    /**
     * Gson turns the request into JSON and the result is reparsed as a JSONObject for the
     * callback. With Gson's default settings null fields are left out, so any field a caller never
     * set has no key in the payload. Each caller passes the dispatcher that emits its event.
     */
    fun <T>getParamsEmit(params: T, callback: (params: JSONObject) -> Unit) {
        // A new Gson is created on each call, and the callback runs before this method returns, so
        // the dispatcher's work happens inside the caller's call.
        callback(JSONObject(Gson().toJson(params)))
    }
    /**
     * A nested object is initialized by the JVM only once, on first access, so EmitChatSocket is
     * created lazily the first time getInstance() runs.
     */
    private object Holder {
        val instance = EmitChatSocket()
    }
}
