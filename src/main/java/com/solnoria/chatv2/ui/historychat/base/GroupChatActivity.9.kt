package com.solnoria.chatv2.ui.historychat.base

import androidx.lifecycle.Lifecycle
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.call.RoomJitsi
import solnoria.com.core_app.data.model.chatv2.ChatAudio
import solnoria.com.core_app.data.model.chatv2.ChatFile
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.ChatVideo
import solnoria.com.core_app.data.model.chatv2.base.UploadProgress
import solnoria.com.core_app.data.model.chatv2.group.ManageGroup
import solnoria.com.core_app.data.model.chatv2.type.ChatRole
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.data.model.chatv2.upload.UploadVideo
import solnoria.com.core_app.event.call.CallEvents
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.utils.getStringApiWithDynamicKey
import solnoria.com.core_app.utils.searchAllIndex
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.R
import com.solnoria.chatv2.call.utils.CallNavigator
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import com.solnoria.chatv2.ui.keyboard.listener.SolnoriaKeyboardListener
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.solnoria.chatv2.views.InterceptTouchConstraintLayout
import java.net.MalformedURLException
import kotlin.collections.firstOrNull
import kotlin.collections.listOf
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupChatActivity : BaseActivityViewModel<BaseChatViewModel>(),
  InterceptTouchConstraintLayout.Callback,
  ChatMessageAdapter.ChatMessageListener,
  PopupChatItemListener,
  SolnoriaKeyboardListener {
  private lateinit var messageAdapter: ChatMessageAdapter
  private var threadId: String? = ""

  @Suppress("UNCHECKED_CAST")
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onUploadVideo(uploadProgress: UploadProgress<UploadVideo>) {
    // Only events that carry a result reach the status handling below. This applies to progress
    // and failure events too.
    if (uploadProgress.result == null) return
    getViewModel()
        .searchAllIndex(messageAdapter.data) {
          // the pending message is matched by the uid of the upload
          it.chatMessage?.uid == uploadProgress.uid
        }
        .subscribe({ indexSending ->
          val status = uploadProgress.status
          val listServerChatVideo = messageAdapter.data[indexSending].chatMessage?.listVideo
          // Status 1 updates progress, status 2 marks the media finished and sends, and status 3
          // removes the pending item.
          when (status) {
            1 -> {
              // get(indexMedia) throws if the index is outside this message's video list.
              messageAdapter.data[indexSending].chatMessage?.listVideo?.get(uploadProgress.indexMedia)
                  ?.progress = uploadProgress.progress
              messageAdapter.updateProgressUpload(indexSending, uploadProgress.indexMedia, status.value(), uploadProgress.progress)
            }
            2 -> {
              messageAdapter.data[indexSending]
                  .chatMessage?.listVideo?.get(uploadProgress.indexMedia)
                  ?.let {
                    it.progress = null
                    it.uploadDone = true
                  }
              messageAdapter.updateProgressUpload(indexSending, uploadProgress.indexMedia, status.value(), uploadProgress.progress)

              if (uploadProgress.result == null) return@subscribe
              // Only a message holding exactly one video is sent from here. With several videos,
              // nothing is sent when one of them finishes.
              if (listServerChatVideo?.size == 1) {
                getViewModel().sendMessage(
                    threadId.value(),
                    ChatMessage().apply {
                      // The server thumbnail is attached to the uploaded video before sending. The
                      // !! throws if the result has no video.
                      val chatVideoNew = (uploadProgress.result)
                          ?.video?.attachThumbnail((uploadProgress.result)?.thumbnail?.urlImage)!!
                      ownerID = getSenderId()
                      uid = uploadProgress.uid
                      when {
                        // The first check that holds picks the message type. A class is always
                        // assignable from itself, so this branch is taken whenever the IMAGE check
                        // above is false. The FILE and RECORD branches below can only be reached
                        // if that is not so.
                        ChatVideo::class.java.isAssignableFrom(ChatImage::class.java) -> {
                          typeData = ChatType.IMAGE.value
                          listImage = listOf(chatVideoNew) as List<ChatImage>
                        }
                        ChatVideo::class.java.isAssignableFrom(ChatVideo::class.java) -> {
                          typeData = ChatType.VIDEO.value
                          listVideo = listOf(chatVideoNew)
                        }
                        ChatVideo::class.java.isAssignableFrom(ChatFile::class.java) -> {
                          typeData = ChatType.FILE.value
                          listFile = listOf(chatVideoNew) as List<ChatFile>
                        }
                        ChatVideo::class.java.isAssignableFrom(ChatAudio::class.java) -> {
                          typeData = ChatType.RECORD.value
                          recording = listOf(chatVideoNew).firstOrNull() as ChatAudio
                        }
                      }
                    },
                    0L,
                    roleId = ChatRole.GROUP.value,
                    chatType = true
                )
              }
            }
            3 -> {
              toast(uploadProgress.error.toString())
              // Drops the pending item so no half-uploaded message stays in the list.
              messageAdapter.removeAt(indexSending)
              this.deleteMessageSending()
            }
          }
        }, { it.printStackTrace() })
  }

  @Suppress("UNCHECKED_CAST")
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onUploadAudio(uploadProgress: UploadProgress<ChatAudio>) {
    if (uploadProgress.result == null) return
    getViewModel()
        .searchAllIndex(messageAdapter.data) {
          // the pending message is matched by the uid of the upload
          it.chatMessage?.uid == uploadProgress.uid
        }
        .subscribe({ indexSending ->
          val status = uploadProgress.status
          when (status) {
            1 -> {

              messageAdapter.data[indexSending].chatMessage?.recording?.progress = uploadProgress.progress
              messageAdapter.updateProgressUpload(indexSending, uploadProgress.indexMedia, status.value(), uploadProgress.progress)
            }
            2 -> {
              messageAdapter.data[indexSending].chatMessage?.recording?.let {
                it.progress = null
                it.uploadDone = true
                // Copying the server path here means the recording sent below, taken from this
                // same adapter item, carries the uploaded path.
                it.audioPath = uploadProgress.result?.audioPath
              }
              messageAdapter.updateProgressUpload(indexSending, uploadProgress.indexMedia, status.value(), uploadProgress.progress)

              if (uploadProgress.result == null) return@subscribe
              getViewModel().sendMessage(
                  threadId.value(),
                  ChatMessage().apply {
                    ownerID = getSenderId()
                    uid = uploadProgress.uid.value()
                    when {
                      ChatAudio::class.java.isAssignableFrom(ChatImage::class.java) -> {
                        typeData = ChatType.IMAGE.value
                        listImage = listOf(messageAdapter.data[indexSending].chatMessage?.recording!!) as List<ChatImage>
                      }
                      ChatAudio::class.java.isAssignableFrom(ChatVideo::class.java) -> {
                        typeData = ChatType.VIDEO.value
                        listVideo = listOf(messageAdapter.data[indexSending].chatMessage?.recording!!) as List<ChatVideo>
                      }

                      ChatAudio::class.java.isAssignableFrom(ChatFile::class.java) -> {
                        typeData = ChatType.FILE.value
                        listFile = listOf(messageAdapter.data[indexSending].chatMessage?.recording!!) as List<ChatFile>
                      }
                      // Same rule as the video handler: ChatAudio always matches itself, so RECORD
                      // is chosen unless an earlier check holds.
                      ChatAudio::class.java.isAssignableFrom(ChatAudio::class.java) -> {
                        typeData = ChatType.RECORD.value
                        // This is the adapter's recording object as updated just above, not the
                        // raw upload result.
                        recording = listOf(messageAdapter.data[indexSending].chatMessage?.recording!!).firstOrNull() as ChatAudio
                      }
                    }
                  },
                  0L,
                  roleId = ChatRole.GROUP.value,
                  chatType = true
              )
            }
            3 -> {
              messageAdapter.removeAt(indexSending)
              this.deleteMessageSending()
            }
          }
        }, { it.printStackTrace() })
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onServerLeaveGroup(event: ChatEvents.ServerLeaveGroup) {
    // Closes the screen only for this thread. The leaving user must also be the current sender and
    // be on the same shop or user side as BaseApplication.chatFrom.
    if (threadId == (event.data.data as ManageGroup).threadId) {
      val senderId = getSenderId()
      val data = event.data.data as ManageGroup
      if (senderId == data.userIdSend) {
        if (BaseApplication.chatFrom == data.isShop()) {
          this.finish()
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onServerDeleteThread(event: ChatEvents.ServerDeleteThread) {
    // Finishes on every ServerDeleteThread event; no thread id is compared.
    this.finish()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun serverNotifyCallGroup(res: CallEvents.ServerNotifyCallGroup) {
    handleJoinCall(res)
  }

  @Throws(MalformedURLException::class)
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onServerStartCallGroup(res: CallEvents.ServerStartCallGroup) {
    // The call screen is opened only while this activity is at least STARTED, so a backgrounded
    // chat does not launch it. Status 5 means the call has already ended.
    if (res.serverStartCallGroup.status == 1 && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
      val roomJitsi: RoomJitsi? = res.serverStartCallGroup.data
      CallNavigator.initJitsi(
          roomJitsi?.url.value(),
          roomJitsi?.channel.value(),
          roleType = 0L,
          expertType = 0L,
          isVideo = res.serverStartCallGroup.mode == "video",
          callerName = BaseApplication.instance.user_2?.use_fullname.value(),
          callerAvatar = BaseApplication.instance.user_2?.avatarPath.value(),
          context = this,
          threadId = threadId.value()
      )
    } else if (res.serverStartCallGroup.status == 5) {
      toast(getString(R.string.call_ended))
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onServerAcceptCallGroup(res: CallEvents.ServerAcceptCallGroup) {
    if (res.serverAcceptCallGroup.status == 3) {
      toast(res.serverAcceptCallGroup.message)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onServerDeleteGroup(event: ChatEvents.ServerDeleteGroup) {
    // The server message is resolved through its dynamic key before being shown. The screen closes
    // either way.
    toast(event.data.message.getStringApiWithDynamicKey())
    this.finish()
  }
}
