/*
 * Turns call-related socket events into app actions. Each server-event listener reads the first
 * argument of its event as a JSONObject and parses it with Gson into a CallBaseResponse of the
 * payload type it expects. It then wraps the result in the matching CallEvents class and posts it
 * on the default EventBus. Some listeners also act directly: they open screens through
 * DynamicFeatureChat.CallNavigator, cancel notification 1, raise missed-call counts, or store or
 * clear the local call UUID. The connect listener instead tells the server over SocketManagerChat
 * which call screen is on top, and every server-event listener catches any exception and only
 * prints its stack trace.
 */
package solnoria.com.core_app.event.call.socket

import android.app.ActivityManager
import android.content.Context
import android.util.Log

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.model.call.CallBaseResponse
import solnoria.com.core_app.data.model.call.CallUser
import solnoria.com.core_app.data.model.call.CallUserChatV2
import solnoria.com.core_app.data.model.call.RoomJitsi
import solnoria.com.core_app.data.model.call.group.BaseCallGroup
import solnoria.com.core_app.data.model.call.group.ListGroupNotify
import solnoria.com.core_app.event.call.CallEvents
import solnoria.com.core_app.socket.CountMessageUnreadManager
import solnoria.com.core_app.socket.SocketManagerChat
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.NotificationUtils
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.getStringApiWithDynamicKey
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import io.socket.emitter.Emitter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * context serves system-service lookups, notification cancelling and screen launches in the
 * one-to-one and group-init listeners; the group wake listener uses the application instance
 * instead.
 */
class ListenCallSocket(private val context: Context) {
    /**
     * Log tag used only by the three connection listeners; the server-event listeners log under
     * their own event names.
     */
    var TAG_CALL = "socket_call_receive: "

    /**
     * Only logs; no call state or stored UUID is reset on disconnect.
     */
    var onDisconnect = Emitter.Listener {
        Log.d(TAG_CALL, "disconnect call")
    }

    var onConnectError = Emitter.Listener {
        Log.d(TAG_CALL, "connect call error")
    }

    /**
     * Removes the "uuid-call-log" key on a new IO coroutine, so it returns before the removal
     * finishes. The deny, cancel and exit listeners (one-to-one and group) and the group accept
     * listener call it only when status is not 1.
     */
    fun removeUUIDLogCall() {
        CoroutineScope(Dispatchers.IO).launch {
            SharedPrefs.getInstance()?.removeKey("uuid-call-log")
        }
    }

    var onConnect = Emitter.Listener {
        // cập nhật lại trạng thái điện thoại nên hiện màn hình cuộc gọi nào
        //trang thái mode in_call | wait | ""
        var inCall = false
        var screen = ""
        // The as? cast leaves am null if the service has another type; taskInfo is then null and
        // both flags keep their defaults.
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // Asks for at most one task, so lastOrNull() in the checks below yields that top task, or
        // null on an empty list.
        val taskInfo: List<ActivityManager.RunningTaskInfo>? = am?.getRunningTasks(1)
        // taskInfo[0].topActivity?.className được className nè mấy cha mà check --> cần bổ sung thêm nếu có thêm callacty mới
        if (listOf("CallActivity", "GroupCallActivity").contains(taskInfo?.lastOrNull()?.topActivity?.className?.split(".")?.lastOrNull())) {
            inCall = true
            screen = "in_call"
        } else if (listOf("InitCallActivity", "GroupInitCallActivity").contains(taskInfo?.lastOrNull()?.topActivity?.className?.split(".")?.lastOrNull())) {
            inCall = true
            screen = "wait"
        }
        // The reply looks like {"in_call":true,"screen":"wait"}, or {"in_call":false,"screen":""}
        // when neither list matches or the task lookup gave nothing.
        val socket = JsonObject()
        socket.addProperty("in_call", inCall)
        socket.addProperty("screen", screen)
        // If socketIO is null the safe call skips the emit, and the log line still runs.
        SocketManagerChat.getInstance().socketIO?.emit("client-check-in-calling", socket)
        Log.d(TAG_CALL, "connect success -- $socket")
    }

    // nghe đăng kí jisi call
    var onServerRegisterCall = Emitter.Listener {
        try {
            // it[0] throws if the event carried no arguments. The as? cast yields null for a
            // non-JSONObject argument, and this listener alone then skips parsing and posting.
            val post = it[0] as? JSONObject
            // The anonymous TypeToken keeps the generic argument CallUser at runtime, so Gson can
            // build data with that type.
            val type = object : TypeToken<CallBaseResponse<CallUser>>() {}.type
            if (post != null) {
                val baseResponse = Gson().fromJson<CallBaseResponse<CallUser>>(post.toString(), type)
                val callEvent = CallEvents.ServerRegisterCall(baseResponse)
                EventBus.getDefault().post(callEvent)
                Log.d("server-register-call", post.toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //người gọi nghe khởi tạo
    var onServerInitCall = Emitter.Listener {
        try {
            val post = it[0] as? JSONObject
            val type = object : TypeToken<CallBaseResponse<CallUserChatV2>>() {}.type
            // A null post reaches Gson as a null string, which makes Gson return null. The next
            // use of baseResponse then raises an exception that the catch below prints.
            val baseResponse = Gson().fromJson<CallBaseResponse<CallUserChatV2>>(post?.toString(), type)
            val callEvent = CallEvents.ServerInitCall(baseResponse)

            // On status 1 the Jitsi screen is opened before anything else, with both user ids,
            // video when mode is "video", and an empty string where the group init passes a group
            // id. The UUID is stored even if data is null. Any other status only shows the server
            // message after mapping it through getStringApiWithDynamicKey.
            if (callEvent.serverInitCall.status == 1) {
                callEvent.serverInitCall.data?.let { data ->
                    DynamicFeatureChat.CallNavigator.initJitsi(
                        data.url.value(), data.channel.value(), data.userIdSend,
                        data.userIdReceive, callEvent.serverInitCall.mode == "video",
                        data.userFullname, data.avatar, context, "", true
                    )
                }
                callEvent.serverInitCall.setUUIDToLocal()
            } else {
                toast(getStringApiWithDynamicKey(callEvent.serverInitCall.message))
            }
            // Posted for both outcomes and after navigation, so subscribers get the event once the
            // screen launch has been requested.
            EventBus.getDefault().post(callEvent)
            Log.d("server-init-call", post?.toString().value())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // người nhận sóng nghe thấy chương trình push
    var onServerWakeCall = Emitter.Listener {
        try {
            val post = it[0] as? JSONObject
            val type = object : TypeToken<CallBaseResponse<CallUserChatV2>>() {}.type
            val baseResponse = Gson().fromJson<CallBaseResponse<CallUserChatV2>>(post?.toString(), type)

            // Opens the incoming-call screen at once, with no status check. Sender id, name and
            // avatar go through value(), while channel is passed as is and may be null.
            DynamicFeatureChat.CallNavigator.openIncommingCallActivity(
                context,
                baseResponse.data?.userIdSend.value(),
                baseResponse.data?.userFullname.value(),
                baseResponse.data?.avatar.value(),
                baseResponse.mode == "video",
                baseResponse.data?.channel
            )
            // The UUID is stored after the screen launch returns; this event posts nothing on the
            // EventBus.
            baseResponse.setUUIDToLocal()
            Log.d("server-wake-call", post?.toString().value())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var onServerStartCall = Emitter.Listener {
        try {
            val post = it[0] as? JSONObject
            val type = object : TypeToken<CallBaseResponse<RoomJitsi>>() {}.type
            val baseResponse = Gson().fromJson<CallBaseResponse<RoomJitsi>>(post?.toString(), type)
            val callEvent = CallEvents.ServerStartCall(baseResponse)
            // Here the event is posted before setUUIDToLocal runs, the reverse of the init
            // listener's order; keep this in mind if a subscriber reads the stored UUID.
            EventBus.getDefault().post(callEvent)
            callEvent.serverStartCall.setUUIDToLocal()
            Log.d("server-start-call", post?.toString().value())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var onServerDenyCall = Emitter.Listener {
        try {
            val post = it[0] as? JSONObject
            // With Any as the data type, Gson builds data from generic maps, lists or primitives,
            // so subscribers cannot rely on a typed model.
            val type = object : TypeToken<CallBaseResponse<Any>>() {}.type
            val baseResponse = Gson().fromJson<CallBaseResponse<Any>>(post?.toString(), type)
            val callEvent = CallEvents.ServerDenyCall(baseResponse)
            EventBus.getDefault().post(callEvent)
            // A deny with status 1 keeps the stored UUID; any other status clears it,
            // asynchronously and after subscribers were notified.
            if (callEvent.serverDenyCall.status != 1) {
                removeUUIDLogCall()
            }
            Log.d("server-deny-call", post?.toString().value())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var onServerCancelCall = Emitter.Listener {
        try {
            // Notification 1 is cancelled before parsing, so it is removed even when the payload
            // cannot be read.
            NotificationUtils.cancelNotifyByID(1, context)
            val post = it[0] as? JSONObject
            val type = object : TypeToken<CallBaseResponse<Any>>() {}.type
            val baseResponse = Gson().fromJson<CallBaseResponse<Any>>(post?.toString(), type)
            val callEvent = CallEvents.ServerCancelCall(baseResponse)
            EventBus.getDefault().post(callEvent)
            // The missed-call count goes up for every parsed cancel, whatever its status, and
            // before the UUID check.
            CountMessageUnreadManager.getInstance().upCountMissCall()
            if (callEvent.serverCancelCall.status != 1) {
                removeUUIDLogCall()
            }
            Log.d("server-cancel-call", post?.toString().value())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var onServerExitCall = Emitter.Listener {
        try {
            val post = it[0] as? JSONObject
            val type = object : TypeToken<CallBaseResponse<Any>>() {}.type
            val baseResponse = Gson().fromJson<CallBaseResponse<Any>>(post?.toString(), type)
            val callEvent = CallEvents.ServerExitCall(baseResponse)
            EventBus.getDefault().post(callEvent)
            // Same rule as deny: only a status other than 1 clears the stored UUID.
            if (callEvent.serverExitCall.status != 1) {
                removeUUIDLogCall()
            }
            Log.d("server-exit-call", post?.toString().value())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var onServerBreakCall = Emitter.Listener {
        try {
            val post = it[0] as? JSONObject
            val type = object : TypeToken<CallBaseResponse<Any>>() {}.type
            val baseResponse = Gson().fromJson<CallBaseResponse<Any>>(post?.toString(), type)
            val callEvent = CallEvents.ServerBreakCall(baseResponse)
            // Only forwards the event; unlike exit, the stored UUID is never touched here.
            EventBus.getDefault().post(callEvent)
            Log.d("server-break-call", post?.toString().value())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var onServerCountMissCall = Emitter.Listener {
        try {
            val post = it[0] as? JSONObject
            val type = object : TypeToken<CallBaseResponse<Int>>() {}.type
            val baseResponse = Gson().fromJson<CallBaseResponse<Int>>(post?.toString(), type)
            val callEvent = CallEvents.ServerCountMissCall(baseResponse)
            EventBus.getDefault().post(callEvent)
            // data carries the missed-call number as Int. It goes through value() to
            // asyncCountMissedCall after the event is posted, so subscribers and the counter
            // manager both get the server's figure.
            CountMessageUnreadManager.getInstance().asyncCountMissedCall(baseResponse.data.value())
            Log.d("server-count-missed-call", post?.toString().value())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var onServerUpdateMissCall = Emitter.Listener {
        try {
            val post = it[0] as? JSONObject
            val type = object : TypeToken<CallBaseResponse<Any>>() {}.type
            val baseResponse = Gson().fromJson<CallBaseResponse<Any>>(post?.toString(), type)
            val callEvent = CallEvents.ServerUpdateMissCall(baseResponse)
            // Only forwards the event; the local missed-call counter is not changed here.
            EventBus.getDefault().post(callEvent)
            Log.d("server-update-missed-call", post?.toString().value())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var onServerCheckWakeCall = Emitter.Listener {
        try {
            val post = it[0] as? JSONObject
            val type = object : TypeToken<CallBaseResponse<Any>>() {}.type
            val baseResponse = Gson().fromJson<CallBaseResponse<Any>>(post?.toString(), type)
            val callEvent = CallEvents.ServerCheckWakeCall(baseResponse)
            // Only forwards the event; no screen is opened and no UUID is stored or cleared.
            EventBus.getDefault().post(callEvent)
            Log.d("server-check-wake-call", post?.toString().value())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // gọi nhóm
    var onServerInitCallGroup = Emitter.Listener {
        try {
            val post = it[0] as? JSONObject
            val type = object : TypeToken<CallBaseResponse<BaseCallGroup>>() {}.type
            val baseResponse = Gson().fromJson<CallBaseResponse<BaseCallGroup>>(post?.toString(), type)
            val callEvent = CallEvents.ServerInitCallGroup(baseResponse)
            // Same status split as the one-to-one init: status 1 opens Jitsi, any other status
            // shows the mapped server message.
            if (callEvent.serverInitCallGroup.status == 1) {
                callEvent.serverInitCallGroup.data?.let {
                    // Both user ids are 0 for a group call. The caller's own name and avatar come
                    // from user, and the group id takes the place of the empty string used for
                    // one-to-one calls.
                    DynamicFeatureChat.CallNavigator.initJitsi(it.url.value(), it.channel.value(), 0, 0,
                            callEvent.serverInitCallGroup.mode == "video", BaseApplication.getInstance().user?.use_fullname.value(),
                            BaseApplication.getInstance().user?.avatarPath.value(), context, it.groupID, true)
                    // Inside the let, so a status-1 response without data stores no UUID, unlike
                    // the one-to-one init.
                    callEvent.serverInitCallGroup.setUUIDToLocal()
                }
            } else {
                toast(getStringApiWithDynamicKey(callEvent.serverInitCallGroup.message))
            }
            // Posted for both outcomes, after the Jitsi launch or the message.
            EventBus.getDefault().post(callEvent)
            Log.d("server-init-call-group", post?.toString().value())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var onServerNotifyCallGroup = Emitter.Listener {
        try {
            val post = it[0] as? JSONObject
            val type = object : TypeToken<CallBaseResponse<ListGroupNotify>>() {}.type
            val baseResponse = Gson().fromJson<CallBaseResponse<ListGroupNotify>>(post?.toString(), type)
            val callEvent = CallEvents.ServerNotifyCallGroup(baseResponse)
            // Only forwards the ListGroupNotify payload; nothing else is acted on.
            EventBus.getDefault().post(callEvent)
            Log.d("server-notify-call-group", post?.toString().value())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var onServerWakeCallGroup = Emitter.Listener {
        try {
            val post = it[0] as? JSONObject
            val type = object : TypeToken<CallBaseResponse<BaseCallGroup>>() {}.type
            val baseResponse = Gson().fromJson<CallBaseResponse<BaseCallGroup>>(post?.toString(), type)
            // Launched with the application instance rather than context, with no status check.
            // Group id, group name, group avatar and caller name go through value(), while channel
            // may be null.
            DynamicFeatureChat.CallNavigator.openIncommingCallGroupActivity(
                BaseApplication.getInstance(),
                baseResponse.data?.groupID.value(),
                baseResponse.data?.nameGroup.value(),
                baseResponse.data?.avatarGroup.value(),
                baseResponse.data?.callerName.value(),
                baseResponse.mode == "video",
                baseResponse.data?.channel)
            // Stored after the launch; like the one-to-one wake, no EventBus event is posted.
            baseResponse.setUUIDToLocal()
            Log.d("server-wake-call-group", post?.toString().value())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var onServerAcceptCallGroup = Emitter.Listener {
        try {
            val post = it[0] as? JSONObject
            val type = object : TypeToken<CallBaseResponse<Any>>() {}.type
            val baseResponse = Gson().fromJson<CallBaseResponse<Any>>(post?.toString(), type)
            val callEvent = CallEvents.ServerAcceptCallGroup(baseResponse)
            EventBus.getDefault().post(callEvent)
            // A group accept without status 1 clears the stored UUID, the same rule as deny and
            // exit.
            if (callEvent.serverAcceptCallGroup.status != 1) {
                removeUUIDLogCall()
            }
            Log.d("server-accept-call-group", post?.toString().value())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var onServerStartCallGroup = Emitter.Listener {
        try {
            val post = it[0] as? JSONObject
            val type = object : TypeToken<CallBaseResponse<RoomJitsi>>() {}.type
            val baseResponse = Gson().fromJson<CallBaseResponse<RoomJitsi>>(post?.toString(), type)
            val callEvent = CallEvents.ServerStartCallGroup(baseResponse)
            // Posted before the UUID is stored, the same order as the one-to-one start listener.
            EventBus.getDefault().post(callEvent)
            callEvent.serverStartCallGroup.setUUIDToLocal()
            Log.d("server-start-call-group", post?.toString().value())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var onServerNotifyGroup = Emitter.Listener {
        try {
            val post = it[0] as? JSONObject
            val type = object : TypeToken<CallBaseResponse<CallUserChatV2>>() {}.type
            val baseResponse = Gson().fromJson<CallBaseResponse<CallUserChatV2>>(post?.toString(), type)
            val callEvent = CallEvents.ServerNotifyGroup(baseResponse)
            // Parses the same CallUserChatV2 payload type as the one-to-one init, but only
            // forwards it.
            EventBus.getDefault().post(callEvent)
            Log.d("server-notify-group", post?.toString().value())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var onServerCancelCallGroup = Emitter.Listener {
        try {
            // As in the one-to-one cancel, notification 1 goes first so it is removed even if
            // parsing fails.
            NotificationUtils.cancelNotifyByID(1, context)
            val post = it[0] as? JSONObject
            val type = object : TypeToken<CallBaseResponse<Any>>() {}.type
            val baseResponse = Gson().fromJson<CallBaseResponse<Any>>(post?.toString(), type)
            val callEvent = CallEvents.ServerCancelCallGroup(baseResponse)
            EventBus.getDefault().post(callEvent)
            // Raised for every parsed group cancel, whatever the status.
            CountMessageUnreadManager.getInstance().upCountMissCall()
            if (callEvent.serverCancelCallGroup.status != 1) {
                removeUUIDLogCall()
            }
            Log.d("server-cancel-call-group", post?.toString().value())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var onServerDenyCallGroup = Emitter.Listener {
        try {
            val post = it[0] as? JSONObject
            val type = object : TypeToken<CallBaseResponse<Any>>() {}.type
            val baseResponse = Gson().fromJson<CallBaseResponse<Any>>(post?.toString(), type)
            val callEvent = CallEvents.ServerDenyCallGroup(baseResponse)
            EventBus.getDefault().post(callEvent)
            // Only a status other than 1 clears the stored UUID; the event is posted first either
            // way.
            if (callEvent.serverDenyCallGroup.status != 1) {
                removeUUIDLogCall()
            }
            Log.d("server-deny-call-group", post?.toString().value())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var onServerExitCallGroup = Emitter.Listener {
        try {
            val post = it[0] as? JSONObject
            val type = object : TypeToken<CallBaseResponse<Any>>() {}.type
            val baseResponse = Gson().fromJson<CallBaseResponse<Any>>(post?.toString(), type)
            val callEvent = CallEvents.ServerExitCallGroup(baseResponse)
            EventBus.getDefault().post(callEvent)
            // Same rule as the group deny: the UUID is cleared after the post, and only when
            // status is not 1.
            if (callEvent.serverExitCallGroup.status != 1) {
                removeUUIDLogCall()
            }
            Log.d("server-exit-call-group", post?.toString().value())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
