package com.solnoria.chatv2.ui.historychat.base

import android.Manifest
import android.media.MediaPlayer
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.NotifyDialog
import solnoria.com.core_app.data.local.SolnoriaDatabase
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.request.ShareLocationRequest
import solnoria.com.core_app.data.model.chatv2.socket.response.SingleUserEmoji
import solnoria.com.core_app.data.model.chatv2.type.CallType
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.data.model.chatv2.type.StatusMessageType
import solnoria.com.core_app.event.chatv2.socket.EmitChatSocket
import solnoria.com.core_app.utils.askPermissionFile
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toInt
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.call.utils.CallNavigator
import com.solnoria.chatv2.ui.dialog.DialogSetTimeSecret
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadStatusAudio
import com.solnoria.chatv2.ui.historychat.sticky.StickyMessageDialog
import com.solnoria.chatv2.ui.keyboard.listener.SolnoriaKeyboardListener
import com.solnoria.chatv2.ui.popupmessage.PopupClickChatItem
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.solnoria.chatv2.utils.ChatNavigator
import com.solnoria.chatv2.utils.ChatUtils
import com.solnoria.chatv2.views.InterceptTouchConstraintLayout
import com.solnoria.chatv2.views.ViewStickyMessage
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

open class BaseChatActivity : BaseActivityViewModel<BaseChatViewModel>(),
        InterceptTouchConstraintLayout.Callback, SolnoriaKeyboardListener,
        PopupChatItemListener, ChatMessageAdapter.ChatMessageListener,
        StickyMessageDialog.Listener {
    protected var threadId: String = ""
    protected var isGroup: Boolean = false
    private var prevPage: String? = null

    protected var senderRole: Int = BaseApplication.getInstance().roleChatFrom
    private var recipientId: Long =0
    private var recipientRole: Int =0
    private var recipientName: String = ""
    private var recipientAvatar: String = ""

    private var timeSecret: Long = 0
    private var audioPath: String? = null
    private var playAudio: MediaPlayer = MediaPlayer()
    private var disposeCountDownAudio: Disposable? = null
    private var playerVideoPlaying: ExoPlayerViewHelper? = null
    private var positionRecall = RecyclerView.NO_POSITION
    private var messageSending: MutableList<ChatMessage>? = null
    private var afterActionCallMessage: Pair<AfterActionCallMessageApi, String?> = AfterActionCallMessageApi.NONE to null

    protected enum class AfterActionCallMessageApi {
        NONE,
        FROM_REPLY,
        FROM_STICKY,
        FROM_SEARCH_MESSAGE
    }

    override fun copy(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        ChatUtils.copyMessageToClipboard(message)
        popup.dismissTooltip()
    }

    override fun download(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        askPermissionFile(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            downloadMessageFile(message, position, this, popup)
        }
    }

    override fun reactMessage(popup: PopupClickChatItem, positionChatItem: Int, message: ChatMessage, reactEmoji: SingleUserEmoji) {
        val isAdd = message.getTypeReact(reactEmoji)
        getViewModel().reactEmoji(
            threadId,
            message.id.value(),
            reactEmoji.typeEmoji,
            isAdd,
            isGroup
        )
        popup.dismissTooltip()
    }

    override fun reaction(chatMessage: ChatMessage, singleUserEmoji: SingleUserEmoji) {
        val isAdd = chatMessage.getTypeReact(singleUserEmoji)
        getViewModel().reactEmoji(
            threadId,
            chatMessage.id.value(),
            singleUserEmoji.typeEmoji,
            isAdd,
            isGroup
        )
    }

    override fun deleteMessage(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        // Only when the deleted row is at index 0 and another row remains is the row after it sent
        // as the nearest message; otherwise null is sent. This must be read before removeAt, which
        // shifts that row to index 0.
        val messageNearest =
                if (position == 0 && adapter.data.size > 1) adapter.data[position + 1].chatMessage
                else null
        getViewModel().deleteMessage(threadId, message.id.value(), messageNearest, isGroup.toInt())
        adapter.removeAt(position)
        popup.dismissTooltip()

        // The thread is reset only when there is no previous page and the list is empty after this
        // removal.
        if (prevPage.isNullOrEmpty() && adapter.data.isNullOrEmpty()) {
            //reset data thread
            EmitChatSocket.instance.deleteThread(threadId)
        }


        // This passes the currently loaded path, so whatever clip is loaded is stopped, not only
        // the one in the deleted message.
        if (message.typeData == ChatType.RECORD.value) {
            stopAudio(audioPath.value())
        }
    }

    override fun recallMessage(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        positionRecall = position
        getViewModel().recallMessage(threadId, message.id.value(), message.time, isGroup.toInt())
        popup.dismissTooltip()

        when {
            message.typeData == ChatType.RECORD.value -> {
                stopAudio(audioPath.value())
            }
            message.typeData == ChatType.LIVE_SHARE_LOCATION.value -> {
                val liveLocation = message.liveLocation
                val status = liveLocation?.status

                // Stop an active live location share (status 1)
                if (liveLocation != null && status == 1) {
                    getViewModel().liveShareLocation(ShareLocationRequest().apply {
                        this.threadId = this@BaseChatActivity.threadId
                        this.userIdSend = this@BaseChatActivity.getSenderId()
                        this.shop = this@BaseChatActivity.senderRole
                        // A liveShare of 0 ends the active share that this message started.
                        this.liveShare = 0
                        this.message = message
                        this.group = isGroup.toInt()
                    })
                }
            }
            else -> {
            }
        }
    }

    override fun forward(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        EventBus.getDefault().postSticky(message)
        ChatNavigator.openForwardMessage(this)
        popup.dismissTooltip()
    }

    override fun pinMessage(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        popup.dismissTooltip()
        val listSize = findViewById<ViewStickyMessage>(R.id.viewSticky).listSticky?.size
        // At most 5 pins: with 4 already pinned this one is added, and with 5 the dialog is shown
        // instead.
        if (listSize.value() < 5) {
            // The type is rewritten on the copy, so a multi-image or multi-product message is
            // pinned as a single image or product.
            val copyMessage = message.copy()
            copyMessage.apply {
                typeData =
                        when (message.typeData) {
                            ChatType.MULTI_IMAGE.value -> ChatType.IMAGE.value
                            ChatType.MULTIPLE_PRODUCT.value -> ChatType.PRODUCT.value
                            else -> this.typeData
                        }
            }
            getViewModel().stickyMessage(copyMessage, isGroup)
        } else {
            NotifyDialog.create().setContent("Bạn có thể ghim tối đa 5 tin nhắn. Vui lòng bỏ ghim cũ để cập nhật ghim mới.")
                    .setPositiveText(R.string.chat_group_room_config_80.getStringFromAPI())
                    .showDialog(supportFragmentManager)
        }
    }

    override fun callFromMessage(isVideoCall: Boolean) {
        CallNavigator.openOutgoingCallActivity(
                this,
                recipientId,
                recipientName,
                recipientAvatar,
                isVideoCall,
                CallType.matrixCall[senderRole][recipientRole]
        )
    }

    override fun onShowPop() {
        closeSearchMessage()
    }

    override fun playAudio(path: String) {
        // Any playing video is paused so that it does not play over the audio.
        playerVideoPlaying?.pause()
        if (audioPath != null) {
            // The same clip resumes from where it paused without reloading, and its countdown
            // restarts.
            if (audioPath == path) {
                playAudio.start()
                countDownAudio()
            } else {
                // The old clip is stopped first, which also refreshes its row, before the new one
                // is loaded.
                stopAudio(audioPath.value())
                playNewAudio(path)
            }
        } else {
            playNewAudio(path)
        }
    }

    private fun playNewAudio(path: String) {
        audioPath = path
        // MediaPlayer accepts a data source only after reset, including after stop(). Playback is
        // not started here, because prepareAsync returns before the clip is ready.
        playAudio.reset()
        try {
            playAudio.setDataSource(audioPath)
            playAudio.prepareAsync()
        } catch (ex: Exception) {
            R.string.common_52.getStringFromAPI().toast()
        }
    }

    private fun pauseChatItemAudio() {
        val indexAudioMessage = getIndexAudioMessage()
        // An index of -1 means no audio row was found, so there is nothing to refresh.
        if (indexAudioMessage > -1) {
            try {
                // A failed row refresh is ignored so it cannot break audio handling.
                adapter.notifyItemChanged(indexAudioMessage, PayloadStatusAudio(PayloadStatusAudio.STATUS.PAUSE))
            } catch (throwable: Exception) {
            }
        }
    }

    override fun pauseAudio() {
        // Pause and the countdown disposal happen only while playing.
        if (playAudio.isPlaying) {
            playAudio.pause()
            disposeCountDownAudio?.dispose()
        }
    }

    override fun stopAudio(path: String) {
        // Only the loaded clip can be stopped. Clearing audioPath afterwards sends the next play
        // through playNewAudio, which resets the stopped player.
        if (audioPath == path) {
            playAudio.stop()
            val indexAudioMessage = getIndexAudioMessage()
            if (indexAudioMessage > -1) {
                try {
                    adapter.notifyItemChanged(indexAudioMessage, PayloadStatusAudio(PayloadStatusAudio.STATUS.STOP))
                } catch (throwable: Exception) {
                }
            }
            audioPath = null
        }
    }

    override fun onClickReplyMessage(chatMessage: ChatMessage) {
        // Messages without a quote do nothing.
        chatMessage.quote ?: return
        val atParent = adapter.data.indexOfFirst { it.chatMessage?.id == chatMessage.quote?.parentId }
        if (atParent != RecyclerView.NO_POSITION) {
            moveToMessageWithPosition(atParent)
            // The highlight runs 200 ms after the scroll is requested.
            delay(200) { highlightMessage(chatMessage.quote?.parentId.value()) }
        } else {
            // The quoted message is not loaded yet: load it, then act on it
            afterActionCallMessage = AfterActionCallMessageApi.FROM_REPLY to chatMessage.quote?.parentId
            // The result is matched later through afterActionCallMessage, which holds FROM_REPLY
            // and the quoted id.
            getViewModel().getListMessage(
                    getSenderId(),
                    threadId,
                    null,
                    isGroup.toInt(),
                    chatMessage.quote?.parentId,
                    lastTime = lastTimeMessage
            )
        }
    }

    override fun selectedTimeSecret() {
        DialogSetTimeSecret.newInstance(timeSecret) { timer ->
            timeSecret = timer
            // The choice is kept so that the next dialog opens with it.
            getViewModel().setTimeSecret(threadId, timer)
        }.showDialog(supportFragmentManager)
    }

    private fun deleteMessageSendingByUid(chatMessage: ChatMessage) {
        Flowable
                .fromCallable {
                    // The database work runs on the io scheduler and is skipped when threadId is
                    // empty.
                    if (threadId.isNotNullAndEmpty()) {
                        SolnoriaDatabase.getInstance(this).chatDao().deleteMessageSendingByUid(threadId, chatMessage.uid.value())
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                }
    }

    protected fun deleteMessageSending() {
        Flowable
                .fromCallable {
                    if (threadId.isNotNullAndEmpty()) {
                        SolnoriaDatabase.getInstance(this).chatDao().deleteMessageSending(threadId)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The in-memory list is cleared on the main thread, only after the database
                    // delete has finished.
                    messageSending?.clear()
                }
    }

    private fun getMessageSending() {
        Flowable
                .fromCallable {
                    if (threadId.isNotNullAndEmpty()) {
                        SolnoriaDatabase.getInstance(this).chatDao()
                                .getMessageWithType(threadId, StatusMessageType.SENDING.value).toMutableList()
                                .apply {
                                    // Each row's JSON is converted before the list is exposed
                                    // through messageSending.
                                    forEach { item ->
                                        item.convertJsonToListObject()
                                    }
                                    messageSending = this
                                }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                }
    }
}
