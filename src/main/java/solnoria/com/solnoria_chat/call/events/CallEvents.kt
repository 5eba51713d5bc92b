/*
 * Groups one-field wrapper classes for one-to-one and group call messages, and each wraps a single
 * CallBaseResponse whose type argument sets the payload kind. The classes are nested, not inner,
 * so they are built as CallEvents.ServerInitCall(response) with no CallEvents instance, and
 * CallEvents itself holds no state.
 */
package solnoria.com.solnoria_chat.call.events

import solnoria.com.solnoria_chat.chat.model.call.CallBaseResponse
import solnoria.com.solnoria_chat.chat.model.call.CallUser
import solnoria.com.solnoria_chat.chat.model.call.RoomJitsi
import solnoria.com.solnoria_chat.chat.model.call.group.BaseCallGroup
import solnoria.com.solnoria_chat.chat.model.call.group.ListGroupNotify

class CallEvents {

    /**
     * Init and wake carry a CallUser, start carries a RoomJitsi, and cancel, deny, exit and break
     * carry an untyped Any payload.
     */
    class ServerInitCall(val serverInitCall: CallBaseResponse<CallUser>)
    class ServerWakeCall(val serverWakeCall: CallBaseResponse<CallUser>)
    class ServerStartCall(val serverStartCall: CallBaseResponse<RoomJitsi>)
    class ServerCancelCall(val serverCancelCall: CallBaseResponse<Any>)
    class ServerDenyCall(val serverDenyCall: CallBaseResponse<Any>)
    class ServerExitCall(val serverExitCall: CallBaseResponse<Any>)
    class ServerBreakCall(val serverBreakCall: CallBaseResponse<Any>)

    class ServerRegisterCall(val serverRegisterCall: CallBaseResponse<CallUser>)
    /**
     * The miss-call count arrives as an Int payload.
     */
    class ServerCountMissCall(val serverCountMissCall: CallBaseResponse<Int>)
    class ServerUpdateMissCall(val serverUpdateMissCall: CallBaseResponse<Any>)
    class ServerCheckWakeCall(val serverCheckWakeCall: CallBaseResponse<Any>)

    // Group
    class ServerInitCallGroup(val serverInitCallGroup: CallBaseResponse<BaseCallGroup>)
    /**
     * Group init and wake carry BaseCallGroup, and the group-call notify carries ListGroupNotify,
     * while ServerNotifyGroup carries a single CallUser.
     */
    class ServerNotifyCallGroup(val serverNotifyCallGroup: CallBaseResponse<ListGroupNotify>)
    class ServerNotifyGroup(val serverNotifyGroup: CallBaseResponse<CallUser>)
    class ServerWakeCallGroup(val serverWakeCallGroup: CallBaseResponse<BaseCallGroup>)
    class ServerAcceptCallGroup(val serverAcceptCallGroup: CallBaseResponse<Any>)
    class ServerStartCallGroup(val serverStartCallGroup: CallBaseResponse<RoomJitsi>)
    class ServerDenyCallGroup(val serverDenyCallGroup: CallBaseResponse<Any>)
    class ServerCancelCallGroup(val serverCancelCallGroup: CallBaseResponse<Any>)
    class ServerExitCallGroup(val serverExitCallGroup: CallBaseResponse<Any>)
}
