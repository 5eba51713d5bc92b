/*
 * Sends call signaling events over the shared chat socket. Each public method builds a payload,
 * turns it into a JSONObject through Gson, and emits it under a fixed event name inside
 * SocketManagerChat.instance.runBlockUnitConnected. The payload is a DataCall for one-to-one
 * calls, a DataCallGroup for group calls, or a DataCall1User for missed-call counts. Every
 * emitting method first returns silently when application is null. The deny, cancel and exit
 * methods, in both one-to-one and group form, also clear the "uuid-call-log" preference through
 * removeUUIDLogCall after emitting.
 */
package solnoria.com.core_app.event.call.socket

import android.os.Handler
import android.util.Log
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.model.call.DataCall
import solnoria.com.core_app.data.model.call.DataCall1User
import solnoria.com.core_app.data.model.call.group.DataCallGroup
import solnoria.com.core_app.socket.SocketManagerChat
import solnoria.com.core_app.utils.SharedPrefs
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class EmitCallSocket(var application: BaseApplication?) {
    /**
     * Passed as the first constructor argument of every payload in this class; getTimestamp is the
     * only emit that carries no payload.
     */
    var SECRET_KEY = "YOUR_SECRET_KEY"
    var TAG_CALL = "socket_call_emit: "
    /**
     * Deletes the "uuid-call-log" key on a fresh IO coroutine scope without waiting, so the caller
     * carries on before the removal finishes; the null-safe call skips the removal when
     * SharedPrefs.instance is null.
     */
    fun removeUUIDLogCall() {
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch {
            SharedPrefs.instance?.removeKey("uuid-call-log")
        }
    }

    /**
     * Starts a one-to-one call: the payload, with its new UUID, is built and serialized at call
     * time and then emitted about 500 ms later. callType defaults to 1 and threadId to null, and
     * both go straight into DataCall.
     */
    fun initCall(
        caller: Long,
        receiver: Long,
        isVideoCall: Boolean,
        callType: Int = 1,
        threadId: String? = null
    ) {
        application ?: return

        val initCall = DataCall(
                SECRET_KEY,
                caller,
                receiver,
                getModeCall(isVideoCall), callType, threadId)

        // Runs before Gson serialization, so anything it changes on the object is captured in the
        // JSON; later changes to initCall would not be sent.
        initCall.newUUID()
        val json = JSONObject(Gson().toJson(initCall))

        // Emit after a short delay, once the socket is connected
        val handler = Handler()
        handler.postDelayed({
            SocketManagerChat.instance.runBlockUnitConnected {
                this.emit("client-init-call", json)
                Log.d("client-init-call", json.toString(4))
                // Clears anything still queued on this local handler once the emit is done; the
                // delayed runnable itself has already run by this point.
                handler.removeCallbacksAndMessages(null)
            }
        }, 500)

    }

    /**
     * Unlike initCall, the mode string, payload and JSON are all built inside the socket block, at
     * the moment it runs.
     */
    fun acceptCall(
        caller: Long,
        receiver: Long,
        isVideoCall: Boolean,
        channel: String? = null
    ) {
        application ?: return

        SocketManagerChat.instance.runBlockUnitConnected {
            val modeCall = if (!isVideoCall) "audio" else "video"
            val acceptCall = DataCall(
                    SECRET_KEY,
                    caller,
                    receiver,
                    modeCall,
                    channel = channel)
            // The same call comes before serialization in denyCall, cancelCall, exitCall and their
            // group forms.
            acceptCall.hasUUID()

            val json = JSONObject(Gson().toJson(acceptCall))
            this.emit("client-accept-call", json)
            Log.d("client-accept-call", json.toString())

        }
    }

    fun denyCall(
            caller: Long,
            receiver: Long,
            channel: String? = null) {
        application ?: return

        SocketManagerChat.instance.runBlockUnitConnected {

            // channel is assigned after construction rather than passed as a named argument, but
            // either way it is set before serialization.
            val denyCall = DataCall(SECRET_KEY, caller, receiver)
            denyCall.channel = channel
            denyCall.hasUUID()

            val json = JSONObject(Gson().toJson(denyCall))
            this.emit("client-deny-call", json)
            // The key removal is launched after the emit and is not awaited, so the log line below
            // may print first.
            removeUUIDLogCall()
            Log.d("client-deny-call", json.toString(4))
        }
    }

    fun cancelCall(
            caller: Long,
            receiver: Long) {
        application ?: return

        SocketManagerChat.instance.runBlockUnitConnected {

            val cancelCall = DataCall(SECRET_KEY, caller, receiver)
            cancelCall.hasUUID()

            val json = JSONObject(Gson().toJson(cancelCall))
            this.emit("client-cancel-call", json)
            removeUUIDLogCall()
            Log.d("client-cancel-call", json.toString(4))
        }
    }

    /**
     * Builds the same caller/receiver payload as cancelCall; only the event name differs.
     */
    fun exitCall(
            caller: Long,
            receiver: Long) {
        application ?: return

        SocketManagerChat.instance.runBlockUnitConnected {
            val cancelCall = DataCall(SECRET_KEY, caller, receiver)
            cancelCall.hasUUID()

            val json = JSONObject(Gson().toJson(cancelCall))
            this.emit("client-exit-call", json)
            removeUUIDLogCall()

            Log.d("client-exit-call", json.toString(4))
        }
    }

    fun getTimestamp() {
        application ?: return

        SocketManagerChat.instance.runBlockUnitConnected {
            // Sends just the event name, with no JSON body and no secret.
            this.emit("client-get-timestamp")
            Log.d("client-get-timestamp", "client-get-timestamp")
        }
    }

    /**
     * Sends a bare DataCall with no UUID step and leaves the stored uuid-call-log key in place.
     */
    fun setTimeoutCall(
            caller: Long,
            receiver: Long) {
        application ?: return
        SocketManagerChat.instance.runBlockUnitConnected {
            val timeoutCall = DataCall(SECRET_KEY, caller, receiver)
            val json = JSONObject(Gson().toJson(timeoutCall))
            this.emit("client-timeout-call", json)
            Log.d("client-timeout-call", json.toString(4))
        }
    }

    /**
     * Sends a DataCall1User holding only the secret and userID; updateCountMissCall builds the
     * same payload and differs only in event name.
     */
    fun getCountMissCall(userID: Long) {
        application ?: return

        SocketManagerChat.instance.runBlockUnitConnected {

            val call1User = DataCall1User(SECRET_KEY, userID)

            val json = JSONObject(Gson().toJson(call1User))
            this.emit("client-count-missed-call", json)
            Log.d("client-count-missed-call", json.toString(4))

        }
    }

    fun updateCountMissCall(userID: Long) {
        application ?: return

        SocketManagerChat.instance.runBlockUnitConnected {

            val call1User = DataCall1User(SECRET_KEY, userID)

            val json = JSONObject(Gson().toJson(call1User))
            this.emit("client-update-missed-call", json)
            Log.d("client-update-missed-call", json.toString(4))
        }
    }

    fun clientCheckWakeCall(userID: Long) {
        application ?: return

        SocketManagerChat.instance.runBlockUnitConnected {
            // userID goes in the caller slot, the receiver is 0 and the mode argument is an empty
            // string.
            val wakeCall = DataCall(SECRET_KEY, userID, 0, "")

            val json = JSONObject(Gson().toJson(wakeCall))
            this.emit("client-check-wake-call", json)
            Log.d("client-check-wake-call", json.toString(4))
        }
    }

    /**
     * Group payloads read BaseApplication.instance.userID at call time, before the socket block
     * runs. When starting a call, the current user is the caller and receiverID is null.
     */
    fun initCallGroup(groupID: String, isVideoCall: Boolean) {
        application ?: return
        val initCallGroup = DataCallGroup(
                SECRET_KEY,
                callerID = BaseApplication.instance.userID,
                receiverID = null,
                groupID = groupID,
                modeCall = if (!isVideoCall) "audio" else "video")
        initCallGroup.newUUID()

        SocketManagerChat.instance.runBlockUnitConnected {
            val json = JSONObject(Gson().toJson(initCallGroup))
            this.emit("client-init-call-group", json)
            Log.d("client-init-call-group", json.toString(4))
        }
    }

    fun acceptCallGroup(
            groupID: String,
            isVideoCall: Boolean,
            channel: String?) {
        application ?: return
        // When answering, the current user is the receiver and callerID is null, the reverse of
        // initCallGroup.
        val acceptCallGroup = DataCallGroup(SECRET_KEY, groupID = groupID,
                callerID = null,
                receiverID = BaseApplication.instance.userID,
                modeCall = if (!isVideoCall) "audio" else "video",
                channel = channel
        )
        acceptCallGroup.hasUUID()

        SocketManagerChat.instance.runBlockUnitConnected {
            val json = JSONObject(Gson().toJson(acceptCallGroup))
            this.emit("client-accept-call-group", json)

            Log.d("client-accept-call-group", json.toString(4))
        }
    }

    fun cancelCallGroup(
            groupID: String) {
        application ?: return

        // Cancel and exit put the current user on the caller side, while denyCallGroup puts the
        // user on the receiver side and also carries channel.
        val cancelCallGroup = DataCallGroup(SECRET_KEY, callerID = BaseApplication.instance.userID, receiverID = null, modeCall = null, groupID = groupID)
        cancelCallGroup.hasUUID()

        SocketManagerChat.instance.runBlockUnitConnected {

            val json = JSONObject(Gson().toJson(cancelCallGroup))
            this.emit("client-cancel-call-group", json)
            removeUUIDLogCall()
            Log.d("client-cancel-call-group", json.toString(4))
        }
    }

    fun denyCallGroup(
        groupID: String,
        channel: String? = null) {
        application ?: return

        val cancelCallGroup = DataCallGroup(SECRET_KEY, callerID = null, receiverID = BaseApplication.instance.userID, modeCall = null, groupID = groupID, channel = channel)
        cancelCallGroup.hasUUID()

        SocketManagerChat.instance.runBlockUnitConnected {

            val json = JSONObject(Gson().toJson(cancelCallGroup))
            this.emit("client-deny-call-group", json)
            removeUUIDLogCall()
            Log.d("client-deny-call-group", json.toString(4))
        }
    }

    fun exitCallGroup(
            groupID: String) {
        application ?: return

        val cancelCallGroup = DataCallGroup(SECRET_KEY, callerID = BaseApplication.instance.userID, receiverID = null, modeCall = null, groupID = groupID)
        cancelCallGroup.hasUUID()

        SocketManagerChat.instance.runBlockUnitConnected {

            val json = JSONObject(Gson().toJson(cancelCallGroup))
            this.emit("client-exit-call-group", json)
            removeUUIDLogCall()
            Log.d("client-exit-call-group", json.toString(4))
        }
    }

    fun getListGroupCalling() {
        application ?: return

        // Sends the current user as caller with an empty groupID and no UUID step.
        val listGroupCalling = DataCallGroup(SECRET_KEY, callerID =  BaseApplication.instance.userID, receiverID = null, modeCall = null, groupID = "")

        SocketManagerChat.instance.runBlockUnitConnected {
            val json = JSONObject(Gson().toJson(listGroupCalling))
            this.emit("client-get-list-group-calling", json)
            Log.d("client-get-list-group-calling", json.toString(4))
        }
    }


    /**
     * Maps false to "audio" and true to "video"; acceptCall and the group methods inline the same
     * expression.
     */
    private fun getModeCall(isVideoCall: Boolean): String {
        return if (!isVideoCall) "audio" else "video"
    }


}
