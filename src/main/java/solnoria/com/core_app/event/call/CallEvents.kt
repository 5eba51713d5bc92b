/*
 * Groups payload holders for calls, each wrapping one CallBaseResponse whose type argument fixes
 * what it carries; one-to-one messages come first, then group-call ones. CallEvents itself has no
 * members and serves only as a namespace.
 */
package solnoria.com.core_app.event.call

import solnoria.com.core_app.data.model.call.CallBaseResponse
import solnoria.com.core_app.data.model.call.CallUser
import solnoria.com.core_app.data.model.call.CallUserChatV2
import solnoria.com.core_app.data.model.call.RoomJitsi
import solnoria.com.core_app.data.model.call.group.BaseCallGroup
import solnoria.com.core_app.data.model.call.group.ListGroupNotify

class CallEvents {
    /**
     * Init and wake share CallUserChatV2, so either can be read with the same payload type.
     */
    class ServerInitCall(val serverInitCall: CallBaseResponse<CallUserChatV2>)
    class ServerWakeCall(val serverWakeCall: CallBaseResponse<CallUserChatV2>)
    /**
     * Start carries RoomJitsi, here and in ServerStartCallGroup; cancel, deny, exit and break
     * below are typed Any.
     */
    class ServerStartCall(val serverStartCall: CallBaseResponse<RoomJitsi>)
    class ServerCancelCall(val serverCancelCall: CallBaseResponse<Any>)
    class ServerDenyCall(val serverDenyCall: CallBaseResponse<Any>)
    class ServerExitCall(val serverExitCall: CallBaseResponse<Any>)
    class ServerBreakCall(val serverBreakCall: CallBaseResponse<Any>)
    class ServerRegisterCall(val serverRegisterCall: CallBaseResponse<CallUser>)
    class ServerCountMissCall(val serverCountMissCall: CallBaseResponse<Int>)
    class ServerUpdateMissCall(val serverUpdateMissCall: CallBaseResponse<Any>)
    class ServerCheckWakeCall(val serverCheckWakeCall: CallBaseResponse<Any>)

    class ServerInitCallGroup(val serverInitCallGroup: CallBaseResponse<BaseCallGroup>)

    class ServerNotifyCallGroup(val serverNotifyCallGroup: CallBaseResponse<ListGroupNotify>)

    /**
     * Unlike ServerNotifyCallGroup's ListGroupNotify, this carries CallUserChatV2, the one-to-one
     * init type.
     */
    class ServerNotifyGroup(val serverNotifyGroup: CallBaseResponse<CallUserChatV2>)

    /**
     * Group wake reuses BaseCallGroup from group init.
     */
    class ServerWakeCallGroup(val serverWakeCallGroup: CallBaseResponse<BaseCallGroup>)

    class ServerAcceptCallGroup(val serverAcceptCallGroup: CallBaseResponse<Any>)

    class ServerStartCallGroup(val serverStartCallGroup: CallBaseResponse<RoomJitsi>)

    class ServerDenyCallGroup(val serverDenyCallGroup: CallBaseResponse<Any>)

    class ServerCancelCallGroup(val serverCancelCallGroup: CallBaseResponse<Any>)

    class ServerExitCallGroup(val serverExitCallGroup: CallBaseResponse<Any>)
}
