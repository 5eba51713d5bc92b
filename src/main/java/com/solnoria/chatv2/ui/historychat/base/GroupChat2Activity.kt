/*
 * Runs the base chat screen in group mode. Incoming server messages are kept only if they belong
 * to a group, to the current thread and, for single messages, to the same chat side as
 * BaseApplication.chatFrom. Messages from other members are inserted at the top of the adapter,
 * saved locally and acknowledged. The user's own echoed messages replace their pending entries,
 * matched by uid. EventBus subscribers on the main thread update the header, close the screen when
 * the user leaves or is removed, blocked or the group is deleted, and switch the call buttons
 * between the camera/call icons and a join-call bar. The active group-call list is requested again
 * after every resume and network reconnection.
 */
package com.solnoria.chatv2.ui.historychat.base

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.model.call.RoomJitsi
import solnoria.com.core_app.data.model.call.group.ListGroupNotify
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.data.model.chatv2.type.StatusMessageType
import solnoria.com.core_app.event.CloseActivityEvent
import solnoria.com.core_app.event.call.CallEvents
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.getStringApiWithDynamicKey
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.chatv2.R
import com.solnoria.chatv2.call.utils.CallNavigator
import com.solnoria.chatv2.ui.keyboard.ChatKeyboardView
import com.solnoria.chatv2.utils.buildListMultiple
import com.solnoria.chatv2.utils.buildToMultipleItem
import com.solnoria.chatv2.views.InterceptTouchConstraintLayout

import de.hdodenhof.circleimageview.CircleImageView

import im.ene.toro.widget.Container

import java.net.MalformedURLException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupChat2Activity : BaseChatActivity() {

    override fun init() {
        // isGroup is assigned before super.init() runs, so anything the base initialization reads
        // from it already sees the group value.
        isGroup = true
        super.init()
        eventGroup()
    }

    private fun eventGroup() {
        findViewById<FontTextView>(R.id.tvJoin).text = getStringFromAPI(R.string.chat_group_room_24)
        // The join bar accepts the ongoing group call of the current thread; whether the bar is
        // visible is decided separately by handleJoinCall.
        findViewById<LinearLayout>(R.id.llJoinCall).setOnClickListener {
            viewModel.acceptCallGroup(threadId.value())
        }
    }

    override fun onResume() {
        super.onResume()
        // The call list is requested again on every resume, 300 after the base resume work has
        // been scheduled, so the join state is rebuilt after time spent away from the screen.
        delay(300) {
            viewModel.getListGroupCalling()
        }
    }

    override fun callFromMessage(isVideoCall: Boolean) {
        CallNavigator.openOutgoingCallGroupActivity(
            this,
            threadId.value(), recipientName, recipientAvatar,
            isVideoCall
        )
    }

    override fun onMessageReceived(response: ChatEvents.ServerSendNewMessage) {
        val data = response.serverSendNewMessage.data
        if (!data.isGroupChat()) return
        // If the screen was opened without a thread id, the first group message adopts its thread,
        // so the threadId comparisons below can match.
        if (threadId.isNullOrEmpty()) {
            threadId = data.threadId.value()
        }
        // A companion message may be derived from the incoming one. When it exists it is inserted
        // at index 0 after the main message, so it sits above it: main at 1, companion at 0.
        val multipleShareLocation = data.createChatTextMessage()
        // This branch is for messages from someone else: ownerID is null or differs from senderId,
        // the thread matches, and isshopRequester equals the current chat side. Example: ownerID
        // "u2", senderId "u1", same thread and side, so the message is added, saved and a RECEIVED
        // status is emitted.
        if (((data.ownerID == null || data.ownerID != senderId) &&
                    data.threadId == threadId) &&
            (data.isshopRequester == BaseApplication.chatFrom)
        ) {
            adapter.addData(0, data.buildToMultipleItem(senderId))
            saveNewMessageToLocal(data)
            multipleShareLocation?.let {
                adapter.addData(0, it.buildToMultipleItem(senderId))
                saveNewMessageToLocal(it)
            }
            viewModel.emitStatusMessage(threadId.value(), StatusMessageType.RECEIVED, 1)
            jumpToNewMessage()
            showNewMessage()
            return
        }
        // This branch handles the server echo of the user's own message on the same side and
        // thread; anything matching neither branch is silently ignored.
        if (((data.ownerID != null && data.ownerID == senderId) &&
                    (data.isshopRequester == BaseApplication.chatFrom) &&
                    (data.threadId == threadId))
        ) {
            toggleAnimationList(false)
            // update status message
            val index = adapter.data.indexOfFirst {
                // A message without a uid never matches, so the index stays -1 and the message is
                // added as a new row instead of replacing one.
                if ((data.uid != null)) it.chatMessage?.uid.value() == data.uid.value() else false
            }
            if (index > -1) {
                adapter.setData(index, data.buildToMultipleItem(senderId))
            } else {
                adapter.addData(0, data.buildToMultipleItem(senderId))
                multipleShareLocation?.let {
                    adapter.addData(0, it.buildToMultipleItem(senderId))
                    saveNewMessageToLocal(it)
                }
                jumpToNewMessage()
            }
            // Deleting the pending copy before saving the confirmed one keeps a single local
            // record per uid. The last status shown is then set to SENT.
            deleteMessageSendingByUid(data)
            saveNewMessageToLocal(data)
            adapter.updateLastStatusMessage(StatusMessageType.SENT.value)

            // Live location messages are also broadcast so other subscribers can follow the shared
            // location.
            if (data.typeData == ChatType.LIVE_SHARE_LOCATION.value) {
                EventBus.getDefault()
                    .post(ChatEvents.LiveShareLocationEvent(data))
            }
            return
        }
    }

    override fun onMultiMessageReceived(response: ChatEvents.ServerSendNewMultiMessage) {
        // Only the last message of the batch decides which branch runs. The whole batch is then
        // handled together, and an empty batch does nothing.
        val data =
            response.serverSendNewMessages.data.lastOrNull()
        data?.let {
            if (!it.isGroupChat()) return
            if (threadId.isNullOrEmpty()) {
                threadId = it.threadId.value()
            }
            if ((it.ownerID == null || it.ownerID != senderId) &&
                it.threadId == threadId
            ) {
                // The whole batch is inserted as one block at index 0, and every message is saved.
                // Unlike the single-message path, there is no chat-side check here.
                adapter.addData(
                    0,
                    buildListMultiple(response.serverSendNewMessages.data, senderId, this)
                )
                saveNewMessageToLocal(*response.serverSendNewMessages.data.toTypedArray())
                viewModel.emitStatusMessage(threadId, StatusMessageType.SEEN, 0)
                jumpToNewMessage()
                return
            }
            if ((data.ownerID != null && data.ownerID == senderId) &&
                (data.threadId == threadId)
            ) {
                toggleAnimationList(false)
                // update status message
                response.serverSendNewMessages.data.forEach { chat ->
                    val index = adapter.data.indexOfFirst {
                        if (chat.uid != null) it.chatMessage?.uid.value() == chat.uid.value()
                        else false
                    }
                    if (index > -1) {
                        adapter.setData(index, chat.buildToMultipleItem(senderId))
                    } else {
                        adapter.addData(0, chat.buildToMultipleItem(senderId))
                    }
                }
                response.serverSendNewMessages.data.forEach { sent -> deleteMessageSendingByUid(sent) }
                saveNewMessageToLocal(*response.serverSendNewMessages.data.toTypedArray())
                jumpToNewMessage()
                adapter.updateLastStatusMessage(StatusMessageType.SENT.value)
            }
        }
    }

    private fun showJoinCall() {
        // The null-safe lookups skip any of these views that are not in the current layout.
        findViewById<ImageView>(R.id.icCamera)?.gone()
        findViewById<ImageView>(R.id.icCall)?.gone()
        findViewById<LinearLayout>(R.id.llJoinCall)?.visible()
    }

    private fun hideJoinCall() {
        findViewById<ImageView>(R.id.icCamera)?.visible()
        findViewById<ImageView>(R.id.icCall)?.visible()
        findViewById<LinearLayout>(R.id.llJoinCall)?.gone()
    }

    private fun handleJoinCall(data: CallEvents.ServerNotifyCallGroup) {
        // Status 2 restores the call icons only when the notification is a ListGroupNotify with
        // exactly one group id. That id is not compared with threadId.
        if (data.serverNotifyCallGroup.status == 2) {
            if ((data.serverNotifyCallGroup.data is ListGroupNotify &&
                        (data.serverNotifyCallGroup.data.groupIds != null)) &&
                ((data.serverNotifyCallGroup.data.groupIds)?.size == 1)
            ) {
                hideJoinCall()
                return
            }
        }

        // Status 1 shows the join bar as soon as any entry's first component equals threadId, and
        // stops at the first match. Other statuses leave the bar as it is.
        if (data.serverNotifyCallGroup.status == 1) {
            if ((data.serverNotifyCallGroup.data is ListGroupNotify) &&
                (data.serverNotifyCallGroup.data.groupIds != null)
            ) {
                data.serverNotifyCallGroup.data.groupIds.value()
                    .forEach {
                        if (it.component1() == threadId) {
                            showJoinCall()
                            return
                        }
                    }
            }
        }
    }

    override fun setupKeyboard() {
        findViewById<InterceptTouchConstraintLayout>(R.id.interceptTouchLayout).callback = this
        // The keyboard receives senderId and threadId before setupKeyboard binds it to the
        // rvMessages container.
        findViewById<ChatKeyboardView>(R.id.keyboard).setParamsTagAPI(senderId, threadId)
        findViewById<ChatKeyboardView>(R.id.keyboard).setupKeyboard(this, findViewById<Container>(R.id.rvMessages))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerUpdateInfoGroup(response: ChatEvents.ServerUpdateInfoGroup) {
        // After the thread filter, the update is accepted if the current user sent it from the
        // same side (isShop), or received it on the requester side. Because && binds tighter than
        // ||, these are two separate alternatives.
        if (threadId != response.serverUpdateInfoGroup.data.threadId) return
        // neu userIdSend bang mien thi kiem tra them isShop ok => chap nhan va nguoc lai
        if (((response.serverUpdateInfoGroup.data.userIdSend != null && senderId == response.serverUpdateInfoGroup.data.userIdSend) &&
                    (BaseApplication.chatFrom == response.serverUpdateInfoGroup.data.isShop)) ||
            (response.serverUpdateInfoGroup.data.userIdReceive != null && response.serverUpdateInfoGroup.data.userIdReceive == senderId) &&
            (response.serverUpdateInfoGroup.data.isShopRequester == BaseApplication.chatFrom)
        ) {
            // The optional system message describing the change is added to the list and saved
            // before the header is updated.
            response.serverUpdateInfoGroup.data.message?.let {
                it.buildToMultipleItem(senderId)?.let { chat ->
                    adapter.addData(0, chat)
                    chat.chatMessage?.let { chatMsg -> saveNewMessageToLocal(chatMsg) }
                }
            }
            // Type 2 replaces the group name and type 1 the avatar. Any other value only adds the
            // message and scrolls.
            when (response.serverUpdateInfoGroup.data.typeUpdateInfo) {
                2 -> {
                    response.serverUpdateInfoGroup.data.value.let {
                        recipientName = it.value()
                        findViewById<TextView>(R.id.tvGroupName).asyncText(recipientName)
                    }
                }
                1 -> {
                    response.serverUpdateInfoGroup.data.value.let {
                        recipientAvatar = it.value()
                        ImageUtils.loadImage(
                            this@GroupChat2Activity,
                            recipientAvatar,
                            findViewById<CircleImageView>(R.id.ivAvatar)
                        )
                    }
                }
            }
            jumpToNewMessage()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerLeaveGroup(event: ChatEvents.ServerLeaveGroup) {
        // Only the user's own departure, made from the same chat side, closes the screen. Other
        // members leaving change nothing here.
        if (threadId != event.data.data.threadId) return
        // neu userIdSend bang mien thi kiem tra isShop ok  => finish v chat2Group
        if (event.data.data.userIdSend != null &&
            senderId == event.data.data.userIdSend &&
            (BaseApplication.chatFrom == event.data.data.isShop)
        ) {
            finish()
            return
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun serverNotifyCallGroup(res: CallEvents.ServerNotifyCallGroup) {
        handleJoinCall(res)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(MalformedURLException::class)
    fun onServerStartCallGroup(res: CallEvents.ServerStartCallGroup) {
        // Status 1 opens the call only while the screen is at least STARTED. Otherwise the start
        // is dropped, and the method still returns.
        if (res.serverStartCallGroup.status == 1) {
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                val data: RoomJitsi? = res.serverStartCallGroup.data
                // The mode is compared exactly with "video", so any other value starts an audio
                // call.
                val isCallVideo = res.serverStartCallGroup.mode == "video"
                val fullName = BaseApplication.instance.user?.use_fullname.value()
                val avatar = BaseApplication.instance.user?.avatarPath.value()
                CallNavigator.initJitsi(
                    data?.url.value(),
                    data?.channel.value(),
                    0L,
                    0L,
                    isCallVideo,
                    fullName,
                    avatar,
                    this@GroupChat2Activity,
                    threadId.value()
                )
            }
            return
        }

        // Status 5 only shows a toast. Other statuses are ignored.
        if (res.serverStartCallGroup.status == 5) {
            toast(getString(R.string.call_ended))
            return
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerAcceptCallGroup(res: CallEvents.ServerAcceptCallGroup) {
        // Status 3 shows the server's own message text. Every other status is ignored.
        if (res.serverAcceptCallGroup.status == 3) {
            toast(res.serverAcceptCallGroup.message)
            return
        }
    }

    /**
     * Only deletion of the group shown here closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerDeleteGroup(event: ChatEvents.ServerDeleteGroup) {
        // No user or side check here: any delete notification for this thread shows the server
        // message and closes the screen.
        if (threadId != event.data.data.threadId) return
        toast(event.data.message.getStringApiWithDynamicKey())
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerRemoveMember(event: ChatEvents.ServerRemoveMemberGroup) {
        // The screen closes only when the removed member is the current user on the same chat
        // side.
        if (threadId != event.data.data.threadId) return
        // neu userIdReceiver bang mien thi kiem tra isShop ok  => finish v chat2Group
        if (event.data.data.userIdReceiver != null &&
            senderId == event.data.data.userIdReceiver &&
            (BaseApplication.chatFrom == event.data.data.isShop)
        ) {
            finish()
            return
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerBlockUser(event: ChatEvents.ServerBlockUserGroup) {
        // Same rule as removal: only a block aimed at the current user on the same chat side
        // closes the screen.
        if (threadId != event.data.data.threadId) return
        // neu userIdReceiver bang mien thi kiem tra isShop ok  => finish v chat2Group
        if (event.data.data.userIdReceiver != null &&
            senderId == event.data.data.userIdReceiver &&
            (BaseApplication.chatFrom == event.data.data.isShop)
        ) {
            finish()
            return
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chatFromListMember(event: ChatEvents.ChatFromListMember) {
        // Any ChatFromListMember event closes this screen, whatever its content.
        finish()
    }

    override fun netWorkAvailable(event: ChatEvents.NetworkAvailable) {
        super.netWorkAvailable(event)
        // After reconnecting, the call list is requested again with a 400 delay, after the base
        // reconnection handling.
        delay(400) {
            viewModel.getListGroupCalling()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeActivityEvent(event: CloseActivityEvent) {
        // Any CloseActivityEvent closes the screen, with no thread check.
        finish()
    }
}
