package com.solnoria.chatv2.ui.historychat.base

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.SimpleItemAnimator
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.socket.response.EventServerUpdateInfoGroup
import solnoria.com.core_app.data.model.chatv2.socket.response.UserTyping
import solnoria.com.core_app.data.model.chatv2.type.StatusMessageType
import solnoria.com.core_app.event.call.CallEvents
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.searchAllIndex
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import com.solnoria.chatv2.ui.historychat.entity.MultipleItem
import com.solnoria.chatv2.ui.keyboard.ChatKeyboardView
import com.solnoria.chatv2.ui.keyboard.listener.SolnoriaKeyboardListener
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.solnoria.chatv2.utils.buildListMultiple
import com.solnoria.chatv2.utils.buildToMultipleItem
import com.solnoria.chatv2.views.InterceptTouchConstraintLayout
import de.hdodenhof.circleimageview.CircleImageView
import im.ene.toro.widget.Container
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupChatActivity : BaseActivityViewModel<BaseChatViewModel>(), PopupChatItemListener,
  InterceptTouchConstraintLayout.Callback,
  SolnoriaKeyboardListener, ChatMessageAdapter.ChatMessageListener {

  lateinit var messageAdapter: ChatMessageAdapter
  private var threadId = ""
  private var positionRecall: Int = -1
  private var groupName = ""
  private var groupAvatar = ""

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMultiMessageReceived(response: ChatEvents.ServerSendNewMultiMessage) {
    // Only the last message of the batch decides group, thread and sender for the whole batch.
    response.serverSendNewMessages.data.lastOrNull()?.let { message ->
      if (message.isGroupChat()) {
        // With no thread yet, the first incoming group message sets which thread this screen
        // follows.
        if (threadId.isNullOrEmpty()) {
          threadId = message.threadId.value()
        }
        // Other members' messages go in at index 0, so index 0 is always the newest message.
        // Receiving them here also marks the thread SEEN.
        if (message.ownerID != senderId && message.threadId == threadId) {
          messageAdapter.addData(
            0,
            buildListMultiple(response.serverSendNewMessages.data, senderId, this)
          )

          saveNewMessageToLocal(*response.serverSendNewMessages.data.toTypedArray())
          viewModel.emitStatusMessage(threadId, StatusMessageType.SEEN, 0)
          jumpToNewMessage()
        } else if (message.ownerID == senderId && message.threadId == threadId) {
          // Change animations stay off so the sending copies are replaced in place without a
          // cross-fade.
          toggleAnimationList(false)
          response.serverSendNewMessages.data.forEach { chatMess ->
            val index = messageAdapter.data.indexOfFirst {
              chatMess.uid != null && it.chatMessage?.uid.value() == chatMess.uid.value()
            }
            if (index > -1) {
              messageAdapter.setData(index, chatMess.buildToMultipleItem(senderId))
            } else {
              messageAdapter.addData(
                0,
                chatMess.buildToMultipleItem(senderId)
              )
            }
          }
          deleteMessageSending()

          saveNewMessageToLocal(*response.serverSendNewMessages.data.toTypedArray())
          jumpToNewMessage()
          // After the server echo, the newest item is shown as SENT.
          messageAdapter.updateLastStatusMessage(StatusMessageType.SENT.value)
        }
      }
    }
  }

  private fun isScreenResumed() = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

  private fun toggleAnimationList(enableAnimation: Boolean) {
    val alphaAnimation = findViewById<Container>(R.id.rvMessages).itemAnimator
    (alphaAnimation as SimpleItemAnimator).supportsChangeAnimations = enableAnimation
  }

  private fun showJoinCall() {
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
    // Status 2 hides the join button, status 1 shows it when this group is calling
    if (data.serverNotifyCallGroup.status == 2
      && data.serverNotifyCallGroup.data?.groupIds != null
      && data.serverNotifyCallGroup.data?.groupIds?.size == 1
    ) {
      hideJoinCall()
    } else if (data.serverNotifyCallGroup.status == 1
      && data.serverNotifyCallGroup.data?.groupIds != null
    ) {
      // Only the first group whose id matches this thread matters, so the loop stops there.
      data.serverNotifyCallGroup.data?.groupIds.value().forEach {
        if (it.component1() == threadId) {
          showJoinCall()
          return
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun netWorkAvailable(event: ChatEvents.NetworkAvailable) {
    resendMessageToServer()
    // The list of calling groups is refreshed 400 ms after pending messages are resent.
    delay(400) {
      viewModel.getListGroupCalling()
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onTyping(response: ChatEvents.ServerTyping) {
    if ((response.typing.data as UserTyping).threadId == threadId) {
      findViewById<ChatKeyboardView>(R.id.keyboard).showStatusIsTyping(response.typing.data as UserTyping)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onServerUpdateInfoGroup(response: ChatEvents.ServerUpdateInfoGroup) {
    // Updates for other threads are ignored.
    if (threadId != (response.serverUpdateInfoGroup.data as EventServerUpdateInfoGroup).threadId) {
      return
    }
    // Only handle updates sent by or addressed to the current user in the current chat role
    val isSentByMe = (response.serverUpdateInfoGroup.data as EventServerUpdateInfoGroup).userIdSend == senderId
      && BaseApplication.chatFrom == (response.serverUpdateInfoGroup.data as EventServerUpdateInfoGroup).isShop
    // If the current user did not send the update, it must be addressed to them and match their
    // chat side, or it is dropped.
    if (!isSentByMe) {
      if ((response.serverUpdateInfoGroup.data as EventServerUpdateInfoGroup).userIdReceive != senderId) {
        return
      }
      if ((response.serverUpdateInfoGroup.data as EventServerUpdateInfoGroup).isShopRequester != BaseApplication.chatFrom) {
        return
      }
    }
    // Any other update type leaves the header alone, but its system message is still added below.
    when ((response.serverUpdateInfoGroup.data as EventServerUpdateInfoGroup).typeUpdateInfo) {
      // group avatar changed
      1 -> {
        groupAvatar = (response.serverUpdateInfoGroup.data as EventServerUpdateInfoGroup).value.value()
        ImageUtils.loadImage(this, groupAvatar, findViewById<CircleImageView>(R.id.ivAvatar))
      }
      // group name changed
      2 -> {
        groupName = (response.serverUpdateInfoGroup.data as EventServerUpdateInfoGroup).value.value()
        asyncText(findViewById<TextView>(R.id.tvGroupName), groupName)
      }
    }
    (response.serverUpdateInfoGroup.data as EventServerUpdateInfoGroup).message?.buildToMultipleItem(senderId)?.let { messageAdapter.addData(0, it) }
    jumpToNewMessage()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onUpdateStatusMessage(response: ChatEvents.ServerUpdateStatusMessage) {
    response.serverUpdateStatusMessage.run {
      // Only status 1 updates for this thread count.
      if (status != 1
        || data.threadId != threadId
      ) {
        return
      }
      // When another member marks the current user's message RECEIVED, the thread is reported SEEN
      // with flag 1, not the 0 used for new messages.
      if (data.senderId == senderId
        && data.typeUpdate == StatusMessageType.RECEIVED.value
      ) {
        viewModel.emitStatusMessage(threadId.value(), StatusMessageType.SEEN, 1)
      }
      // An empty list has no newest message to update, so nothing happens.
      val lastMessage = messageAdapter.data.firstOrNull()?.chatMessage ?: return
      // A newest media item that is still SENDING keeps that status until its own echo arrives.
      if (data.senderId != senderId
        && !(lastMessage.isMedia() && lastMessage.statusMessage == StatusMessageType.SENDING.value)
      ) {
        data.typeUpdate?.let { messageAdapter.updateLastStatusMessage(it) }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onRecallMessage(response: ChatEvents.ServerRecallMessage) {
    if ((response.serverRecallMessage.data as ChatMessage).threadId == threadId) {
      // positionRecall only covers the current user's own recall. Other recalls are found by uid.
      if (positionRecall != -1 &&
        (response.serverRecallMessage.data as ChatMessage).ownerID == senderId
      ) {
        messageAdapter.setData(
          positionRecall,
          (response.serverRecallMessage.data as ChatMessage).buildToMultipleItem(senderId)
        )
      } else {
        viewModel
          .searchAllIndex(messageAdapter.data) { item: MultipleItem ->
            item.chatMessage?.uid == (response.serverRecallMessage.data as ChatMessage).uid
          }
          .subscribe({
            if (it == null || it != -1) {
              messageAdapter.setData(it, (response.serverRecallMessage.data as ChatMessage).buildToMultipleItem(senderId))
            }
          }, {
            it.printStackTrace()
          })
      }
      // The stored position is cleared after any recall in this thread, so it is never used twice.
      positionRecall = -1
    }
  }
}
