package com.solnoria.chatv2.ui.historychat.base

import android.content.Intent
import android.media.MediaPlayer
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.chatv2.ChatAudio
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.Quote
import solnoria.com.core_app.data.model.chatv2.request.ShareLocationRequest
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.data.model.chatv2.type.StatusMessageType
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.call.utils.CallNavigator
import com.solnoria.chatv2.service.ShareLocationService
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadStatusAudio
import com.solnoria.chatv2.ui.keyboard.listener.SolnoriaKeyboardListener
import com.solnoria.chatv2.ui.popupmessage.PopupClickChatItem
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.solnoria.chatv2.utils.ChatNavigator
import com.solnoria.chatv2.utils.buildToMultipleItem
import com.solnoria.chatv2.views.InterceptTouchConstraintLayout
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupChatActivity : BaseActivityViewModel<BaseChatViewModel>(), PopupChatItemListener,
    InterceptTouchConstraintLayout.Callback, SolnoriaKeyboardListener, ChatMessageAdapter.ChatMessageListener {

    private var threadId: String = ""
    private var groupName: String = ""
    private var groupAvatar: String = ""

    lateinit var messageAdapter: ChatMessageAdapter
    private var disposeCountDownAudio: Disposable? = null

    private var audioPath: String? = null
    private val playAudio = MediaPlayer()
    private var quote: Quote? = null
    private var playerVideoPlaying: ExoPlayerViewHelper? = null
    private var parentMessageId: String? = null

    override fun forward(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        // Posted sticky so the forward screen opened next can still read the message.
        EventBus.getDefault().postSticky(message)
        ChatNavigator.openForwardMessage(this)
        popup.dismissTooltip()
    }

    override fun callFromMessage(isVideoCall: Boolean) {
        CallNavigator.openOutgoingCallGroupActivity(
            this,
            threadId.value(),
            groupName,
            groupAvatar,
            isVideoCall
        )
    }

    private fun playNewAudio(path: String?) {
        audioPath = path
        // setDataSource only works on an idle MediaPlayer, so reset comes first.
        playAudio.reset()
        playAudio.setDataSource(audioPath)
        // prepareAsync returns at once, so playback cannot start before preparation completes.
        playAudio.prepareAsync()
    }

    /**
     * Calling again with the current path resumes it. A different path stops the current one,
     * which clears audioPath, and then prepares the new one.
     */
    override fun playAudio(path: String) {
        playerVideoPlaying?.pause()
        if (audioPath != null) {
            if (audioPath == path) {
                playAudio.start()
                countDownAudio()
            } else {
                stopAudio(audioPath!!)
                playNewAudio(path)
            }
        } else {
            playNewAudio(path)
        }
    }

    private fun pauseChatItemAudio() {
        val index = getIndexAudioMessage()
        if (index > -1) {
            try {
                messageAdapter.notifyItemChanged(
                    index,
                    PayloadStatusAudio(
                        PayloadStatusAudio.STATUS.PAUSE
                    )
                )
            } catch (e: Exception) {
            }

        }
    }

    override fun pauseAudio() {
        // Pausing only while playing. The countdown subscription stops with it.
        if (playAudio.isPlaying) {
            playAudio.pause()
            disposeCountDownAudio?.dispose()
        }
    }

    override fun stopAudio(path: String) {
        if (audioPath == path) {
            // Also marks the matching list item as stopped. The index is looked up while audioPath
            // still names this audio.
            playAudio.stop()
            val index = getIndexAudioMessage()
            if (index > -1) {
                try {
                    messageAdapter.notifyItemChanged(
                        index,
                        PayloadStatusAudio(
                            PayloadStatusAudio.STATUS.STOP
                        )
                    )
                } catch (e: Exception) {
                }
            }
            // With audioPath cleared, the next playAudio treats any path as new.
            audioPath = null
        }
    }

    override fun onClickReplyMessage(chatMessage: ChatMessage) {
        if (chatMessage.quote == null) return
        // Newest messages sit at index 0. The parent is searched only among messages already
        // loaded.
        val index = messageAdapter.data.indexOfFirst { it.chatMessage?.id == chatMessage.quote!!.parentId }
        if (index != -1) {
            moveToMessageWithPosition(index)
            // The highlight runs 200 ms after the scroll request.
            delay(200) {
                highlightMessage(chatMessage.quote!!.parentId.value())
            }
        } else {
            // When the parent is not loaded, this fetches messages starting from the parent id and
            // keeps the quote for later.
            quote = chatMessage.quote
            parentMessageId = chatMessage.quote.let { startMessageId ->
                startMessageId?.parentId
            }
            viewModel.getListMessage(
                getSenderId(),
                threadId,
                null,
                1,
                startId = parentMessageId,
                lastTimeMessage = getLastTimeMessage()
            )
        }
    }

    override fun sendAudio(path: String, duration: Long) {
        val message = ChatMessage()
        message.uid = message.getGenerateUUID()
        message.typeData = ChatType.RECORD.value
        message.ownerID = getSenderId()
        message.statusMessage = StatusMessageType.SENDING.value
        val recording = ChatAudio()
        recording.localPath = path
        recording.duration = duration
        message.recording = recording
        // The placeholder with SENDING status goes on top. Its uid is what the server echo is
        // matched against in onMessageReceived.
        messageAdapter.addData(0, message.buildToMultipleItem(getSenderId()))
        forceToNewMessage()
        viewModel.uploadAudio(path, message.uid.value(), 0)
        saveTempNewMessageToLocal(message)
    }

    private fun startServiceLiveLocation(chatMessage: ChatMessage) {
        val request = ShareLocationRequest()
        request.message = chatMessage
        request.threadId = threadId
        request.userIdSend = getSenderId()
        request.shop = BaseApplication.chatFrom.value()
        request.liveShare = 1
        request.group = 1

        viewModel.compositeDisposable.add(
            Flowable.fromCallable {
                // Writing to the prefs happens on the io thread. The sticky post and service start
                // then run on the main thread.
                SharedPrefs.getInstance()?.saveModelToJson("share-chat-location", request)
                request
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Posted sticky so the service started next can still receive the request.
                    EventBus.getDefault().postSticky(it)
                    this@GroupChatActivity.startService(
                        Intent(
                            this@GroupChatActivity,
                            ShareLocationService::class.java
                        )
                    )
                }
        )
    }

    /**
     * Runs on the main thread, where adapter changes must happen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageReceived(response: ChatEvents.ServerSendNewMessage) {
        // Throws ClassCastException if data is not a ChatMessage.
        val data = response.serverSendNewMessage.data as ChatMessage
        if (!data.isGroupChat) return
        // When no thread is set yet, the first group message received sets it, so the thread
        // checks below then match that message.
        val isOldThread = threadId.isEmpty()
        if (isOldThread) threadId = data.threadId.value()
        val chatTextMessage = data.createChatTextMessage()
        //Received new message
        if (((data.ownerID == null) || (data.ownerID != getSenderId())) && (data.threadId == threadId) && data.isshopRequester == BaseApplication.chatFrom) {
            messageAdapter.addData(
                0,
                data.buildToMultipleItem(getSenderId())
            )
            saveNewMessageToLocal(data)
            // Inserted at index 0 after data, so this extra text row ends up ahead of data in the
            // list.
            chatTextMessage?.let {
                messageAdapter.addData(
                    0,
                    it.buildToMultipleItem(getSenderId())
                )
                saveNewMessageToLocal(it)
            }
            viewModel.emitStatusMessage(
                threadId.value(),
                StatusMessageType.RECEIVED,
                1
            )
            jumpToNewMessage()
            showNewMessage()
        } else if ((data.ownerID != null) && (data.ownerID == getSenderId()) && data.isshopRequester == BaseApplication.chatFrom && data.threadId == threadId) {
            toggleAnimationList(false)

            val indexOfFirst =
                messageAdapter.data.indexOfFirst {
                    // A message with a null uid never matches, so it is always added as a new row.
                    data.uid != null && it.chatMessage?.uid.value() == data.uid.value()
                }
            if (indexOfFirst > -1) {
                messageAdapter.setData(
                    indexOfFirst,
                    data.buildToMultipleItem(getSenderId())
                )
            } else {
                messageAdapter.addData(
                    0,
                    data.buildToMultipleItem(getSenderId())
                )
                // Only added when no placeholder was replaced, so a resent echo does not duplicate
                // the text row.
                chatTextMessage?.let {
                    messageAdapter.addData(
                        0,
                        it.buildToMultipleItem(getSenderId())
                    )
                    saveNewMessageToLocal(it)
                }
                jumpToNewMessage()
            }
            deleteMessageSending()
            saveNewMessageToLocal(data)
            messageAdapter.updateLastStatusMessage(StatusMessageType.SENT.value)
            if (data.typeData == ChatType.LIVE_SHARE_LOCATION.value) {
                EventBus.getDefault().post(ChatEvents.LiveShareLocationEvent(data))
            }
        }
        return
    }
}
