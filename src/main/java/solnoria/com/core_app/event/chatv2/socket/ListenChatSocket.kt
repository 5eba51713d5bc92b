/*
 * Receives server-pushed chat events from a Socket.IO connection and turns each one into a typed
 * ChatEvents object posted on the default EventBus, so screens can react without talking to the
 * socket themselves. The init block builds one io.socket Emitter.Listener per event into the
 * public fields, and most of them follow one path: cast the first argument to a JSONObject,
 * re-serialize it, parse it with Gson into a ChatBaseResponse of the event's payload type, and
 * then post the wrapper when status is 1 or toast the server's message otherwise. A few handlers
 * also reach shared app state: the new-message handler emits a RECEIVED status through
 * EmitChatSocket and raises the unread counter, the status handler lowers it, and the recall,
 * delete and thread-delete handlers update the local chat database on an IO coroutine. The fields
 * are only usable after construction, because the init block is what assigns them.
 */
package solnoria.com.core_app.event.chatv2.socket

import android.app.KeyguardManager
import android.content.Context
import android.util.Log

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.R
import solnoria.com.core_app.api.response.chat.ChangeSecretResponse
import solnoria.com.core_app.data.local.SolnoriaDatabase
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.CreateSecretResponse
import solnoria.com.core_app.data.model.chatv2.ShareLocationItem
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.data.model.chatv2.ThreadChatV2
import solnoria.com.core_app.data.model.chatv2.ThreadStranger
import solnoria.com.core_app.data.model.chatv2.base.ChatBaseResponse
import solnoria.com.core_app.data.model.chatv2.group.ManageGroup
import solnoria.com.core_app.data.model.chatv2.socket.response.CreateGroupResponse
import solnoria.com.core_app.data.model.chatv2.socket.response.CreateSecretRoomResponse
import solnoria.com.core_app.data.model.chatv2.socket.response.EventDeleteMessage
import solnoria.com.core_app.data.model.chatv2.socket.response.EventReactEmoji
import solnoria.com.core_app.data.model.chatv2.socket.response.EventServerBlockUser
import solnoria.com.core_app.data.model.chatv2.socket.response.EventServerNotifyUser
import solnoria.com.core_app.data.model.chatv2.socket.response.EventServerUpdateInfoGroup
import solnoria.com.core_app.data.model.chatv2.socket.response.EventSetNameUserP2P
import solnoria.com.core_app.data.model.chatv2.socket.response.RejectGroupResponse
import solnoria.com.core_app.data.model.chatv2.socket.response.StatusMessage
import solnoria.com.core_app.data.model.chatv2.socket.response.ThreadStatus
import solnoria.com.core_app.data.model.chatv2.socket.response.UserTyping
import solnoria.com.core_app.data.model.chatv2.sticky.StickyResponse
import solnoria.com.core_app.data.model.chatv2.type.StatusMessageType
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.socket.CountMessageUnreadManager
import solnoria.com.core_app.utils.GSONUtil
import solnoria.com.core_app.utils.NotificationUtils
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value

import com.google.gson.reflect.TypeToken

import io.socket.emitter.Emitter

import java.lang.reflect.Type

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class ListenChatSocket {
    /**
     * Log tag prefix used by most handlers, usually with an event label appended, for example
     * "on_new_msg". Several group, secret and location handlers log under bare tags without it, so
     * filtering logcat by this prefix misses their lines. Each lambda reads the var when it runs,
     * so a later reassignment changes the tags of every handler that uses it.
     */
    var TAG_CHAT = "--------->" + "chatv2: "
    /**
     * These listener fields are declared lateinit, but the init block assigns every one of them,
     * so reading any field on a constructed instance never hits an uninitialized error. They are
     * public vars, so a caller can read them to attach to a socket, and could also replace them.
     */
    lateinit var onDisconnect: Emitter.Listener
    lateinit var onConnectError: Emitter.Listener
    lateinit var onConnected: Emitter.Listener
    lateinit var onServerSendNewMessage: Emitter.Listener
    lateinit var onServerTyping: Emitter.Listener
    lateinit var onServerCheckThread: Emitter.Listener
    lateinit var onServerUpdateStatusMessage: Emitter.Listener
    lateinit var onServerRecallMessage: Emitter.Listener
    lateinit var onServerDeleteMessage: Emitter.Listener
    lateinit var onServerReactEmoji: Emitter.Listener
    lateinit var onServerDeleteThread: Emitter.Listener
    lateinit var onServerUpdateInfoGroup: Emitter.Listener
    lateinit var onServerChangeNameUser: Emitter.Listener
    lateinit var onServerBlockUser: Emitter.Listener
    lateinit var onServerNotifyUser: Emitter.Listener
    lateinit var onServerCreateNewGroup: Emitter.Listener
    lateinit var onServerInviteGroup: Emitter.Listener
    lateinit var onServerAcceptGroup: Emitter.Listener
    lateinit var onServerRejectGroup: Emitter.Listener
    lateinit var onServerLeaveGroup: Emitter.Listener
    lateinit var onServerAddMember: Emitter.Listener
    lateinit var onServerRemoveMemberGroup: Emitter.Listener
    lateinit var onServerDeleteGroup: Emitter.Listener
    lateinit var onServerForwardMessage: Emitter.Listener
    lateinit var onServerSetTimeSecret: Emitter.Listener
    lateinit var onServerChangeAvatarSecret: Emitter.Listener
    lateinit var onServerChangeNameSecret: Emitter.Listener
    lateinit var onServerCheckCreateSecret: Emitter.Listener
    lateinit var onServerBlockUserGroup: Emitter.Listener
    lateinit var onServerChangeRoleGroup: Emitter.Listener
    lateinit var onServerUnblockMemberGroup: Emitter.Listener
    lateinit var onServerListBlockedGroup: Emitter.Listener
    lateinit var onServerCreateSecret: Emitter.Listener
    lateinit var onServerAppointAdmin: Emitter.Listener
    lateinit var onServerCountStranger: Emitter.Listener
    lateinit var onServerShareLocation: Emitter.Listener
    lateinit var onServerUpdateCurrentLocation: Emitter.Listener
    lateinit var onServerGetListLiveShareLocation: Emitter.Listener
    lateinit var onServerGetListLiveShareLocationInRoom: Emitter.Listener
    lateinit var onServerStickyMessage: Emitter.Listener
    lateinit var onServerUnStickyMessage: Emitter.Listener
    lateinit var onServerUnAllStickyMessage: Emitter.Listener
    lateinit var onServerActiveStatus: Emitter.Listener


    /**
     * Builds every listener once per instance. Nearly all handlers share one shape. A first
     * argument that is not a JSONObject becomes null through the safe cast, and the handler then
     * does nothing but log. Any exception inside the try, whether from indexing, parsing, emitting
     * or posting, is caught so it never escapes into the socket's dispatch.
     */
    init {
        // Only logs the disconnect. No state is reset, and no event is posted for subscribers.
        onDisconnect = Emitter.Listener { args: Array<Any?> -> Log.d(TAG_CHAT, "disconnect chatv2") }
        // The cast happens outside any try block. A first argument that is not a JSONObject, such
        // as an exception object, becomes null, and because plain let is used rather than ?.let
        // the log still runs and ends with "null".
        onConnectError = Emitter.Listener { args: Array<Any?> ->
            (args[0] as? JSONObject).let { error: JSONObject? -> Log.d(TAG_CHAT, "error connect chatv2$error") }
        }
        // Logs the connect only. Nothing is emitted or posted when the socket connects.
        onConnected = Emitter.Listener { args: Array<Any?> ->
            Log.d(
                TAG_CHAT,
                "connect chat v2 success"
            )
        }
        // Handles both payload shapes for incoming messages: a "data" array holding several
        // messages, which becomes ServerSendNewMultiMessage, and a single "data" object, which
        // becomes ServerSendNewMessage. Both branches acknowledge receipt, post the event and may
        // raise the unread counter.
        onServerSendNewMessage = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                // toString(4) pretty-prints the payload with a four-space indent. When the cast
                // produced null, the safe call logs "->null".
                Log.d(TAG_CHAT + "on_new_msg", "->" + data?.toString(4))
                data?.let {
                    // getJSONArray throws a JSONException when "data" is missing or is not an
                    // array, and the catch turns that into null, which picks the branch. For
                    // example, {"status":1,"data":[{…},{…}]} takes the list branch, while
                    // {"status":1,"data":{…}} falls through to the single-message run block.
                    val dataArray = try {
                        data.getJSONArray("data")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    dataArray?.let {
                        // Creating an anonymous TypeToken subclass keeps the full generic type at
                        // runtime. Gson therefore builds ChatMessage objects for the list items
                        // instead of untyped maps.
                        val typeChatV2Message = object : TypeToken<ChatBaseResponse<List<ChatMessage>>>() {}.type
                        // Parses the whole object again rather than dataArray, so the status and
                        // message fields around the list are also filled.
                        val response = GSONUtil.gson.fromJson<ChatBaseResponse<List<ChatMessage>>>(data.toString(), typeChatV2Message)
                        val event = ChatEvents.ServerSendNewMultiMessage(response)
                        // A status of 1 counts as success. Any other value only shows the server's
                        // message and skips the acknowledgement, the post and the counter.
                        if (event.serverSendNewMessages.status == 1) {
                            // A RECEIVED status is emitted back only while chatP2PRunning is
                            // false. While the flag is set, this handler sends no receipt.
                            if (!BaseApplication.instance.chatP2PRunning) {
                                // A batch is acknowledged once, using the threadId and isgroup of
                                // its first message only. An empty list makes firstOrNull null,
                                // and that null goes through value() before being passed.
                                EmitChatSocket.instance.updateStatusMessage(
                                    event.serverSendNewMessages.data.firstOrNull()?.threadId.value(),
                                    StatusMessageType.RECEIVED,
                                    event.serverSendNewMessages.data.firstOrNull()?.isgroup.value()
                                )
                            }
                            // The post happens after the acknowledgement emit. EventBus delivers
                            // to subscribers on this posting thread unless a subscriber's thread
                            // mode says otherwise.
                            EventBus.getDefault().post(event)
                            // The counter rises once per batch, whatever its size, and only when
                            // the first message's ownerID differs from the current userID as a
                            // Long. For example, a batch of three messages from another user adds
                            // 1, while the server echoing the user's own message adds nothing.
                            if (response.data.firstOrNull()?.ownerID.value() != BaseApplication.instance.userID.toLong()) {
                                CountMessageUnreadManager.instance.upCountMessage()
                            }
                        } else {
                            // On this failure path the toast is the only effect. Nothing is posted
                            // or counted.
                            toast(event.serverSendNewMessages.message)
                        }
                    } ?: run {
                        // Reached when "data" is an object or absent. The single message is parsed
                        // with its own TypeToken for ChatBaseResponse<ChatMessage>.
                        val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<ChatMessage>>() {}.type
                        val response = GSONUtil.gson.fromJson<ChatBaseResponse<ChatMessage>>(data.toString(), typeChatV2Message)
                        val event = ChatEvents.ServerSendNewMessage(response)
                        if (event.serverSendNewMessage.status == 1) {
                            if (!BaseApplication.instance.chatP2PRunning) {
                                // Same receipt rule as the batch branch, but taken from the single
                                // message. Here isgroup is passed as is, without value().
                                EmitChatSocket.instance.updateStatusMessage(
                                    event.serverSendNewMessage.data.threadId.value(),
                                    StatusMessageType.RECEIVED,
                                    event.serverSendNewMessage.data.isgroup
                                )
                            }
                            EventBus.getDefault().post(event)
                            // Adds exactly 1 to the unread counter for a message whose owner is
                            // not the current user.
                            if (response.data.ownerID.value() != BaseApplication.instance.userID.toLong()) {
                                CountMessageUnreadManager.instance.upCountMessage()
                            }
                        } else {
                            toast(event.serverSendNewMessage.message)
                        }
                    }
                }
            } catch (ex: Exception) {
                // Prints and drops any failure. Steps that already ran, such as the emit or the
                // post, are not undone, so a throw inside the unread-count step still leaves the
                // event delivered.
                ex.printStackTrace()
            }
        }
        // Forwards typing indicators as ServerTyping. No local state is kept, so any timeout for
        // hiding the indicator is up to the subscribers.
        onServerTyping = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                Log.d(TAG_CHAT + "on_typing", "->" + data?.toString(4))
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<UserTyping>>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<UserTyping>>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerTyping(response)
                    if (event.typing.status == 1) {
                        EventBus.getDefault().post(event)
                    } else {
                        toast(event.typing.message)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Has three outcomes by status. A status of 1 posts ServerCheckThread. A status of -1
        // posts FailCheckThread carrying the server message and shows no toast. Any other value,
        // for example 0, only shows a toast.
        onServerCheckThread = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                Log.d(TAG_CHAT + "on_check_thread", "->" + data?.toString(4))
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<ThreadStatus>>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<ThreadStatus>>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerCheckThread(response)
                    if (event.serverCheckThread.status == 1) {
                        EventBus.getDefault().post(event)
                    } else if (event.serverCheckThread.status == -1) {
                        EventBus.getDefault().post(ChatEvents.FailCheckThread(event.serverCheckThread.message))
                    } else {
                        toast(event.serverCheckThread.message)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Posts status changes for messages and keeps the unread counter in step. A status of 1
        // posts the event first, and then the counter may be lowered.
        onServerUpdateStatusMessage = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                Log.d(TAG_CHAT + "on_server_update_status", "->" + data?.toString(4))
                data?.let {
                    // The Kotlin nullable marks inside the TypeToken do not reach the reflected
                    // Java Type, so Gson parses exactly as it would without them.
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<StatusMessage?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<StatusMessage>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerUpdateStatusMessage(response)
                    if (event.serverUpdateStatusMessage.status == 1) {
                        EventBus.getDefault().post(event)
                        // Only a typeUpdate of 3 touches the counters. For example, with
                        // typeUpdate 3 and isShop equal to roleChatFrom, both the general counter
                        // and the role counter drop by one. With typeUpdate 3 and a different
                        // isShop, only the general counter drops.
                        if (event.serverUpdateStatusMessage.data.typeUpdate.value() == 3) {
                            // Lowers the counter once per event, no matter how many messages the
                            // update covers.
                            CountMessageUnreadManager.instance.downCountMessage()
                            if (event.serverUpdateStatusMessage.data.isShop == BaseApplication.instance.roleChatFrom) {
                                CountMessageUnreadManager.instance.downCountMessageWithRole()
                            }
                        }
                    } else {
                        toast(event.serverUpdateStatusMessage.message)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Handles a recalled message by posting ServerRecallMessage. It then writes the recalled
        // message returned by the server into the local database, so stored history matches what
        // subscribers were told.
        onServerRecallMessage = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                Log.d(TAG_CHAT + "on_server_recall_msg", "->" + data?.toString(4))
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<ChatMessage?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<ChatMessage>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerRecallMessage(response)
                    if (event.serverRecallMessage.status == 1) {
                        EventBus.getDefault().post(event)
                        // Each call launches in a new CoroutineScope on Dispatchers.IO that is
                        // tied to no lifecycle, so the write keeps going after screens close. The
                        // launch comes after the post, so a subscriber that reads the database
                        // right away may still see the old row.
                        CoroutineScope(Dispatchers.IO).launch {
                            // saveMessage receives a one-item list holding the recalled message
                            // from the payload.
                            SolnoriaDatabase.getInstance(BaseApplication.instance).chatDao()
                                .saveMessage(listOf(event.serverRecallMessage.data))
                        }
                    } else {
                        toast(event.serverRecallMessage.message)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Deletes a single message. It posts ServerDeleteMessage and then removes the message
        // locally, keyed by thread and message id. The payload is logged only after processing.
        onServerDeleteMessage = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<EventDeleteMessage?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<EventDeleteMessage>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerDeleteMessage(response)
                    if (event.serverDeleteMessage.status == 1) {
                        EventBus.getDefault().post(event)
                        CoroutineScope(Dispatchers.IO).launch {
                            // The local delete uses both threadId and messageID, each passed
                            // through value(), so it removes only that message in that thread.
                            SolnoriaDatabase.getInstance(BaseApplication.instance).chatDao()
                                    .deleteMessage(
                                        event.serverDeleteMessage.data.threadId.value(),
                                        event.serverDeleteMessage.data.messageID.value())
                        }
                    } else {
                        toast(event.serverDeleteMessage.message)
                    }
                }
                // This log sits outside let. It runs even when the cast produced null, logging
                // "->null", but it is skipped when an earlier step throws.
                Log.d("on_server_delete_message", "->" + data?.toString())
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Forwards emoji reactions as ServerReactEmoji when the status is 1. Nothing is cached
        // locally.
        onServerReactEmoji = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                Log.d(TAG_CHAT + "server-reaction-emoji", "->" + data?.toString(4))
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<EventReactEmoji?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<EventReactEmoji>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerReactEmoji(response)
                    if (event.serverReactEmoji.status == 1) {
                        EventBus.getDefault().post(event)
                    } else {
                        toast(event.serverReactEmoji.message)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Deletes a thread. It posts ServerDeleteThread and then removes every locally stored
        // message with that thread id on an IO coroutine, so reopening the thread shows no old
        // history.
        onServerDeleteThread = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                Log.d(TAG_CHAT + "server-delete-thread", "->" + data?.toString(4))
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<ThreadStatus?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<ThreadStatus>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerDeleteThread(response)
                    if (event.serverDeleteThread.status == 1) {
                        EventBus.getDefault().post(event)
                        CoroutineScope(Dispatchers.IO).launch {
                            // Removes messages by thread id alone, so all messages of the thread
                            // go, not just one.
                            SolnoriaDatabase.getInstance(BaseApplication.instance).chatDao()
                                .deleteMessageByThreadId(event.serverDeleteThread.data.threadId.value())
                        }
                    } else {
                        toast(event.serverDeleteThread.message)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Forwards group info updates. The let receiver it is the same object as data, so parsing
        // from it.toString() gives the same input as the other handlers.
        onServerUpdateInfoGroup = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                Log.d(TAG_CHAT + "server-info-group", "->" + data?.toString(4))
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<EventServerUpdateInfoGroup?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<EventServerUpdateInfoGroup>?>(it.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerUpdateInfoGroup(response)
                    if (event.serverUpdateInfoGroup.status == 1) {
                        EventBus.getDefault().post(event)
                    } else {
                        toast(event.serverUpdateInfoGroup.message)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Parses an alias-change payload of type EventSetNameUserP2P and posts it as
        // ServerUpdateNameUser when the status is 1.
        onServerChangeNameUser = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                Log.d(TAG_CHAT + "server-set-name-alias", "->" + data?.toString(4))
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<EventSetNameUserP2P?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<EventSetNameUserP2P>?>(it.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerUpdateNameUser(response)
                    if (event.serverUpdateNameUser.status == 1) {
                        EventBus.getDefault().post(event)
                    } else {
                        toast(event.serverUpdateNameUser.message)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Forwards a block-user result as ServerBlockUser. Whether a block changes local data is
        // left to the subscribers.
        onServerBlockUser = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                Log.d(TAG_CHAT + "server-block-user", "->" + data?.toString(4))
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<EventServerBlockUser?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<EventServerBlockUser>?>(it.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerBlockUser(response)
                    if (event.serverBlockUser.status == 1) {
                        EventBus.getDefault().post(event)
                    } else {
                        toast(event.serverBlockUser.message)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Forwards the notification-setting result as ServerEnableNotify, parsed from an
        // EventServerNotifyUser payload.
        onServerNotifyUser = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                Log.d(TAG_CHAT + "server-notify-user", "->" + data?.toString(4))
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<EventServerNotifyUser?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<EventServerNotifyUser>?>(it.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerEnableNotify(response)
                    if (event.serverNotifyUser.status == 1) {
                        EventBus.getDefault().post(event)
                    } else {
                        toast(event.serverNotifyUser.message)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Group creation result. The log sits at the end of let, so a payload that fails to parse
        // is never logged, unlike handlers that log before parsing.
        onServerCreateNewGroup = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<CreateGroupResponse?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<CreateGroupResponse>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerCreateGroup(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                    Log.d("server-create-new-group", data.toString())
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        // Logs the raw payload first, through value() on the possibly null string. It then posts
        // ServerInviteGroup with the invited thread parsed as ThreadChatV2.
        onServerInviteGroup = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                Log.d("server-invite-new-group", data?.toString().value())
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<ThreadChatV2?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<ThreadChatV2>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerInviteGroup(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        // Accept-group result, parsed as ManageGroup. The event is posted or the message toasted
        // before the raw payload is logged.
        onServerAcceptGroup = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<ManageGroup?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<ManageGroup>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerAcceptGroup(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                    Log.d(TAG_CHAT + "accept-group", data.toString())
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        // Reject-group result, parsed into its own RejectGroupResponse type rather than
        // ManageGroup.
        onServerRejectGroup = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<RejectGroupResponse?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<RejectGroupResponse>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerRejectGroup(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                    Log.d(TAG_CHAT + "reject-group", data.toString())
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        // Leave-group result, parsed as ManageGroup. No local messages are removed here, unlike
        // the thread-delete handler.
        onServerLeaveGroup = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<ManageGroup?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<ManageGroup>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerLeaveGroup(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                    Log.d("server-leave-group", data.toString())
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        // The payload type is Any, so Gson's default object handling yields maps, lists, doubles,
        // strings or booleans. Subscribers therefore receive untyped data in
        // ServerAddMemberToGroup.
        onServerAddMember = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<Any?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<Any>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerAddMemberToGroup(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                    Log.d("server-add_member", data.toString())
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        // Remove-member result, parsed as ManageGroup, posted as ServerRemoveMemberGroup on status
        // 1.
        onServerRemoveMemberGroup = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<ManageGroup?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<ManageGroup>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerRemoveMemberGroup(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                    Log.d("server-remove-user-from-group", data.toString())
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        // Delete-group result. It posts ServerDeleteGroup only, and this handler does not touch
        // the local database.
        onServerDeleteGroup = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<ManageGroup?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<ManageGroup>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerDeleteGroup(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                    Log.d("server-delete-group", data.toString())
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        // Forward-message result, parsed with an Any payload into untyped Gson structures. This
        // handler writes no log.
        onServerForwardMessage = Emitter.Listener {args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<Any?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<Any>?>(it.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerForwardMessage(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        // Secret-chat timer result, parsed with an Any payload. Its catch block is empty, so any
        // failure vanishes with no stack trace, as with the secret and group-moderation handlers
        // that follow.
        onServerSetTimeSecret = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<Any?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<Any>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerSetTimeSecret(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                }
            }catch (ex: Exception){}
        }
        // Avatar change for a secret chat, parsed as ChangeSecretResponse, the same type used by
        // the name-change handler below.
        onServerChangeAvatarSecret = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<ChangeSecretResponse?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<ChangeSecretResponse>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerChangeAvatarSecret(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                    Log.d("server-change-avatar-secret", data.toString())
                }
            }catch (ex: Exception){}
        }
        // Name change for a secret chat. It parses from it, which is the same JSONObject as data,
        // and posts ServerChangeNameSecret.
        onServerChangeNameSecret = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<ChangeSecretResponse?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<ChangeSecretResponse>?>(it.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerChangeNameSecret(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                    Log.d("server-change-name-secret", data.toString())
                }
            }catch (ex: Exception){}
        }
        // Result of checking whether a secret chat can be created. It parses CreateSecretResponse,
        // a different type from the CreateSecretRoomResponse used for the actual creation below.
        onServerCheckCreateSecret = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<CreateSecretResponse?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<CreateSecretResponse>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerCheckCreateSecret(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                    Log.d("server-check-create-secret", data.toString())
                }
            }catch (ex: Exception){}
        }
        // Result of blocking a member inside a group, parsed as ManageGroup and posted as
        // ServerBlockUserGroup.
        onServerBlockUserGroup = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<ManageGroup?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<ManageGroup>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerBlockUserGroup(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                    Log.d("server-block-user-in-group", data.toString())
                }
            }catch (ex: Exception){}
        }
        // Result of a member role change, parsed as ManageGroup and posted as
        // ServerChangeRoleGroup.
        onServerChangeRoleGroup = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<ManageGroup?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<ManageGroup>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerChangeRoleGroup(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                    Log.d("server-change-role-member", data.toString())
                }
            }catch (ex: Exception){}
        }
        // Result of unblocking a group member. Failures inside the try are dropped silently by the
        // empty catch.
        onServerUnblockMemberGroup = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<ManageGroup?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<ManageGroup>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerUnblockMemberGroup(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                    Log.d("server-unblock-user-in-group", data.toString())
                }
            }catch (ex: Exception){}
        }
        // The blocked-members list is parsed as a List of SimpleUser, using the TypeToken so the
        // elements are typed objects rather than maps.
        onServerListBlockedGroup = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<List<SimpleUser?>?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<List<SimpleUser>>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerListBlockedGroup(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                    Log.d("server-check-list-user-blocked", data.toString())
                }
            }catch (ex: Exception){}
        }
        // Result of creating a secret room, parsed as CreateSecretRoomResponse. Unlike the
        // handlers just above, failures here are printed.
        onServerCreateSecret = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<CreateSecretRoomResponse?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<CreateSecretRoomResponse>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerCreateSecret(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                    Log.d("server-create-secret-room", data.toString())
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        // Result of appointing an admin, parsed as ManageGroup. It logs under the tag
        // "server-transfer-group-leader".
        onServerAppointAdmin = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<ManageGroup?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<ManageGroup>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerAppointAdmin(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                    Log.d("server-transfer-group-leader", data.toString())
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        // Stranger thread count, parsed as ThreadStranger and posted as ServerCountListStranger on
        // status 1.
        onServerCountStranger = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<ThreadStranger?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<ThreadStranger>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerCountListStranger(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                    Log.d("server-count-total-stranger", data.toString())
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        // A started location share arrives as a ChatMessage payload and is posted as
        // ServerShareLocation. Nothing is written to the local database here.
        onServerShareLocation = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<ChatMessage?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<ChatMessage>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerShareLocation(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                    Log.d("server-live-share-location", data.toString())
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        // Current-location updates arrive as a list of ShareLocationItem, so one event may carry
        // several positions.
        onServerUpdateCurrentLocation = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<List<ShareLocationItem?>?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<List<ShareLocationItem>>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerUpdateCurrentLocation(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                    Log.d("server-update-current-location", data.toString())
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        // The live-share list is parsed as ChatMessage items, not ShareLocationItem, unlike the
        // per-room handler below.
        onServerGetListLiveShareLocation = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<List<ChatMessage?>?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<List<ChatMessage>>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerGetListLiveShareLocation(response)
                    if (event.data.status == 1){
                        EventBus.getDefault().post(event)
                    }else {
                        toast(event.data.message)
                    }
                    Log.d("server-get-list-live-share-location", data.toString())
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        // Posts ServerGetListLiveShareLocationInRoom without checking status. A failed response
        // reaches subscribers unchanged, and no toast is shown.
        onServerGetListLiveShareLocationInRoom = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<List<ShareLocationItem?>?>?>() {}.type
                    val response = GSONUtil.gson.fromJson<ChatBaseResponse<List<ShareLocationItem>>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerGetListLiveShareLocationInRoom(response)
                    EventBus.getDefault().post(event)
                    Log.d("server-get-list-live-share-location-in-room", data.toString())
                }
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }
        // Sticky-message change. Like the unsticky handlers after it, it posts without a status
        // check, so subscribers must read the status themselves.
        onServerStickyMessage = Emitter.Listener {args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<StickyResponse?>?>() {}.type
                    val responseStickyMessage = GSONUtil.gson.fromJson<ChatBaseResponse<StickyResponse>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerStickyMessage(responseStickyMessage)
                    EventBus.getDefault().post(event)
                    Log.d("server-sticky-message", data.toString())
                }
            }catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Unsticky for one message, parsed with the same StickyResponse type as the sticky event
        // but posted as its own event class.
        onServerUnStickyMessage = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<StickyResponse?>?>() {}.type
                    val responseUnStickyMessage = GSONUtil.gson.fromJson<ChatBaseResponse<StickyResponse>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerUnStickyMessage(responseUnStickyMessage)
                    EventBus.getDefault().post(event)
                    Log.d("server-unsticky-message", data.toString())
                }
            }catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Unsticky-all result, again parsed as StickyResponse and posted with no status check.
        onServerUnAllStickyMessage = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<StickyResponse?>?>() {}.type
                    val responseUnStickyAllMessage = GSONUtil.gson.fromJson<ChatBaseResponse<StickyResponse>?>(data.toString(), typeChatV2Message)
                    val event = ChatEvents.ServerUnAllStickyMessage(responseUnStickyAllMessage)
                    EventBus.getDefault().post(event)
                    Log.d("server-unsticky-all-message", data.toString())
                }
            }catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        // Here the variable named event holds the parsed ChatBaseResponse, and the one named
        // response holds the ServerActiveStatus wrapper that gets posted. The post happens for
        // every status value.
        onServerActiveStatus = Emitter.Listener { args: Array<Any?> ->
            try {
                val data = args[0] as? JSONObject
                data?.let {
                    val typeChatV2Message: Type = object : TypeToken<ChatBaseResponse<ThreadStatus?>?>() {}.type
                    val event = GSONUtil.gson.fromJson<ChatBaseResponse<ThreadStatus>?>(data.toString(), typeChatV2Message)
                    val response = ChatEvents.ServerActiveStatus(event)
                    EventBus.getDefault().post(response)
                    Log.d("server-active-status", data.toString())
                }
            }catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * Shows a message notification only when the message comes from someone other than the current
     * user and the device keyguard is locked. Otherwise it does nothing.
     */
    private fun pushNotifyMessageWhenLocked(chatMessage: ChatMessage) {
        if (chatMessage.ownerID.value() != BaseApplication.instance.userID.toLong()) {
            // The as? cast yields null if the service does not return a KeyguardManager, and in
            // that case no notification is shown.
            val keyguardManager = BaseApplication.instance.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
            if (keyguardManager != null && keyguardManager.isKeyguardLocked) {
                // The title uses the new_message_from string as a format pattern with fullName as
                // its argument. The thread id, message id, owner id, name and avatar are passed so
                // the notification can be tied to that conversation.
                NotificationUtils.showPushReceiverMessageP2P(
                    BaseApplication.instance,
                    chatMessage.threadId.value(),
                    chatMessage.id.value(),
                    String.format(getString(R.string.new_message_from), chatMessage.fullName),
                    chatMessage.text,
                    chatMessage.ownerID.value(),
                    chatMessage.fullName,
                    chatMessage.avatar)
            }
        }
    }
}
