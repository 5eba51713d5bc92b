/*
 * Groups chat-related event payloads as nested holder classes under ChatEvents, one class per kind
 * of event. Server-prefixed classes each wrap a ChatBaseResponse whose type argument fixes the
 * payload type, while the rest carry local state such as connectivity, video playback or location,
 * or are bare signals. No class has methods or shared state: each only stores its constructor
 * values, so a receiver tells events apart by their class. The nested classes are not inner, so
 * they are built without any ChatEvents instance, e.g. ChatEvents.SocketStatus(true).
 */
package solnoria.com.core_app.event.chatv2

import solnoria.com.core_app.api.response.chat.ChangeSecretResponse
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
import solnoria.com.core_app.data.model.personal.FriendsData

import im.ene.toro.exoplayer.ExoPlayerViewHelper

class ChatEvents {
    class SocketStatus(val isOffline: Boolean)

    /**
     * isRecall defaults to false, so a sender that omits it marks the message as not a recall.
     */
    class ServerSendNewMessage(
        val serverSendNewMessage: ChatBaseResponse<ChatMessage>,
        val isRecall: Boolean = false
    )

    class ServerSendNewMultiMessage(val serverSendNewMessages: ChatBaseResponse<List<ChatMessage>>)

    class ServerTyping(val typing: ChatBaseResponse<UserTyping>)

    class ServerCheckThread(val serverCheckThread: ChatBaseResponse<ThreadStatus>)

    class ServerUpdateStatusMessage(val serverUpdateStatusMessage: ChatBaseResponse<StatusMessage>)

    class ServerDeleteMessage(val serverDeleteMessage: ChatBaseResponse<EventDeleteMessage>)

    class ServerRecallMessage(val serverRecallMessage: ChatBaseResponse<ChatMessage>)

    class ServerReactEmoji(val serverReactEmoji: ChatBaseResponse<EventReactEmoji>)

    /**
     * Shares the ThreadStatus payload type with ServerCheckThread and ServerActiveStatus, so only
     * the wrapper class separates these three events.
     */
    class ServerDeleteThread(val serverDeleteThread: ChatBaseResponse<ThreadStatus>)

    class ServerUpdateInfoGroup(val serverUpdateInfoGroup: ChatBaseResponse<EventServerUpdateInfoGroup>)

    class ServerUpdateNameUser(val serverUpdateNameUser: ChatBaseResponse<EventSetNameUserP2P>)

    class ServerBlockUser(val serverBlockUser: ChatBaseResponse<EventServerBlockUser>)

    class ServerEnableNotify(val serverNotifyUser: ChatBaseResponse<EventServerNotifyUser>)

    class ServerCreateGroup(
        val data: ChatBaseResponse<CreateGroupResponse>
    )

    class ServerInviteGroup(
        val data: ChatBaseResponse<ThreadChatV2>
    )

    /**
     * One of eight events wrapping ChatBaseResponse<ManageGroup>; a receiver must match on this
     * class, not on the payload type, to know which group action happened.
     */
    class ServerAcceptGroup(
        val data: ChatBaseResponse<ManageGroup>
    )

    class ServerRejectGroup(
        val data: ChatBaseResponse<RejectGroupResponse>
    )

    class ServerLeaveGroup(
        val data: ChatBaseResponse<ManageGroup>
    )

    /**
     * The payload is typed Any, as in ServerForwardMessage and ServerSetTimeSecret, so a receiver
     * has to check or cast the data before using it.
     */
    class ServerAddMemberToGroup(
        val data: ChatBaseResponse<Any>
    )

    class ServerRemoveMemberGroup(
        val data: ChatBaseResponse<ManageGroup>
    )

    class ServerDeleteGroup(
        val data: ChatBaseResponse<ManageGroup>
    )

    class ServerForwardMessage(
        val data: ChatBaseResponse<Any>
    )

    class ServerSetTimeSecret(
        val data: ChatBaseResponse<Any>
    )

    class ServerChangeAvatarSecret(
        val data: ChatBaseResponse<ChangeSecretResponse>
    )

    class ServerChangeNameSecret(
        val data: ChatBaseResponse<ChangeSecretResponse>
    )

    class ServerCheckCreateSecret(
        val data: ChatBaseResponse<CreateSecretResponse>
    )

    class ServerBlockUserGroup(
        val data: ChatBaseResponse<ManageGroup>
    )

    class ServerChangeRoleGroup(
        val data: ChatBaseResponse<ManageGroup>
    )

    class ServerUnblockMemberGroup(
        val data: ChatBaseResponse<ManageGroup>
    )

    class ServerListBlockedGroup(
        val data: ChatBaseResponse<List<SimpleUser>>
    )

    class ServerCreateSecret(
        val data: ChatBaseResponse<CreateSecretRoomResponse>
    )

    class ServerAppointAdmin(
        val data: ChatBaseResponse<ManageGroup>
    )

    class ServerCountListStranger(
        val data: ChatBaseResponse<ThreadStranger>
    )

    class ServerShareLocation(val data: ChatBaseResponse<ChatMessage>)

    /**
     * Carries ShareLocationItem lists, unlike ServerShareLocation and
     * ServerGetListLiveShareLocation, which carry ChatMessage values.
     */
    class ServerUpdateCurrentLocation(val data: ChatBaseResponse<List<ShareLocationItem>>)

    class ServerGetListLiveShareLocation(val data: ChatBaseResponse<List<ChatMessage>>)

    class ServerGetListLiveShareLocationInRoom(val data: ChatBaseResponse<List<ShareLocationItem>>)

    /**
     * Sticky, unsticky and unsticky-all all carry StickyResponse, so the class alone marks which
     * action it is.
     */
    class ServerStickyMessage(val data: ChatBaseResponse<StickyResponse>)

    class ServerUnStickyMessage(val data: ChatBaseResponse<StickyResponse>)

    class ServerUnAllStickyMessage(val data: ChatBaseResponse<StickyResponse>)

    class ServerActiveStatus(val data: ChatBaseResponse<ThreadStatus>)

    class FromRole(val fromRole: Int)

    /**
     * This and the other property-less classes carry no data and, being plain classes, compare by
     * identity, so only their type is meaningful.
     */
    class CloseChatP2P

    class ReloadGroupThread

    class NetworkAvailable

    class NetworkUnavailable

    class ManualRecallMessage(val message: ChatMessage)

    class FailCheckThread(val message: String)
    /**
     * The only mutable property in the file, nullable with a null default, so a receiver must
     * handle a missing or later-changed friend.
     */
    class RemoveFriendData(var friendData: FriendsData? = null)
    class ChatFromListMember

    class OpenChatLogSuccess

    /**
     * helper is null by default, when the event only reports the play state.
     */
    class VideoStatus(val isPlay: Boolean, val helper: ExoPlayerViewHelper? = null)

    /**
     * Coordinates and time are stored as given, with no range check on any of them.
     */
    class LocationEvent(val lat: Double, val lon: Double, val time: Long)
    class LiveShareLocationEvent(val data: ChatMessage)

    class OpenSearchMessage

    class TurnOffCallKit
}
