package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.chatv2.ChatFile
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.base.UploadProgress
import solnoria.com.core_app.data.model.chatv2.type.ChatRole
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.utils.searchAllIndex
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import com.solnoria.chatv2.ui.keyboard.listener.SolnoriaKeyboardListener
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.solnoria.chatv2.utils.ChatImageUtils
import com.solnoria.chatv2.utils.RealPathUtil
import com.solnoria.chatv2.views.InterceptTouchConstraintLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupChatActivity : BaseActivityViewModel<BaseChatViewModel>(), PopupChatItemListener,
    InterceptTouchConstraintLayout.Callback,
    SolnoriaKeyboardListener, ChatMessageAdapter.ChatMessageListener {

    lateinit var messageAdapter: ChatMessageAdapter

    private var threadId = ""

    /**
     * Keyed by message uid; collects each finished image of a multi-image message until the whole
     * message can be sent in one go.
     */
    private var hashMapUpload = hashMapOf<String, MutableList<ChatImage>>()

    // Upload status: 1 = uploading, 2 = done, 3 = failed
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadImage(uploadProgress: UploadProgress<ChatImage>) {
        // Events without a result are dropped here, before any lookup, whatever their status.
        if (uploadProgress.result == null) return
        getViewModel()
            .searchAllIndex(
                messageAdapter.data,
                { it.chatMessage?.uid == uploadProgress.uid }
            )
            .subscribe(
                {
                    // Captured before the status branch. A size of 1 marks a single-image message,
                    // which is sent as soon as its one upload finishes.
                    val listUpdate = messageAdapter.data[it].chatMessage?.listImage
                    when (uploadProgress.status) {
                        1 -> messageAdapter.data[it].chatMessage?.listImage?.get(uploadProgress.indexMedia)
                            ?.apply {
                                this.progress = uploadProgress.progress
                            }
                        2 -> {
                            messageAdapter.data[it].chatMessage?.listImage?.get(uploadProgress.indexMedia)
                                ?.apply {
                                    this.progress = null
                                    this.uploadDone = true
                                    // Stores the image's position so finished results can later be
                                    // put back in message order.
                                    this.indexImage = uploadProgress.indexMedia
                                }
                        }
                        3 -> {
                            toast(uploadProgress.error.toString())
                            // One failed image removes the whole message row, not just that image.
                            messageAdapter.removeAt(it)
                            return@subscribe
                        }
                        else -> return@subscribe
                    }
                    // The adapter is refreshed after the model is changed, and before any send.
                    messageAdapter.updateProgressUpload(
                        it,
                        uploadProgress.indexMedia,
                        uploadProgress.status.value(),
                        uploadProgress.progress
                    )
                    if (uploadProgress.result == null) return@subscribe
                    when {
                        (uploadProgress.status == 2) -> {
                            if (listUpdate != null && listUpdate.size == 1) {
                                getViewModel()
                                    .sendMessage(
                                        receiverId = threadId.value(),
                                        chatMessage = ChatMessage().apply {
                                            ownerID = this@GroupChatActivity.getSenderId()
                                            uid = uploadProgress.uid
                                            typeData = ChatType.IMAGE.value
                                            listImage = listOf(uploadProgress.result!!)
                                        },
                                        0L,
                                        conversationType = ChatRole.GROUP.value,
                                        init = true
                                    )
                            } else {
                                // Results may arrive in any order. If images 0, 1, 2 finish as 2,
                                // 0, 1, the map holds [2, 0, 1] until the sort below restores [0,
                                // 1, 2].
                                uploadProgress.result?.indexImage = uploadProgress.indexMedia
                                if (hashMapUpload[uploadProgress.uid].isNullOrEmpty()) {
                                    hashMapUpload[uploadProgress.uid.value()] =
                                        mutableListOf(uploadProgress.result!!)
                                } else {
                                    hashMapUpload[uploadProgress.uid.value()]?.add(uploadProgress.result!!)
                                }
                                // Status 2 has already set uploadDone on this image, so the last
                                // image to finish is counted when the list is checked.
                                if (ChatImageUtils.checkUploadImageDone(messageAdapter.data[it].chatMessage?.listImage!!)) {
                                    getViewModel()
                                        .sendMessage(
                                            receiverId = threadId.value(),
                                            chatMessage = ChatMessage().apply {
                                                ownerID = this@GroupChatActivity.getSenderId()
                                                uid = uploadProgress.uid
                                                typeData = ChatType.IMAGE.value
                                                // Sorting by indexImage sends images in their
                                                // original order, whatever order their uploads
                                                // finished in.
                                                listImage = hashMapUpload[uploadProgress.uid.value()].value()
                                                    .sortedBy { it.indexImage }
                                            },
                                            0L,
                                            conversationType = ChatRole.GROUP.value,
                                            init = true
                                        )
                                }
                            }
                        }
                        else -> return@subscribe
                    }
                },
                { it.printStackTrace() }
            )
    }

    /**
     * Mirrors onUploadImage for files, with no collecting step for messages with several files.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadFile(uploadProgress: UploadProgress<ChatFile>) {
        if (uploadProgress.result == null) return
        getViewModel()
            .searchAllIndex(
                messageAdapter.data,
                { it.chatMessage?.uid == uploadProgress.uid }
            )
            .subscribe(
                {
                    val listUpdate = messageAdapter.data[it].chatMessage?.listFile
                    when (uploadProgress.status) {
                        1 -> messageAdapter.data[it].chatMessage?.listFile?.get(uploadProgress.indexMedia)
                            ?.apply {
                                this.progress = uploadProgress.progress
                            }
                        2 -> messageAdapter.data[it].chatMessage?.listFile?.get(uploadProgress.indexMedia)
                            ?.apply {
                                this.progress = null
                                this.loadingDone = true
                            }
                        3 -> {
                            // Unlike the image path, a failure shows no toast and also clears the
                            // pending outgoing message.
                            messageAdapter.removeAt(it)
                            deleteMessageSending()
                            return@subscribe
                        }
                        else -> return@subscribe
                    }
                    messageAdapter.updateProgressUpload(
                        it,
                        uploadProgress.indexMedia,
                        uploadProgress.status.value(),
                        uploadProgress.progress
                    )
                    // Only single-file messages are sent here. A finished file in a larger message
                    // updates its row but triggers no send.
                    when {
                        (uploadProgress.status == 2 && uploadProgress.result != null && listUpdate != null && listUpdate.size == 1) -> {
                            getViewModel()
                                .sendMessage(
                                    receiverId = threadId.value(),
                                    chatMessage = ChatMessage().apply {
                                        ownerID = this@GroupChatActivity.getSenderId()
                                        uid = uploadProgress.uid
                                        typeData = ChatType.FILE.value
                                        listFile = listOf(uploadProgress.result!!)
                                    },
                                    0L,
                                    conversationType = ChatRole.GROUP.value,
                                    init = true
                                )
                        }
                        (uploadProgress.status != 2) -> return@subscribe
                    }
                    // Reached only for status 2, whether or not a message was sent. Statuses 1 and
                    // 3 return before this line.
                    RealPathUtil.deleteTempFile(applicationContext)
                },
                { it.printStackTrace() }
            )
    }
}
