/*
 * Keeps one shared Socket.IO client for chat and calls. It builds the client from the stored user
 * token, user id and push token, and wires chat and call event listeners onto it. startConnect
 * tears down any previous socket, creates fresh listener objects, connects a new socket, then
 * registers the chat and call handlers, while destroy drops the socket and both listeners.
 * getSocketIO rebuilds lazily when the socket is missing or idle, and runBlockUnitConnected parks
 * work in a shared queue until the connect event drains it. The volatile connecting flag stops
 * callers from restarting an attempt that is still running.
 */
package solnoria.com.core_app.socket

import android.util.Log

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.event.call.socket.ListenCallSocket
import solnoria.com.core_app.event.chatv2.socket.ListenChatSocket
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.SingletonHolder
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import io.socket.client.IO
import io.socket.client.Socket

import java.util.ArrayDeque

import timber.log.Timber

class SocketManagerChat private constructor() {

    /**
     * The companion receives the private constructor reference, so instances are obtained only
     * through it.
     */
    companion object : SingletonHolder<SocketManagerChat>(::SocketManagerChat)

    /**
     * Actions waiting for a connected socket; they are added on the caller's thread and polled
     * inside a socket callback, so every access locks on the deque itself.
     */
    private val emitActions: ArrayDeque<((Socket) -> Unit)> = ArrayDeque()
    /**
     * Stays null when no user token is stored, after initialize fails, and after destroy.
     */
    private var socket: Socket? = null
    @Volatile
    private var connecting = false

    /**
     * Reading this property can rebuild the socket; the JvmName keeps its generated getter from
     * clashing with the getSocketIO() method on the JVM.
     */
    val socketIO: Socket? @JvmName("socketIOValue") get() = getSocketIO()

    fun getSocketIO(): Socket? {
        // A socket that is neither connected nor still on its first connection attempt is torn
        // down and rebuilt by startConnect().
        if (socket == null || (!socket?.connected().value() && !connecting)) {
            startConnect()
        }
        // The result can still be null when initialize built nothing, and a non-null socket may
        // not be connected yet.
        return socket
    }

    /**
     * Runs the callback at once on a connected socket, otherwise queues it and adds a connect
     * handler that drains the queue.
     */
    fun runBlockUnitConnected(callback: (Socket.() -> Unit)) {
        if (socket != null && socket?.connected() == true) {
            // The elvis return covers the socket being cleared between the check and the call.
            callback(socket ?: return)
        } else {
            // This may replace the socket; destroy removes old handlers but leaves emitActions
            // intact, so queued actions survive a rebuild.
            getSocketIO()
            synchronized(emitActions) { emitActions.add(callback) }
            // Flush the queued actions once the socket has connected
            socket?.on(Socket.EVENT_CONNECT) {
                // The drain stops early if destroy nulls the field mid-loop, leaving the remaining
                // actions for a later connect.
                while (this.socket != null && synchronized(emitActions) { emitActions.isNotEmpty() }) {
                    socket?.let { socket ->
                        synchronized(emitActions) { emitActions.poll() }?.invoke(socket)
                    }
                }
            }
        }
    }

    private var socketChatListener: ListenChatSocket? = null
    private var callChatListener: ListenCallSocket? = null

    /**
     * Order matters: old state is cleared, listeners are created before the handlers that
     * reference them, and the state callbacks go on before connect() so no outcome is missed.
     */
    fun startConnect() {
        //connect socket chat
        destroy()
        socketChatListener = ListenChatSocket()
        callChatListener = ListenCallSocket(BaseApplication.getInstance())
        initialize()
        // When no socket was built this stays false, so the next getSocketIO call tries again
        // instead of waiting forever.
        connecting = socket != null
        socket?.on(Socket.EVENT_CONNECT) { connecting = false }
        socket?.on(Socket.EVENT_CONNECT_ERROR) { connecting = false }
        socket?.on(Socket.EVENT_CONNECT_TIMEOUT) { connecting = false }
        socket?.connect()
        registerSocketChatLifetime()
        registerSocketCall()
    }


    private fun initialize() {
        try {
            val tokenUser = ChatPrefUtils.instance.tokenUser
            val userID = BaseApplication.getInstance().userID
            val tokenFireBase = ChatPrefUtils.instance.tokenFireBase
            // Without a user token no socket is created and the field keeps the null set by
            // destroy.
            if (tokenUser.isNotNullAndEmpty()) {

                val options = IO.Options().apply {
                    Log.d("chatv2", tokenFireBase.toString())
                    Log.d("chatv2", "Socket-connect")
                    // forceNew gives this socket its own connection manager rather than one shared
                    // with other sockets for the same URL.
                    forceNew = true
                    // Values are interpolated unencoded, and a null value is written as the
                    // literal text null.
                    query = "token=${tokenUser}&user_id=${userID}&device_token=${tokenFireBase}&platform=mobile&app_id=${BaseApplication.getInstance().applicationID}"
                    reconnection = true
                    // Connection timeout in milliseconds, after which the timeout and error events
                    // fire and clear connecting.
                    timeout = 10000
                    // Delay in milliseconds before the library's first automatic reconnection
                    // attempt.
                    reconnectionDelay = 10
                }

                socket = IO.socket(BaseDependencies.serverUrl("https://call.chatserver.example/", false), options)
            }
        } catch (e: Exception) {
            Timber.e(e, "The socket url is incorrect. Please check again.")
        }
    }

    fun destroy() {
        // off() with no arguments removes every handler, including queue-draining connect handlers
        // and the connecting-flag callbacks.
        socket?.off()
        socket?.disconnect()
        if (socket != null)     Log.d("chatv2", "Socket-destroy")
        socket = null
        socketChatListener = null
        callChatListener = null
    }

    /**
     * Routes each server chat event name to its handler on the current ListenChatSocket; it needs
     * to run after startConnect has created that listener.
     */
    fun registerSocketChatLifetime() {
        socket?.run {
            on(Socket.EVENT_DISCONNECT, socketChatListener?.onDisconnect)
            // Connect errors and timeouts go to the same chat handler.
            on(Socket.EVENT_CONNECT_ERROR, socketChatListener?.onConnectError)
            on(Socket.EVENT_CONNECT_TIMEOUT, socketChatListener?.onConnectError)
            on("server-send-new-message", socketChatListener?.onServerSendNewMessage)
            on("server-check-thread", socketChatListener?.onServerCheckThread)
            on("server-typing", socketChatListener?.onServerTyping)
            on("server-update-status-message", socketChatListener?.onServerUpdateStatusMessage)
            on("server-delete-message", socketChatListener?.onServerDeleteMessage)
            on("server-recall-message", socketChatListener?.onServerRecallMessage)
            on("server-reaction-emoji", socketChatListener?.onServerReactEmoji)
            on("server-delete-thread", socketChatListener?.onServerDeleteThread)
            on("server-update-info-group", socketChatListener?.onServerUpdateInfoGroup)
            on("server-set-name-alias", socketChatListener?.onServerChangeNameUser)
            on("server-block-user", socketChatListener?.onServerBlockUser)
            on("server-notify-user", socketChatListener?.onServerNotifyUser)
            on("server-create-new-group", socketChatListener?.onServerCreateNewGroup)
            on("server-invite-new-group", socketChatListener?.onServerInviteGroup)
            on("server-accept-join-group", socketChatListener?.onServerAcceptGroup)
            on("server-reject-join-group", socketChatListener?.onServerRejectGroup)
            on("server-exit-group", socketChatListener?.onServerLeaveGroup)
            on("server-add-user-to-group", socketChatListener?.onServerAddMember)
            on("server-remove-user-from-group", socketChatListener?.onServerRemoveMemberGroup)
            on("server-delete-group", socketChatListener?.onServerDeleteGroup)
            on("server-forward-message", socketChatListener?.onServerForwardMessage)
            on("server-settime-secret", socketChatListener?.onServerSetTimeSecret)
            on("server-change-avatar-secrec-chat", socketChatListener?.onServerChangeAvatarSecret)
            on("server-change-name-secrec-chat", socketChatListener?.onServerChangeNameSecret)
            on("server-check-create-secret-room", socketChatListener?.onServerCheckCreateSecret)
            on("server-block-user-in-group", socketChatListener?.onServerBlockUserGroup)
            on("server-change-role-member", socketChatListener?.onServerChangeRoleGroup)
            on("server-unblock-user-in-group", socketChatListener?.onServerUnblockMemberGroup)
            on("server-check-list-user-blocked", socketChatListener?.onServerListBlockedGroup)
            on("server-create-secret-room", socketChatListener?.onServerCreateSecret)
            on("server-transfer-group-leader", socketChatListener?.onServerAppointAdmin)
            on("server-count-total-stranger", socketChatListener?.onServerCountStranger)
            on("server-live-share-location", socketChatListener?.onServerShareLocation)
            on("server-update-current-location", socketChatListener?.onServerUpdateCurrentLocation)
            on("server-get-list-live-share-location", socketChatListener?.onServerGetListLiveShareLocation)
            on("server-get-list-live-share-location-in-room", socketChatListener?.onServerGetListLiveShareLocationInRoom)
            on("server-sticky-message", socketChatListener?.onServerStickyMessage)
            on("server-unsticky-message", socketChatListener?.onServerUnStickyMessage)
            on("server-unsticky-all-message", socketChatListener?.onServerUnAllStickyMessage)
            on("server-active-status", socketChatListener?.onServerActiveStatus)
        }
    }

    //register socket call
    fun registerSocketCall() {
        // Call events are registered on the same socket as chat events, so both listeners receive
        // disconnect and error notifications.
        socket?.run {
            // The call listener is the only one besides the flag and queue handlers that is told
            // about a successful connect.
            on(Socket.EVENT_CONNECT, callChatListener?.onConnect)
            on(Socket.EVENT_DISCONNECT, callChatListener?.onDisconnect)
            on(Socket.EVENT_CONNECT_ERROR, callChatListener?.onConnectError)
            on(Socket.EVENT_CONNECT_TIMEOUT, callChatListener?.onConnectError)
            on("server-register-call", callChatListener?.onServerRegisterCall)
            on("server-init-call", callChatListener?.onServerInitCall)
            on("server-wake-call", callChatListener?.onServerWakeCall)
            on("server-start-call", callChatListener?.onServerStartCall)
            on("server-init-call-group", callChatListener?.onServerInitCallGroup)
            on("server-deny-call", callChatListener?.onServerDenyCall)
            on("server-cancel-call", callChatListener?.onServerCancelCall)
            on("server-exit-call", callChatListener?.onServerExitCall)
            on("server-break-call", callChatListener?.onServerBreakCall)
            on("server-notify-call-group", callChatListener?.onServerNotifyCallGroup)
            on("server-notify-group", callChatListener?.onServerNotifyGroup)
            on("server-wake-call-group", callChatListener?.onServerWakeCallGroup)
            on("server-cancel-call-group", callChatListener?.onServerCancelCallGroup)
            on("server-deny-call-group", callChatListener?.onServerDenyCallGroup)
            on("server-accept-call-group", callChatListener?.onServerAcceptCallGroup)
            on("server-start-call-group", callChatListener?.onServerStartCallGroup)
            on("server-exit-call-group", callChatListener?.onServerExitCallGroup)
            on("server-count-missed-call", callChatListener?.onServerCountMissCall)
            on("server-update-missed-call", callChatListener?.onServerUpdateMissCall)
            on("server-check-wake-call", callChatListener?.onServerCheckWakeCall)
        }
    }
}
