package com.solnoria.chatv2.ui.historychat.base

import android.widget.TextView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.chatv2.ChatAudio
import solnoria.com.core_app.data.model.chatv2.ChatFile
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.ChatVideo
import solnoria.com.core_app.data.model.chatv2.base.UploadProgress
import solnoria.com.core_app.data.model.chatv2.socket.response.EventServerBlockUser
import solnoria.com.core_app.data.model.chatv2.socket.response.EventServerNotifyUser
import solnoria.com.core_app.data.model.chatv2.socket.response.EventSetNameUserP2P
import solnoria.com.core_app.data.model.chatv2.type.ChatRole
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.data.model.chatv2.upload.UploadVideo
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.searchAllIndex
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import com.solnoria.chatv2.ui.historychat.entity.MultipleItem
import com.solnoria.chatv2.ui.historychat.sticky.StickyMessageDialog
import com.solnoria.chatv2.ui.keyboard.listener.SolnoriaKeyboardListener
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.solnoria.chatv2.utils.RealPathUtil
import com.solnoria.chatv2.views.InterceptTouchConstraintLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Date

/**
 * This is the shared chat screen. It tracks the open thread's settings and turns upload and socket
 * events arriving on the main thread into list updates and outgoing messages.
 */
open class BaseChatActivity : BaseActivityViewModel<BaseChatViewModel>(),
    InterceptTouchConstraintLayout.Callback,
    SolnoriaKeyboardListener, PopupChatItemListener, ChatMessageAdapter.ChatMessageListener,
    StickyMessageDialog.Listener{

    /**
     * This must be set before any upload event arrives, or reading it throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var adapter: ChatMessageAdapter

    private var threadId: String = ""
    private var threadRole: Int = ChatRole.USER_TO_USER.value
    /**
     * This is a duration in milliseconds. At 0, secret messages get no expiry time.
     */
    private var timeSecret: Long = 0L
    private var isSecret: Boolean = false
    private var isGroup: Boolean = false
    private var isStranger: Boolean = false
    private var recipientName: String = ""
    private var recipientId: Long = 0L
    private var blockStatus: Int = 0
    private var notifyStatus: Int = 0
    /**
     * When this is non-null, it is sent ahead of each uploaded media message.
     */
    private var attachProduct: ChatMessage? = null

    /**
     * Event callback with the upload progress of a video
     *
     * @param uploadProgress: current progress
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadVideo(uploadProgress: UploadProgress<UploadVideo>) {
        // Only events that carry a result get past this point, so progress (1) and failure (3)
        // events without a result are dropped, and the result check further down always holds.
        if (uploadProgress.result == null) return
        val activity = this
        // The match is on the message uid. Each emitted index is handled in turn, and an error in
        // the search is only logged.
        searchAllIndex(getViewModel(), adapter.data) { item: MultipleItem ->
            item.chatMessage?.uid == uploadProgress.uid
        }
            .subscribe({ index: Int -> onUploadVideoIndex(activity, uploadProgress, index) },
                { error: Throwable -> onUploadVideoError(error) }
            )
    }

    private fun onUploadVideoIndex(
        activity: BaseChatActivity,
        uploadProgress: UploadProgress<UploadVideo>,
        index: Int
    ) {
        val listVideo: List<ChatVideo>? = activity.adapter.data[index].chatMessage?.listVideo

        // status: 1 = uploading, 2 = done, 3 = failed
        when (uploadProgress.status) {
            2 -> {
                val chatMessage = (activity.adapter.data[index] as MultipleItem).chatMessage
                if (chatMessage != null) {
                    // Clearing progress and setting the done flag on the model lets a rebound row
                    // show the finished state instead of a progress bar.
                    chatMessage.listVideo?.get(uploadProgress.indexMedia)?.progress = null
                    chatMessage.listVideo?.get(uploadProgress.indexMedia)?.isUploadDone = true
                }

                activity.adapter.updateProgressUpload(
                    index,
                    uploadProgress.indexMedia,
                    uploadProgress.status.value(),
                    uploadProgress.progress
                )
                if (uploadProgress.result != null) {
                    // send the uploaded media as a message
                    listVideo?.also { listM ->
                        if (listM.size != 1) return@also
                        val image =
                            (uploadProgress.result as? UploadVideo)?.video?.attachThumbnail((uploadProgress.result as? UploadVideo)?.thumbnail?.urlImage)!!
                        val uid = uploadProgress.uid
                        val listMediaSend = listOf(image)
                        val message = ChatMessage().apply {
                            ownerID = activity.getSenderId()
                            this.uid = uid
                            if (activity.isSecret) {
                                if (activity.timeSecret > 0L) {
                                    // Expiry is an absolute time in milliseconds: now plus the
                                    // thread's secret duration plus 200 ms. For example, with now
                                    // at 1,000,000 and timeSecret 30,000 it is 1,030,200. No
                                    // expiry is set when the duration is 0 or less.
                                    this.timeSecret = Date().time + activity.timeSecret + 200
                                }
                            }
                            when {
                                // The first check that holds wins, and a class is always
                                // assignable from itself, so unless ChatImage extends ChatVideo
                                // this message is tagged VIDEO with the uploaded list as its
                                // videos.
                                ChatVideo::class.java.isAssignableFrom(ChatImage::class.java) -> {
                                    typeData = ChatType.IMAGE.value
                                    listImage = listMediaSend as List<ChatImage>
                                }
                                ChatVideo::class.java.isAssignableFrom(ChatVideo::class.java) -> {
                                    typeData = ChatType.VIDEO.value
                                    this.listVideo = listMediaSend
                                }
                                ChatVideo::class.java.isAssignableFrom(ChatFile::class.java) -> {
                                    typeData = ChatType.FILE.value
                                    listFile = listMediaSend as List<ChatFile>
                                }
                                ChatVideo::class.java.isAssignableFrom(ChatAudio::class.java) -> {
                                    typeData = ChatType.RECORD.value
                                    recording = listMediaSend.firstOrNull() as ChatAudio
                                }
                            }
                        }
                        // With a product attached, the product and the media go out together as
                        // one multi-message, product first.
                        if (activity.attachProduct != null) {
                            val multi = listOf(activity.attachProduct!!, message)
                            activity.sendMultiMessage(multi)
                        } else {
                            activity.getViewModel().sendMessage(
                                threadId = activity.threadId,
                                content = message,
                                recipientId = activity.recipientId,
                                threadRole = activity.threadRole,
                                isGroup = activity.isGroup,
                                isSecret = activity.isSecret,
                                isStranger = activity.isStranger,
                                timeDestroy = activity.timeSecret
                            )
                        }
                    }
                }
            }
            1 -> {
                val chatMessage = (activity.adapter.data[index] as MultipleItem).chatMessage
                // The progress is written into the model as well as the view, so a recycled row
                // still shows the current value when it is rebound.
                chatMessage?.listVideo?.get(uploadProgress.indexMedia)?.progress =
                    uploadProgress.progress
                activity.adapter.updateProgressUpload(
                    index,
                    uploadProgress.indexMedia,
                    uploadProgress.status.value(),
                    uploadProgress.progress
                )
            }
            // On failure the placeholder row is removed and the pending outgoing message is
            // discarded.
            3 -> {
                toast(uploadProgress.error.toString())
                activity.adapter.removeAt(index)
                activity.deleteMessageSending()
            }
        }
    }

    /**
     * Upload search errors are only logged, and the list is left unchanged.
     */
    private fun onUploadVideoError(error: Throwable) {
        error.printStackTrace()
    }

    /**
     * Event callback with the upload progress of a file
     *
     * @param uploadProgress: current progress
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadFile(uploadProgress: UploadProgress<ChatFile>) {
        if (uploadProgress.result == null) return
        val activity = this
        searchAllIndex(getViewModel(), adapter.data) { item: MultipleItem ->
            item.chatMessage?.uid == uploadProgress.uid
        }
            .subscribe({ index: Int ->
                val listFile: List<ChatFile>? = activity.adapter.data[index].chatMessage?.listFile
                // status: 1 = uploading, 2 = done, 3 = failed
                when (uploadProgress.status) {
                    2 -> {
                        val chatMessage =
                            (activity.adapter.data[index] as MultipleItem).chatMessage
                        chatMessage?.listFile?.get(uploadProgress.indexMedia)?.progress = null
                        // File items use isLoadingDone rather than isUploadDone as their done
                        // flag.
                        chatMessage?.listFile?.get(uploadProgress.indexMedia)?.isLoadingDone = true

                        activity.adapter.updateProgressUpload(
                            index,
                            uploadProgress.indexMedia,
                            uploadProgress.status.value(),
                            uploadProgress.progress
                        )
                        if (uploadProgress.result != null) {
                            // send the uploaded media as a message
                            listFile?.also { listM ->
                                if (listM.size != 1) return@also
                                // The result is known to be non-null from the check at the top of
                                // the handler.
                                val image = uploadProgress.result!!
                                val uid = uploadProgress.uid.value()
                                val listMediaSend = listOf(image)

                                val message = ChatMessage().apply {
                                    ownerID = activity.getSenderId()
                                    this.uid = uid
                                    if (activity.isSecret) {
                                        if (activity.timeSecret > 0L) {
                                            this.timeSecret =
                                                Date().time + activity.timeSecret + 200
                                        }
                                    }
                                    when {
                                        // The first check that holds wins; since ChatFile is
                                        // assignable from itself, the message is tagged FILE
                                        // unless ChatImage or ChatVideo extends ChatFile.
                                        ChatFile::class.java.isAssignableFrom(ChatImage::class.java) -> {
                                            typeData = ChatType.IMAGE.value
                                            listImage = listMediaSend as List<ChatImage>
                                        }
                                        ChatFile::class.java.isAssignableFrom(ChatVideo::class.java) -> {
                                            typeData = ChatType.VIDEO.value
                                            listVideo = listMediaSend as List<ChatVideo>
                                        }
                                        ChatFile::class.java.isAssignableFrom(ChatFile::class.java) -> {
                                            typeData = ChatType.FILE.value
                                            this.listFile = listMediaSend
                                        }
                                        ChatFile::class.java.isAssignableFrom(ChatAudio::class.java) -> {
                                            typeData = ChatType.RECORD.value
                                            recording = listMediaSend.firstOrNull() as ChatAudio
                                        }
                                    }
                                }
                                if (activity.attachProduct != null) {
                                    val multi = listOf(activity.attachProduct!!, message)
                                    activity.sendMultiMessage(multi)
                                } else {
                                    activity.getViewModel().sendMessage(
                                        threadId = activity.threadId,
                                        content = message,
                                        recipientId = activity.recipientId,
                                        threadRole = activity.threadRole,
                                        isGroup = activity.isGroup,
                                        isSecret = activity.isSecret,
                                        isStranger = activity.isStranger,
                                        timeDestroy = activity.timeSecret
                                    )
                                }
                            }
                        }
                        // The temp file is deleted on every done event, whether or not a message
                        // was sent.
                        RealPathUtil.deleteTempFile(activity.applicationContext)
                    }
                    1 -> {
                        val chatMessage =
                            (activity.adapter.data[index] as MultipleItem).chatMessage
                        chatMessage?.listFile?.get(uploadProgress.indexMedia)?.progress =
                            uploadProgress.progress
                        activity.adapter.updateProgressUpload(
                            index,
                            uploadProgress.indexMedia,
                            uploadProgress.status.value(),
                            uploadProgress.progress
                        )
                    }
                    // Unlike video, a failed file upload shows no toast before its row is removed.
                    3 -> {
                        activity.adapter.removeAt(index)
                        activity.deleteMessageSending()
                    }
                }
            }, { error: Throwable -> error.printStackTrace() })
    }

    /**
     * Event callback with the upload progress of an audio recording
     *
     * @param uploadProgress: current progress
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadAudio(uploadProgress: UploadProgress<ChatAudio>) {
        if (uploadProgress.result == null) return
        val activity = this
        searchAllIndex(getViewModel(), adapter.data) { item: MultipleItem ->
            item.chatMessage?.uid == uploadProgress.uid
        }
            .subscribe({ index: Int ->
                // status: 1 = uploading, 2 = done, 3 = failed
                when (uploadProgress.status) {
                    2 -> {
                        // The server's audioPath is copied onto the local recording before
                        // sending, so the outgoing message points at the uploaded file.
                        activity.adapter.data[index].chatMessage?.let {
                            it.recording?.progress = null
                            it.recording?.isUploadDone = true
                            it.recording?.audioPath =
                                (uploadProgress.result as? ChatAudio)?.audioPath
                        }

                        activity.adapter.updateProgressUpload(
                            index,
                            uploadProgress.indexMedia,
                            uploadProgress.status.value(),
                            uploadProgress.progress
                        )
                        if (uploadProgress.result != null) {
                            // send the uploaded media as a message
                            val uid = uploadProgress.uid.value()
                            // The sent recording is the row's own recording, which now carries the
                            // uploaded audioPath, not the upload result. It throws if the row's
                            // message has no recording.
                            val listMediaSend =
                                listOf((activity.adapter.data[index] as MultipleItem).chatMessage?.recording!!)
                            val message = ChatMessage().apply {
                                ownerID = activity.getSenderId()
                                this.uid = uid
                                if (activity.isSecret) {
                                    if (activity.timeSecret > 0L) {
                                        this.timeSecret = Date().time + activity.timeSecret + 200
                                    }
                                }
                                when {
                                    // The first check that holds wins; since ChatAudio is
                                    // assignable from itself, the message is tagged RECORD unless
                                    // an earlier media class extends ChatAudio.
                                    ChatAudio::class.java.isAssignableFrom(ChatImage::class.java) -> {
                                        typeData = ChatType.IMAGE.value
                                        listImage = listMediaSend as List<ChatImage>
                                    }
                                    ChatAudio::class.java.isAssignableFrom(ChatVideo::class.java) -> {
                                        typeData = ChatType.VIDEO.value
                                        listVideo = listMediaSend as List<ChatVideo>
                                    }
                                    ChatAudio::class.java.isAssignableFrom(ChatFile::class.java) -> {
                                        typeData = ChatType.FILE.value
                                        listFile = listMediaSend as List<ChatFile>
                                    }
                                    ChatAudio::class.java.isAssignableFrom(ChatAudio::class.java) -> {
                                        typeData = ChatType.RECORD.value
                                        recording = listMediaSend.firstOrNull() as ChatAudio
                                    }
                                }
                            }
                            if (activity.attachProduct != null) {
                                val multi = listOf(activity.attachProduct!!, message)
                                activity.sendMultiMessage(multi)
                            } else {
                                activity.getViewModel().sendMessage(
                                    threadId = activity.threadId,
                                    content = message,
                                    recipientId = activity.recipientId,
                                    threadRole = activity.threadRole,
                                    isGroup = activity.isGroup,
                                    isSecret = activity.isSecret,
                                    isStranger = activity.isStranger,
                                    timeDestroy = activity.timeSecret
                                )
                            }
                        }
                    }
                    1 -> {
                        activity.adapter.data[index].chatMessage?.recording?.progress =
                            uploadProgress.progress
                        activity.adapter.updateProgressUpload(
                            index,
                            uploadProgress.indexMedia,
                            uploadProgress.status.value(),
                            uploadProgress.progress
                        )
                    }
                    3 -> {
                        activity.adapter.removeAt(index)
                        activity.deleteMessageSending()
                    }
                }
            }, { error: Throwable -> error.printStackTrace() })
    }

    /**
     * Event callback when socket response update name group
     * @param response: [ChatEvents.ServerUpdateNameUser]
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerUpdateNameUser(response: ChatEvents.ServerUpdateNameUser) {
        // This throws ClassCastException if the payload is not an EventSetNameUserP2P.
        val data = response.serverUpdateNameUser.data as EventSetNameUserP2P
        // The alias applies only to the non-group thread that is currently open.
        if (data.isNotGroup && threadId == data.threadId) {
            // The header is renamed only when the alias was set by this user.
            if (getSenderId() == data.userIdSend) {
                recipientName = data.nameAlias.value()
                findViewById<TextView>(R.id.tvGroupName).asyncText(recipientName)
            }
        }
    }

    /**
     * Event callback when socket response set block thread
     * @param response: [ChatEvents.ServerBlockUser]
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerBlockUser(response: ChatEvents.ServerBlockUser) {
        // This throws ClassCastException if the payload is not an EventServerBlockUser.
        val data = response.serverBlockUser.data as EventServerBlockUser
        blockStatus = data.typeBlock
        // The stored block type must be updated before handleUIBlock reads it.
        handleUIBlock()
    }

    /**
     * Event callback when socket response set type notify (turn on / turn off)
     * @param response: [ChatEvents.ServerEnableNotify]
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerNotifyUser(response: ChatEvents.ServerEnableNotify) {
        // Only the stored value changes here; nothing in the UI is redrawn.
        notifyStatus =
            (response.serverNotifyUser.data as EventServerNotifyUser).typeNotify
    }

    /**
     * Event callback when socket response delete thread
     * @param thread: [ChatEvents.ServerDeleteThread]
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerDeleteThread(thread: ChatEvents.ServerDeleteThread) {
        // The screen closes on any delete-thread event, without comparing thread ids.
        finish()
    }

    /**
     * Event callback when the p2p chat is closed
     * @param p: [ChatEvents.CloseChatP2P]
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openChatSecret(p: ChatEvents.CloseChatP2P) {
        // The screen closes on any CloseChatP2P event, without comparing thread ids.
        finish()
    }
}
