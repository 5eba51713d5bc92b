package com.solnoria.chatv2.ui.historychat.base

import android.net.Uri
import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.local.SolnoriaDatabase
import solnoria.com.core_app.data.model.chatv2.ChatAudio
import solnoria.com.core_app.data.model.chatv2.ChatFile
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatLiveLocation
import solnoria.com.core_app.data.model.chatv2.ChatLocation
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.LinkChat
import solnoria.com.core_app.data.model.chatv2.Quote
import solnoria.com.core_app.data.model.chatv2.tag.TagChat
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.data.model.chatv2.type.StatusMessageType
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.ul.SizeOfImage
import solnoria.com.core_app.ul.SizeOfVideo
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isVideoFile
import solnoria.com.core_app.utils.toInt
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.UIUtils
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadHighlightMessage
import com.solnoria.chatv2.ui.historychat.sticky.StickyMessageDialog
import com.solnoria.chatv2.ui.keyboard.ChatKeyboardView
import com.solnoria.chatv2.ui.keyboard.KeyboardOverlapLayout
import com.solnoria.chatv2.ui.keyboard.listener.SolnoriaKeyboardListener
import com.solnoria.chatv2.ui.popupmessage.PopupClickChatItem
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.solnoria.chatv2.utils.ChatUtils
import com.solnoria.chatv2.utils.buildToMultipleItem
import com.solnoria.chatv2.views.InterceptTouchConstraintLayout
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.Date
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseChatActivity : BaseActivityViewModel<BaseChatViewModel>(), InterceptTouchConstraintLayout.Callback,
        SolnoriaKeyboardListener, PopupChatItemListener,
        ChatMessageAdapter.ChatMessageListener, StickyMessageDialog.Listener {

    private var countDownHighLightMessage: CountDownTimer? = null

    private var isGroup = false
    private var senderRole = BaseApplication.getInstance().roleChatFrom
    private var prevPage: String? = null
    /**
     * The explicit String? cast types the pair's second value as nullable, so a String can be
     * stored there later. That value is passed to the message-list request.
     */
    private var afterActionCallMessage = AfterActionCallMessageApi.NONE to null as String?
    private var threadId = ""

    private fun getListMessage() {
        // Without a thread id no request is made, and load-more is ended so paging stops asking
        // for more.
        if (threadId.isNotNullAndEmpty()) {
            viewModel.getListMessage(senderId, threadId, prevPage, isGroup.toInt(), afterActionCallMessage.second, lastTime = getLastTimeMessage())
        } else adapter.loadMoreModule.loadMoreEnd(true)
    }

    /**
     * New messages are inserted at index 0, so the last adapter item is the oldest one loaded. Its
     * time is the cursor for fetching older pages. An empty list or a missing time falls back to
     * the current time.
     */
    internal fun getLastTimeMessage(): Long {
        return if (adapter.data.isNotNullAndEmpty()) {
            (adapter.data.lastOrNull()?.chatMessage?.time).value(Date().time)
        } else {
            Date().time
        }
    }

    internal fun highlightMessage(messageId: String?) {
        val position = adapter.data.indexOfFirst { it.chatMessage?.id == messageId }
        if (position > -1) {
            highlightMessageWithPosition(position, messageId)
        }
    }

    /**
     * Only one message is highlighted at a time. The old one is reset first because resetMessage
     * nulls idMessageHighLight; doing it after the assignment would wipe the new id.
     */
    internal fun highlightMessageWithPosition(position: Int, messageId: String?) {
        val idOld = adapter.idMessageHighLight
        idOld?.let { resetMessage(idOld) }
        adapter.idMessageHighLight = messageId
        // The payload rebinds only the highlight state of the row, not the whole item.
        adapter.notifyItemChanged(position, PayloadHighlightMessage(messageId))
        countDownResetMessage()
    }

    /**
     * Does nothing if the message is no longer in the list.
     */
    private fun resetMessage(messageId: String?) {
        val position = adapter.data.indexOfFirst { it.chatMessage?.id == messageId }
        if (position > -1) {
            adapter.idMessageHighLight = null
            adapter.notifyItemChanged(position, PayloadHighlightMessage(messageId))
        }
    }

    // Clears the highlighted message after three seconds
    private fun countDownResetMessage() {
        // One timer is created lazily and reused by every highlight.
        if (countDownHighLightMessage == null) {
            // The interval equals the duration, so only onFinish matters.
            countDownHighLightMessage = object : CountDownTimer(3000, 3000) {
                override fun onFinish() {
                    // Clears whichever message is highlighted when the timer ends, which may be
                    // newer than the one that started it.
                    adapter.idMessageHighLight?.let {
                        resetMessage(it)
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                }
            }
        }
        countDownHighLightMessage!!.start()
    }


    protected fun saveNewMessageToLocal(vararg chatMessage: ChatMessage) {
        // The disposable is held by the view model's composite, so the write is tied to its
        // lifetime.
        viewModel.compositeDisposable.add(
                Flowable.fromCallable {
                    // List fields are converted to JSON before the database write.
                    chatMessage.forEach { messageSave ->
                        messageSave.convertListObjectToJson()
                    }
                    SolnoriaDatabase.getInstance(this).chatDao().saveMessage(chatMessage.asList())
                    Unit
                }
                        .subscribeOn(Schedulers.io())
                        .subscribe {
                        }
        )
    }

    //region SolnoriaKeyboardListener
    override fun interceptTouch(event: MotionEvent): Boolean {
        findViewById<KeyboardOverlapLayout>(R.id.keyboardOverlapLayout).setContentShown(false)
        if (currentFocus != null) {
            UIUtils.hideKeyboard(this)
        }
        // Touching outside the input restores the attach buttons.
        if (findViewById<AppCompatImageView>(R.id.attachImage).visibility == View.GONE) findViewById<AppCompatImageView>(R.id.attachImage).visible()
        if (findViewById<AppCompatImageView>(R.id.attachLink).visibility == View.GONE) findViewById<AppCompatImageView>(R.id.attachLink).visible()
        // Sends a single "stopped typing" (0) and clears the flag so it is not sent again.
        if (findViewById<ChatKeyboardView>(R.id.keyboard).isTyping) {
            viewModel.emitTyping(threadId, 0, isGroup)
            findViewById<ChatKeyboardView>(R.id.keyboard).isTyping = false
        }
        return false
    }

    override fun clickSendText(text: String, linkChats: List<LinkChat>?, quote: Quote?, tags: List<TagChat>?) {
        val message = ChatMessage()
        message.typeData = ChatType.TEXT.value
        message.text = text
        message.ownerID = senderId
        message.emoji = null
        message.tags = tags
        message.quote = quote
        message.uid = message.generateUUID
        message.isshop = getSenderRole()
        // Type precedence is TEXT, then LINK when links exist, then REPLY_TEXT whenever there is a
        // quote. A quoted message keeps its links but is typed as a reply.
        if (linkChats.isNotNullAndEmpty()) {
            message.typeData = ChatType.LINK.value
            message.link = linkChats
            message.describeContent = text
        }
        if (quote != null) {
            message.typeData = ChatType.REPLY_TEXT.value
        }
        sendMessage(message)
    }

    /**
     * Media messages are shown at once with SENDING status before upload. The upload is keyed by
     * uid and item index, and a temporary copy is saved locally.
     */
    override fun clickSendCameraCapture(path: String) {
        val size = SizeOfImage(path)
        val message = ChatMessage()
        message.uid = message.generateUUID
        message.typeData = ChatType.IMAGE.value
        message.ownerID = senderId
        message.statusMessage = StatusMessageType.SENDING.value
        message.isshop = getSenderRole()
        message.listImage = listOf(ChatImage().apply {
            this.uriImage = Uri.fromFile(File(path))
            this.width = size.width()
            this.height = size.height()
        })
        adapter.addData(0, message.buildToMultipleItem(senderId, senderRole))
        viewModel.uploadImage(path, message.uid.value(), 0)
        jumpToNewMessage()
        saveTempNewMessageToLocal(message)
    }

    override fun sendAudio(path: String, duration: Long) {
        val message = ChatMessage()
        message.uid = message.generateUUID
        message.typeData = ChatType.RECORD.value
        message.ownerID = senderId
        message.isshop = getSenderRole()
        message.statusMessage = StatusMessageType.SENDING.value
        val chatAudio = ChatAudio()
        chatAudio.localPath = path
        chatAudio.duration = duration
        message.recording = chatAudio
        adapter.addData(0, message.buildToMultipleItem(senderId, senderRole))
        forceToNewMessage()
        viewModel.uploadAudio(path, message.uid.value(), 0)
        saveTempNewMessageToLocal(message)
    }

    override fun clickAttachMedia(text: String, listPath: List<String>?, tags: List<TagChat>?) {
        listPath?.let {
            if (listPath.isNotNullAndEmpty()) {
                // Only the first path decides the type. For video, only the first path is attached
                // and uploaded.
                val type = if (listPath.first().isVideoFile()) ChatType.VIDEO else ChatType.IMAGE
                val message = ChatMessage()
                message.uid = message.generateUUID
                message.typeData = type.value
                message.tags = tags
                message.ownerID = senderId
                message.statusMessage = StatusMessageType.SENDING.value
                message.isshop = getSenderRole()
                when (type) {
                    ChatType.IMAGE -> {
                        if (listPath.isNotNullAndEmpty()) {
                            val listImage = ChatUtils.createImageList(listPath)
                            // listImage must hold one entry per path, in the same order. The same
                            // index is passed to uploadImage so each result maps back to its
                            // entry.
                            listPath.forEachIndexed { index, path ->
                                val size = SizeOfImage(path)
                                listImage[index].width = size.width()
                                listImage[index].height = size.height()
                            }
                            message.listImage = listImage
                            adapter.addData(0, message.buildToMultipleItem(senderId, senderRole))
                            forceToNewMessage()
                            listPath.forEachIndexed { index, path ->
                                viewModel.uploadImage(path, message.uid.value(), index)
                            }
                            saveTempNewMessageToLocal(message)
                        }
                    }
                    ChatType.VIDEO -> {
                        val listVideo = ChatUtils.createVideoList(listPath)
                        val size = SizeOfVideo(listPath.first().value())
                        listVideo[0].width = size.width()
                        listVideo[0].height = size.height()
                        message.listVideo = listVideo
                        adapter.addData(0, message.buildToMultipleItem(senderId, senderRole))
                        forceToNewMessage()
                        viewModel.uploadVideo(listPath.first(), message.uid.value(), 0)
                        saveTempNewMessageToLocal(message)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun clickSendFile(listPath: List<ChatFile>) {
        // Each file becomes its own message. A file with no local file or a size of 0 or less is
        // skipped with a toast, and the rest are still sent.
        listPath.forEach { file ->
            if (file.localFile != null && file.fileSize.value() > 0) {
                val message = ChatMessage()
                message.uid = message.generateUUID
                message.typeData = ChatType.FILE.value
                message.ownerID = senderId
                message.statusMessage = StatusMessageType.SENDING.value
                message.isshop = getSenderRole()
                message.listFile = listOf(file)
                adapter.addData(0, message.buildToMultipleItem(senderId, getSenderRole()))
                jumpToNewMessage()
                viewModel.uploadFile(file.localFile!!, file.mime.value(), message.uid.value(), 0)
                saveTempNewMessageToLocal(message)
            } else {
                getString(R.string.file_not_exist).toast()
            }
        }
    }

    override fun clickSendLocation(location: ChatLocation) {
        val message = ChatMessage()
        message.typeData = ChatType.SHARE_LOCATION.value
        message.ownerID = senderId
        message.uid = message.generateUUID
        message.location = location
        message.isshop = getSenderRole()
        sendMessage(message)
    }

    /**
     * EventBus delivers this on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveShareLocation(event: ChatEvents.LocationEvent) {
        val message = ChatMessage()
        message.typeData = ChatType.LIVE_SHARE_LOCATION.value
        message.ownerID = senderId
        message.isshop = getSenderRole()
        message.uid = message.generateUUID
        message.liveLocation = ChatLiveLocation()
        message.liveLocation!!.latitude = event.lat
        message.liveLocation!!.longitude = event.lon
        message.liveLocation!!.status = 1
        // event.time is a duration in milliseconds added to now. For example, 900000 ends sharing
        // 15 minutes later. turnOffTime keeps the bare duration.
        message.liveLocation!!.endTime = Date().time + event.time
        message.liveLocation!!.turnOffTime = event.time
        sendMessage(message)
    }

    override fun clickSendProduct(text: String, listProduct: List<Product>, tags: List<TagChat>?) {
        val message = ChatMessage()
        message.typeData = ChatType.PRODUCT.value
        message.ownerID = senderId
        message.listProduct = listProduct.map { it.convertProductToChatProduct() }
        message.text = text
        message.tags = tags
        message.uid = message.generateUUID
        message.isshop = getSenderRole()
        sendMessage(message)
    }

    override fun isTyping(typing: Int) {
        viewModel.emitTyping(threadId, typing, isGroup)
    }

    //endregion

    //region PopupChatItemListener

    override fun reply(popup: PopupClickChatItem, position: Int, message: ChatMessage, indexMediaQuote: Int) {
        findViewById<ChatKeyboardView>(R.id.keyboard).replyMessage(message, indexMediaQuote)
        // The popup is dismissed only after the keyboard has been set up for the reply.
        popup.dismissTooltip()
    }

    //endregion
}
