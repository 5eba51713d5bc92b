package com.solnoria.chatv2.ui.historychat.base

import android.os.CountDownTimer
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.local.SolnoriaDatabase
import solnoria.com.core_app.data.model.chatv2.ChatAudio
import solnoria.com.core_app.data.model.chatv2.ChatFile
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.ChatVideo
import solnoria.com.core_app.data.model.chatv2.type.ChatRole
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.data.model.chatv2.type.StatusMessageType
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadHighlightMessage
import com.solnoria.chatv2.ui.keyboard.ChatKeyboardView
import com.solnoria.chatv2.ui.keyboard.listener.SolnoriaKeyboardListener
import com.solnoria.chatv2.ui.popupmessage.PopupClickChatItem
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.solnoria.chatv2.utils.ChatUtils
import com.solnoria.chatv2.utils.buildToMultipleItem
import com.solnoria.chatv2.views.InterceptTouchConstraintLayout
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class GroupChatActivity : BaseActivityViewModel<BaseChatViewModel>(),
    PopupChatItemListener, InterceptTouchConstraintLayout.Callback, SolnoriaKeyboardListener,
    ChatMessageAdapter.ChatMessageListener {
    private var threadId: String = ""
    internal lateinit var messageAdapter: ChatMessageAdapter
    private var messageSending: MutableList<ChatMessage>? = null
    private var countDownHighLightMessage: CountDownTimer? = null

    internal fun highlightMessage(uid: String) {
        val indexMessage = messageAdapter.data.indexOfFirst { it.chatMessage?.id == uid }

        if (indexMessage > -1) {
            // Only one message stays highlighted: the previous one is cleared with the same
            // payload type before the new id is stored.
            if (messageAdapter.idMessageHighLight != null) resetMessage(messageAdapter.idMessageHighLight!!)
            messageAdapter.idMessageHighLight = uid
            messageAdapter.notifyItemChanged(indexMessage, PayloadHighlightMessage(uid))
            countDownResetMessage()
        }
    }

    private fun resetMessage(uid: String) {
        val indexMessage = messageAdapter.data.indexOfFirst { it.chatMessage?.id == uid }

        if (indexMessage > -1) {
            messageAdapter.idMessageHighLight = null
            messageAdapter.notifyItemChanged(indexMessage, PayloadHighlightMessage(uid))
        }
    }

    // Clears the highlighted message three seconds after it was highlighted
    private fun countDownResetMessage() {
        if (countDownHighLightMessage == null) {
            // The timer is created once and reused, so every highlight starts the same
            // three-second timer again.
            countDownHighLightMessage = object : CountDownTimer(3000, 3000) {
                override fun onFinish() {
                    // This clears whatever message is highlighted when the timer ends, which may
                    // be a newer one than the message that started it.
                    if (messageAdapter.idMessageHighLight != null) resetMessage(messageAdapter.idMessageHighLight!!)
                }

                override fun onTick(millisUntilFinished: Long) {

                }
            }
        }
        countDownHighLightMessage?.start()
    }

    private fun sendMessage(chatMessage: ChatMessage) {
        // SENDING is set before the local save because getMessageSending reloads exactly the
        // SENDING rows for resending.
        chatMessage.statusMessage = StatusMessageType.SENDING.value
        saveTempNewMessageToLocal(chatMessage)
        // Index 0 is the newest position, matching the order of messageSending.
        messageAdapter.addData(0, chatMessage.buildToMultipleItem(getSenderId()))

        // The adapter item is built before this change, so the list keeps showing the original
        // type while the request carries PRODUCT.
        if (chatMessage.typeData == ChatType.MULTIPLE_PRODUCT.value) {
            chatMessage.typeData = ChatType.PRODUCT.value
        }

        // When offline, the message remains only in the local table and in messageSending, to be
        // sent again by resendMessageToServer.
        if (BaseApplication.isConnectInternet()) {
            viewModel.sendMessage(
                threadId.value(),
                chatMessage,
                0L,
                role = ChatRole.GROUP.value,
                sendNotify = true
            )
        }
        forceToNewMessage()
    }

    private fun saveNewMessageToLocal(vararg chatMessage: ChatMessage) {
        viewModel.compositeDisposable.add(
            Flowable.fromCallable {
                chatMessage.forEach {
                    // List fields are turned into JSON before the rows are written;
                    // getMessageSending reverses this after reading.
                    it.convertListObjectToJson()
                }
                SolnoriaDatabase.getInstance(this).chatDao().saveMessage(chatMessage.asList())
            }
                .subscribeOn(Schedulers.io())
                .subscribe {}
        )
    }

    private fun saveTempNewMessageToLocal(chatMessage: ChatMessage) {
        // Pending messages use their uid as id, so lookups by id, such as highlightMessage, find
        // them before any other id exists.
        chatMessage.id = chatMessage.uid.value()
        chatMessage.threadId = threadId

        when (chatMessage.typeData) {
            // The local file path is copied into the url field because resendMessageToServer
            // uploads from urlImage and urlVideo.
            ChatType.IMAGE.value, ChatType.MULTI_IMAGE.value -> {
                chatMessage.listImage?.forEach {
                    it.urlImage = it.uriImage?.path
                }
            }

            ChatType.VIDEO.value -> {
                chatMessage.listVideo?.forEach {
                    it.urlVideo = it.uriVideo?.path
                }
            }
        }

        saveNewMessageToLocal(chatMessage)

        (messageSending ?: mutableListOf<ChatMessage>().apply {
            messageSending = this
        }).add(0, chatMessage)
    }

    private fun deleteMessageSendingByUid(chatMessage: ChatMessage) {
        Flowable.fromCallable {
            // An empty threadId skips the deletion, and no row is touched.
            if (threadId.isNotNullAndEmpty()) {
                SolnoriaDatabase.getInstance(this).chatDao()
                    .deleteMessageSendingByUid(threadId, chatMessage.uid.value())
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
            }
    }

    private fun deleteMessageSending() {
        Flowable.fromCallable {
            if (threadId.isNotNullAndEmpty()) {
                SolnoriaDatabase.getInstance(this).chatDao()
                    .deleteMessageSending(threadId)
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The in-memory list is cleared only after the database delete has finished.
                messageSending?.clear()
            }
    }

    private fun getMessageSending() {
        Flowable.fromCallable {
            if (threadId.isNotNullAndEmpty()) {
                // This is assigned on the io thread and read afterwards on the main thread in
                // subscribe.
                messageSending = SolnoriaDatabase.getInstance(this).chatDao()
                    .getMessageWithType(threadId, StatusMessageType.SENDING.value).toMutableList().apply {
                        forEach {
                            it.convertJsonToListObject()
                        }
                    }
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (messageSending.isNotNullAndEmpty()) {
                    resendMessageToServer()
                }
            }
    }

    // Media messages are uploaded again; all other pending messages are sent together
    private fun resendMessageToServer() {
        if (messageSending.isNotNullAndEmpty()) {
            // Images upload one request per picture with its index, while video and file upload
            // only the first item with index 0.
            messageSending!!.forEach { chatMessage ->
                when (chatMessage.typeData) {
                    ChatType.VIDEO.value -> {
                        viewModel.uploadVideo(
                            chatMessage.listVideo?.firstOrNull()?.urlVideo.value(),
                            chatMessage.uid.value(),
                            0
                        )
                    }

                    ChatType.IMAGE.value, ChatType.MULTI_IMAGE.value -> {
                        chatMessage.listImage?.forEachIndexed { index, chatImage ->
                            viewModel.uploadImage(
                                chatImage.urlImage.value(),
                                chatMessage.uid.value(),
                                index
                            )
                        }
                    }

                    ChatType.FILE.value ->{
                        chatMessage.listFile?.firstOrNull()?.let { chatFile ->
                            viewModel.uploadFile(File(chatFile.urlFile.value()), chatFile.mime.value(), chatMessage.uid.value(), 0)
                        }
                    }
                }
            }
            // Media types are left out here because they were re-uploaded above; RECORD is not
            // excluded, so it goes in this batch.
            sendMultiMessage(
                messageSending!!.filter {
                    (it.typeData != ChatType.VIDEO.value) && (it.typeData != ChatType.IMAGE.value) && (it.typeData != ChatType.MULTI_IMAGE.value) && ((it.typeData != ChatType.FILE.value))
                }
            )
        }
    }

    private fun sendMultiMessage(listMessage: List<ChatMessage>) {
        // A null single message plus listMessage sends the whole batch in one call.
        viewModel.sendMessage(
            threadId,
            null,
            0L,
            role = ChatRole.GROUP.value,
            sendNotify = true,
            listMessage = listMessage
        )
    }

    private inline fun <reified T> sendMediaMessage(
        uuid: String,
        listMediaUrl: List<T>
    ) {
        val chatMessage = ChatMessage().apply {
            ownerID = getSenderId()
            this.uid = uuid

            // The first matching branch wins, so a T that is a supertype of several media classes
            // takes the image branch. An unmatched T leaves typeData unset.
            when {
                T::class.java.isAssignableFrom(ChatImage::class.java) -> {
                    typeData = ChatType.IMAGE.value
                    listImage = listMediaUrl as List<ChatImage>
                }

                T::class.java.isAssignableFrom(ChatVideo::class.java) -> {
                    typeData = ChatType.VIDEO.value
                    listVideo = listMediaUrl as List<ChatVideo>
                }

                T::class.java.isAssignableFrom(ChatFile::class.java) -> {
                    typeData = ChatType.FILE.value
                    listFile = listMediaUrl as List<ChatFile>
                }

                T::class.java.isAssignableFrom(ChatAudio::class.java) -> {
                    typeData = ChatType.RECORD.value
                    // Only the first element of the list is sent as the recording.
                    recording = listMediaUrl.firstOrNull() as ChatAudio
                }
            }
        }

        viewModel.sendMessage(
            threadId.value(),
            chatMessage,
            0L,
            role = ChatRole.GROUP.value,
            sendNotify = true
        )

    }

    override fun reply(popup: PopupClickChatItem, position: Int, message: ChatMessage, indexMediaQuote: Int) {
        val keyboard = findViewById<ChatKeyboardView>(R.id.keyboard)
        keyboard.replyMessage(message, indexMediaQuote)
        popup.dismissTooltip()
    }

    override fun copy(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        ChatUtils.copyMessageToClipboard(message)
        popup.dismissTooltip()
    }
}
