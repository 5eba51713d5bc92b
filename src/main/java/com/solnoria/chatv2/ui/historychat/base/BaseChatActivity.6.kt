package com.solnoria.chatv2.ui.historychat.base

import androidx.lifecycle.lifecycleScope
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.type.ChatRole
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.data.model.chatv2.type.StatusMessageType
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toInt
import solnoria.com.core_app.utils.toUri
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import com.solnoria.chatv2.ui.historychat.sticky.StickyMessageDialog
import com.solnoria.chatv2.ui.keyboard.ChatKeyboardView
import com.solnoria.chatv2.ui.keyboard.listener.SolnoriaKeyboardListener
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.solnoria.chatv2.utils.ChatFileUtils
import com.solnoria.chatv2.utils.buildListMultiple
import com.solnoria.chatv2.utils.buildToMultipleItem
import com.solnoria.chatv2.views.InterceptTouchConstraintLayout
import com.solnoria.chatv2.views.ViewResultSearchMessage
import com.solnoria.chatv2.views.ViewSearchMessage
import com.solnoria.chatv2.views.ViewStickyMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

open class BaseChatActivity : BaseActivityViewModel<BaseChatViewModel>(),
    InterceptTouchConstraintLayout.Callback,
    SolnoriaKeyboardListener,
    PopupChatItemListener,
    ChatMessageAdapter.ChatMessageListener,
    StickyMessageDialog.Listener {

    private var messageSending: MutableList<ChatMessage>? = null
    private var threadRole = ChatRole.USER_TO_USER.value
    private var timeSecret: Long = 0
    private var recipientId: Long = 0
    private var isGroup = false
    private var isSecret = false
    private var isStranger = false
    private var threadId = ""

    private var senderRole = BaseApplication.instance.roleChatFrom

    private fun resendMessageToServer() {
        if (messageSending.isNotNullAndEmpty()) {
            // Media messages are uploaded again, the rest are sent as one batch
            messageSending!!.forEach {
                when (it.typeData) {
                    ChatType.VIDEO.value -> {
                        viewModel.uploadVideo(it.listVideo?.firstOrNull()?.urlVideo.value(), it.uid.value(), 0)
                    }
                    ChatType.IMAGE.value, ChatType.MULTI_IMAGE.value -> {
                        it.listImage?.forEachIndexed { index, listMediaDataView ->
                            viewModel.uploadImage(listMediaDataView.urlImage.value(), it.uid.value(), index)
                        }
                    }
                    ChatType.FILE.value -> {
                        val file = it.listFile?.firstOrNull()
                        file?.let { item ->
                            val f = ChatFileUtils.getFile(item.uriString.value().toUri(), this)
                            // If the stored uri no longer resolves to a file, the message's
                            // urlFile path is used instead.
                            viewModel.uploadFile(f ?: File(item.urlFile.value()), item.mime.value(), it.uid.value(), 0)
                        }
                    }
                }
            }
            // This filter must exclude exactly the types handled by the upload branches above.
            // Otherwise a media message would go out both by upload and in the text batch.
            sendMultiMessage(this.messageSending!!.filter {
                it.typeData != ChatType.VIDEO.value && it.typeData != ChatType.IMAGE.value && it.typeData != ChatType.MULTI_IMAGE.value && it.typeData != ChatType.FILE.value
            })
        }
    }

    private fun sendMultiMessage(listMessage: List<ChatMessage>) {
        viewModel.sendMessage(threadId, null, recipientId, threadRole, isGroup, isSecret, isStranger, timeSecret, listMessage)
    }

    private var currentPositionSearchMessage = 0
    private var resultSearchMessage = mutableListOf<ChatMessage>()

    private fun openSearchMessage() {
        findViewById<ViewSearchMessage>(R.id.viewSearchMessage).open()
        findViewById<ViewResultSearchMessage>(R.id.viewResultSearchMessage).open()
        findViewById<ViewResultSearchMessage>(R.id.viewResultSearchMessage).showUser(isGroup)
        findViewById<ViewSearchMessage>(R.id.viewSearchMessage).focusSearch()
        showKeyboard()
        findViewById<ViewStickyMessage>(R.id.viewSticky).close()
    }

    private fun closeSearchMessage() {
        findViewById<ViewSearchMessage>(R.id.viewSearchMessage).close()
        findViewById<ViewResultSearchMessage>(R.id.viewResultSearchMessage).close()
        findViewById<ViewStickyMessage>(R.id.viewSticky).open()
        if (adapter.querySearch != null) {
            lifecycleScope.launch {
                // The query is cleared 300 ms after the views close. Running in lifecycleScope, it
                // is dropped if the activity is destroyed first.
                delay(300)
                clearQuerySearch()
            }
        }
    }

    /**
     * Wraps past the end back to 0. With three results, 2 goes to 0. With no results, lastIndex is
     * -1, so the position stays at 0 and the call below only shows an empty result.
     */
    private fun previousSearchMessage() {
        currentPositionSearchMessage++
        if (currentPositionSearchMessage > resultSearchMessage.lastIndex) {
            currentPositionSearchMessage = 0
        }
        moveToSearchMessageByPosition(currentPositionSearchMessage)
    }

    /**
     * Wraps below 0 to the last result. With three results, 0 goes to 2. With no results, the
     * position becomes -1, which the call below never uses.
     */
    private fun nextSearchMessage() {
        currentPositionSearchMessage--
        if (currentPositionSearchMessage < 0) {
            currentPositionSearchMessage = resultSearchMessage.lastIndex
        }
        moveToSearchMessageByPosition(currentPositionSearchMessage)
    }

    internal fun moveToSearchMessageByPosition(position: Int) {
        if (resultSearchMessage.isNotNullAndEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) { moveToSearchMessageByPositionCoroutine(position, this@BaseChatActivity) }
        } else {
            findViewById<ViewResultSearchMessage>(R.id.viewResultSearchMessage).showResult(0, 0)
        }
    }

    /**
     * Network changes
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun netWorkAvailable(event: ChatEvents.NetworkAvailable) {
        resendMessageToServer()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageReceived(response: ChatEvents.ServerSendNewMessage) {
        response.serverSendNewMessage.data.let { mMessage ->
            if (!mMessage.isGroupChat && mMessage.isCheckApplyMessageWithRole(senderRole)) {
                // A secret conversation never shows messages from a thread that is not secret.
                if (isSecret && mMessage.infoThread?.secret == 0) {
                    return
                }
                // A new conversation takes its thread id from the first message that arrives for
                // it.
                if (threadId.isEmpty()) {
                    threadId = mMessage.threadId.value()
                }
                val mChatMessageNew = mMessage.createChatTextMessage()
                if (mMessage.ownerID != getSenderId() && mMessage.threadId == this.threadId) {
                    // Both items go in at index 0, so the extra text message ends up above
                    // mMessage.
                    adapter.addData(0, mMessage.buildToMultipleItem(getSenderId(), senderRole))
                    saveNewMessageToLocal(mMessage)
                    mChatMessageNew?.let {
                        adapter.addData(0, it.buildToMultipleItem(getSenderId(), senderRole))
                        saveNewMessageToLocal(it)
                    }
                    // SEEN is reported only while the screen is started.
                    if (isStarted()) {
                        viewModel.emitStatusMessage(threadId, StatusMessageType.SEEN, 0)
                    }
                    jumpToNewMessage()
                    showNewMessage()
                } else if (mMessage.ownerID == getSenderId() && mMessage.threadId == this.threadId) {
                    toggleAnimationList(false)
                    // A message without a uid never matches an existing item, so it is always
                    // inserted as new.
                    val index = adapter.getData().indexOfFirst { item -> mMessage.uid != null && item.chatMessage?.uid.value() == mMessage.uid.value() }
                    if (index > -1) {
                        // The server copy of our own message replaces the local pending item in
                        // place.
                        adapter.setData(index, mMessage.buildToMultipleItem(getSenderId(), senderRole))
                    } else {
                        adapter.addData(0, mMessage.buildToMultipleItem(getSenderId(), senderRole))
                        mChatMessageNew?.let { message ->
                            adapter.addData(0, message.buildToMultipleItem(getSenderId(), senderRole))
                            saveNewMessageToLocal(message)
                        }
                        jumpToNewMessage()
                    }
                    // The server copy is saved after the pending copy is removed from local
                    // storage.
                    deleteMessageSending()
                    saveNewMessageToLocal(mMessage)
                    adapter.updateLastStatusMessage(StatusMessageType.SENT.value)
                    // Notify listeners about a live share location message
                    if (mMessage.typeData == ChatType.LIVE_SHARE_LOCATION.value) {
                        EventBus.getDefault().post(ChatEvents.LiveShareLocationEvent(mMessage))
                    }
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMultiMessageReceived(response: ChatEvents.ServerSendNewMultiMessage) {
        // Ownership and thread are judged only by the last message of the batch. The whole batch
        // then follows that decision.
        response.serverSendNewMessages.data.lastOrNull()?.let { mMessage ->
            if (!mMessage.isGroupChat && mMessage.isCheckApplyMessageWithRole(senderRole)) {
                if (threadId.isEmpty()) {
                    threadId = mMessage.threadId.value()
                }
                if (mMessage.ownerID != this.getSenderId() && mMessage.threadId == this.threadId) {
                    adapter.addData(0, response.serverSendNewMessages.data.buildListMultiple(this.getSenderId(), this))
                    saveNewMessageToLocal(*response.serverSendNewMessages.data.toTypedArray())
                    if (isStarted()) {
                        viewModel.emitStatusMessage(threadId, StatusMessageType.SEEN, 0)
                    }
                    jumpToNewMessage()
                } else if (mMessage.ownerID == this.getSenderId() && mMessage.threadId == this.threadId) {
                    toggleAnimationList(false)
                    // Each message in the batch is matched by uid on its own. Matched items are
                    // replaced and unmatched ones are added at the top.
                    response.serverSendNewMessages.data.forEach { mChatMessage ->
                        val index = adapter.getData().indexOfFirst { item -> mChatMessage.uid != null && item.chatMessage?.uid.value() == mChatMessage.uid.value() }
                        if (index > -1) {
                            adapter.setData(index, mChatMessage.buildToMultipleItem(getSenderId(), getSenderRole()))
                        } else {
                            adapter.addData(0, mChatMessage.buildToMultipleItem(getSenderId(), getSenderRole()))
                        }
                    }
                    deleteMessageSending()
                    saveNewMessageToLocal(*response.serverSendNewMessages.data.toTypedArray())
                    jumpToNewMessage()
                    adapter.updateLastStatusMessage(StatusMessageType.SENT.value)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateStatusMessage(response: ChatEvents.ServerUpdateStatusMessage) {
        val typeUpdate = response.serverUpdateStatusMessage
        val data = typeUpdate.data
        // Only updates with status 1 are handled.
        if (typeUpdate.status == 1) {
            if (data.threadId == this.threadId) {
                // Once the other side has RECEIVED our message and the screen is started, SEEN is
                // sent back.
                if (data.senderId == this.getSenderId() && data.typeUpdate == StatusMessageType.RECEIVED.value && isStarted()) {
                    viewModel.emitStatusMessage(this.threadId, StatusMessageType.SEEN, isGroup.toInt())
                }
                adapter.getData().firstOrNull()?.chatMessage?.let {
                    // The status shown on the top item is left alone while a media message there
                    // is still SENDING. Updates sent by this user are also skipped.
                    if (data.senderId != this.getSenderId() && !(it.isMedia && it.statusMessage == StatusMessageType.SENDING.value)) {
                        data.typeUpdate?.let {
                            adapter.updateLastStatusMessage(it)
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTyping(response: ChatEvents.ServerTyping) {
        // Typing events from other threads are ignored.
        if (response.typing.data.threadId == threadId) {
            findViewById<ChatKeyboardView>(R.id.keyboard).showStatusIsTyping(response.typing.data)
        }
    }
}
