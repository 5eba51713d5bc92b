package com.solnoria.chatv2.ui.historychat.base

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.chatv2.ChatAudio
import solnoria.com.core_app.data.model.chatv2.ChatFile
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.ChatVideo
import solnoria.com.core_app.data.model.chatv2.base.UploadProgress
import solnoria.com.core_app.data.model.chatv2.type.ChatRole
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.data.model.chatv2.type.OnlineStatus
import solnoria.com.core_app.data.model.chatv2.upload.UploadVideo
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.searchAllIndex
import solnoria.com.core_app.utils.toInt
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.toast
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import com.solnoria.chatv2.ui.historychat.entity.MultipleItem
import com.solnoria.chatv2.ui.historychat.sticky.StickyMessageDialog
import com.solnoria.chatv2.ui.keyboard.listener.SolnoriaKeyboardListener
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.solnoria.chatv2.utils.ChatImageUtils
import com.solnoria.chatv2.views.InterceptTouchConstraintLayout
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Date
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Base chat screen that listens on EventBus for thread-check and media-upload events, all
 * delivered on the main thread. It keeps the thread and recipient state those events fill in.
 */
open class BaseChatActivity
    : BaseActivityViewModel<BaseChatViewModel>(),
      InterceptTouchConstraintLayout.Callback,
      SolnoriaKeyboardListener,
      PopupChatItemListener,
      ChatMessageAdapter.ChatMessageListener,
      StickyMessageDialog.Listener {
    /**
     * threadId room chat
     */
    private var threadId = ""

    /**
     * Thread role
     */
    private var threadRole = ChatRole.USER_TO_USER.value

    /**
     * Secret thread id
     */
    private var threadIdSecret: String? = null

    /**
     * Time secret
     */
    private var timeSecret: Long = 0

    /**
     * is secret friend
     */
    private var isSecret = false

    /**
     * Avatar user secret
     */
    private var secretAvatar: String? = null

    /**
     * Name user secret
     */
    private var secretName: String? = null

    /**
     * Recipient userId
     */
    private var recipientId: Long = 0

    /**
     * Recipient name
     */
    private var recipientName = ""

    /**
     * Recipient avatar
     */
    private var recipientAvatar = ""

    /**
     * Recipient online status
     */
    private var recipientOnlineStatus = OnlineStatus.OFFLINE.value

    /**
     * Is mess from group
     */
    private var isGroup = false

    /**
     * Is is stranger
     */
    private var isStranger = false

    /**
     * Block status
     */
    private var blockStatus = 0

    /**
     * Block by
     */
    private var blockBy: Long? = null

    /**
     * Is shop block by
     */
    private var isShopBlockBy = 0

    /**
     * Notify status
     */
    private var notifyStatus = 0
    // When set, this message is sent together with uploaded media and goes ahead of it in the same
    // list.
    private var attachProduct: ChatMessage? = null

    /**
     * Room chat server check thread status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerCheckThread(response: ChatEvents.ServerCheckThread) {
        // Events that arrive while the screen is not resumed are dropped whole, so none of the
        // state below is updated from them.
        if (!isResumed()) return
        val data = response.serverCheckThread.data
        // True only when the server sends exactly 1; a null or any other value counts as not a
        // stranger.
        isStranger = data.isStranger?.equals(1) ?: false
        if (isSecret) {
            // Secret fields are read only for a secret thread. 10000 is the default given to value
            // for a missing timeDelete. timeSecret is later added to Date().time, so it is in
            // milliseconds.
            timeSecret = value(response.serverCheckThread.data.timeDelete, 10000)
            secretName = response.serverCheckThread.data.secretName
            secretAvatar = response.serverCheckThread.data.secretAvatar
        }
        // The avatar is replaced only by a non-empty server value, so a blank one keeps the
        // earlier avatar.
        if (response.serverCheckThread.data
                .avatar
                .isNotNullAndEmpty()
        ) {
            recipientAvatar = response.serverCheckThread
                .data
                .avatar!!
        }
        // Same rule as the avatar: a blank thread name keeps the earlier recipient name.
        if (response.serverCheckThread
                .data
                .threadName
                .isNotNullAndEmpty()
        ) {
            recipientName = response.serverCheckThread
                .data
                .threadName!!
        }
        if (threadId.isEmpty() && data.threadId.isNotNullAndEmpty()) { // No thread yet: take the server's thread id, then load sticky messages and chat log
            this.threadId = data.threadId.value()
            // Records the open room app-wide, and only when a new thread id is adopted.
            BaseApplication.getInstance().threadIdRoomChatOpening = threadId
            viewModel!!.getStickyMessage(threadId)
            viewModel!!.getListMessage(senderId, threadId, null, isGroup.toInt())
        }
        // Posted on every check, even when the thread id was already known.
        EventBus.getDefault()
            .post(ChatEvents.OpenChatLogSuccess())
        (findViewById<View>(R.id.tvGroupName) as TextView).asyncText(
            data.threadName
        )
        adapter!!.setNameUserChat(
            response.serverCheckThread.data.threadName.value()
        )
        // A recipient id that is already set is kept; requestID is used only while it is still
        // zero.
        if (!recipientId.isNotNullAndZero()) {
            recipientId = data.requestID.value()
        }
        // The secret thread id is taken once and not overwritten by later checks.
        if (threadIdSecret.isNullOrEmpty()) {
            threadIdSecret = data.threadIdSecret
        }
        // Load image
        ImageUtils.loadImage(
            this,
            recipientAvatar,
            findViewById<CircleImageView>(R.id.ivAvatar)
        )
        if (isGroup) {
            // The member count text changes only for a non-zero count, so zero leaves the previous
            // text.
            if (data.members.isNotNullAndZero()) {
                (findViewById<View>(R.id.tvActiveTime) as AppCompatTextView).text =
                    getStringFromAPI(R.string.chat_group_room_config_107).replaceKeyContent(
                            getString(R.string.solnoria_key_0) to data.members.toString()
                        )
            }
        } else {
            (findViewById<View>(R.id.tvActiveTime) as AppCompatTextView).asyncText(
                    response.serverCheckThread.data.textStatus
                )
        }
        // These block and notify fields must be assigned before handleUIBlock runs below.
        recipientOnlineStatus = response.serverCheckThread.data.status
        blockStatus = value(data.block)
        blockBy = data.blockBy
        isShopBlockBy = data.isShopBlockBy
        notifyStatus = value(data.notify)
        // The thread id is still empty here only when neither the screen nor the server had one.
        if (threadId.isEmpty()) showAttachProduct()
        handleUIBlock()
    }

    /**
     * Room chat server emit event upload image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadImage(uploadProgress: UploadProgress<ChatImage?>
    ) { // Check result
        // A null result drops the event for every status, including progress and error events.
        if (uploadProgress.result == null) return
        // The handler runs once for each index emitted for a row whose message uid matches the
        // upload uid.
        viewModel!!
            .searchAllIndex(
                adapter!!.getData(),
                { item: MultipleItem -> item.chatMessage?.uid == uploadProgress.uid }
            )
            .subscribe(
                { index: Int ->
                    val listImage =
                        adapter!!.getData()[index].chatMessage
                            ?.listImage
                    // The status codes are 1 for progress, 2 for done and 3 for error.
                    when (uploadProgress.status) {
                        2 -> { // Upload done
                            adapter!!.getData()[index].chatMessage
                                ?.let {
                                    it.listImage?.let { listImage ->
                                        listImage[uploadProgress.indexMedia]?.let {
                                            // The progress is cleared and the image marked done so
                                            // that checkUploadImageDone can count it. The media
                                            // index is kept for ordering.
                                            it.progress = null
                                            it.uploadDone = true
                                            it.indexImage = uploadProgress.indexMedia
                                        }
                                    }
                                }
                            adapter!!.updateProgressUpload(
                                index,
                                uploadProgress.indexMedia,
                                uploadProgress.status.value(),
                                uploadProgress.progress
                            )
                            if (uploadProgress.result != null) {
                                if (uploadProgress.result != null) {
                                    // A list of exactly one image is sent at once; anything else
                                    // waits for the rest of the batch.
                                    if (listImage != null && listImage.size == 1) { // Upload 1 image
                                        val listResult = listOf(uploadProgress.result!!)
                                        val chatMessage = ChatMessage()
                                        chatMessage.ownerID = senderId
                                        chatMessage.uid = uploadProgress.uid
                                        if (isSecret && timeSecret > 0L) {
                                            // Expiry in epoch milliseconds is now + timeSecret +
                                            // 200. For example, timeSecret 10000 at time T gives T
                                            // + 10200.
                                            chatMessage.timeSecret = Date().time + timeSecret + 200
                                        }
                                        // Message type follows the class of the uploaded items
                                        when {
                                            ChatImage::class.java.isAssignableFrom(ChatImage::class.java) -> {
                                                chatMessage.typeData = ChatType.IMAGE.value
                                                chatMessage.listImage = listResult
                                            }
                                            ChatImage::class.java.isAssignableFrom(ChatVideo::class.java) -> {
                                                chatMessage.typeData = ChatType.VIDEO.value
                                                chatMessage.listVideo = listResult as List<ChatVideo>
                                            }
                                            ChatImage::class.java.isAssignableFrom(ChatFile::class.java) -> {
                                                chatMessage.typeData = ChatType.FILE.value
                                                chatMessage.listFile = listResult as List<ChatFile>
                                            }
                                            ChatImage::class.java.isAssignableFrom(ChatAudio::class.java) -> {
                                                chatMessage.typeData = ChatType.RECORD.value
                                                chatMessage.recording = listResult.firstOrNull() as ChatAudio
                                            }
                                        }
                                        // The product message is placed first, so it is sent ahead
                                        // of the media message in one call.
                                        if (attachProduct != null) {
                                            val listMessage = ArrayList<ChatMessage>()
                                            listMessage.add(attachProduct!!)
                                            listMessage.add(chatMessage)
                                            sendMultiMessage(listMessage)
                                        } else {
                                            viewModel!!
                                                .sendMessage(
                                                    threadId, chatMessage, recipientId, threadRole, isGroup, isSecret, isStranger, timeSecret
                                                )
                                        }
                                    } else { // Upload multiple image
                                        // Uploads can finish out of order, so each result carries
                                        // its position in the selection for the sort below.
                                        uploadProgress.result?.indexImage = uploadProgress.indexMedia
                                        // Results are collected per message uid until the whole
                                        // batch is done.
                                        if (hashMapUpload[uploadProgress.uid].isNullOrEmpty()) {
                                            hashMapUpload[value(uploadProgress.uid)] = mutableListOf(uploadProgress.result!!)
                                        } else {
                                            hashMapUpload[uploadProgress.uid.value()]?.add(uploadProgress.result!!)
                                        }

                                        // The message is sent only once every image in the row's
                                        // message is marked done. Until then, results only
                                        // accumulate.
                                        ChatImageUtils.checkUploadImageDone(adapter!!.getData()[index].chatMessage?.listImage!!)
                                            .let {
                                                if (it) {
                                                    val uid = uploadProgress.uid.value()
                                                    // Sorting by indexImage restores the selection
                                                    // order. For example, results arriving as 2, 0, 1
                                                    // are sent as 0, 1, 2.
                                                    val listSorted =
                                                        hashMapUpload[uploadProgress.uid.value()].value().sortedBy { it.indexImage }
                                                    val chatMessage = ChatMessage()
                                                    chatMessage.ownerID = senderId
                                                    chatMessage.uid = uid
                                                    if (isSecret && timeSecret > 0L) {
                                                        chatMessage.timeSecret = Date().time + timeSecret + 200
                                                    }
                                                    // Message type follows the class of the uploaded items
                                                    when {
                                                        ChatImage::class.java.isAssignableFrom(ChatImage::class.java) -> {
                                                            chatMessage.typeData = ChatType.IMAGE.value
                                                            chatMessage.listImage = listSorted
                                                        }
                                                        ChatImage::class.java.isAssignableFrom(ChatVideo::class.java) -> {
                                                            chatMessage.typeData = ChatType.VIDEO.value
                                                            chatMessage.listVideo = listSorted as List<ChatVideo>
                                                        }
                                                        ChatImage::class.java.isAssignableFrom(ChatFile::class.java) -> {
                                                            chatMessage.typeData = ChatType.FILE.value
                                                            chatMessage.listFile = listSorted as List<ChatFile>
                                                        }
                                                        ChatImage::class.java.isAssignableFrom(ChatAudio::class.java) -> {
                                                            chatMessage.typeData = ChatType.RECORD.value
                                                            chatMessage.recording = listSorted.firstOrNull() as ChatAudio
                                                        }
                                                    }

                                                    if (attachProduct != null) {
                                                        val listMessage = ArrayList<ChatMessage>()
                                                        listMessage.add(attachProduct!!)
                                                        listMessage.add(chatMessage)
                                                        sendMultiMessage(listMessage)
                                                    } else {
                                                        viewModel!!.sendMessage(
                                                            threadId, chatMessage, recipientId, threadRole, isGroup, isSecret, isStranger, timeSecret
                                                        )
                                                    }
                                                }
                                            }
                                    }
                                }
                            }
                        }
                        // An upload error shows the error text and drops the pending row.
                        3 -> { // Upload error
                            toast(uploadProgress.error.toString())
                            adapter!!.removeAt(index) // Remove item upload error
                        }
                        1 -> // Upload progress
                        {
                            // The progress is stored on the model first, so a rebound row shows
                            // the same value the update below draws.
                            adapter!!.getData()[index].chatMessage
                                ?.let {
                                    it.listImage?.let { listImage ->
                                        listImage[uploadProgress.indexMedia]?.let {
                                            it.progress = uploadProgress.progress
                                        }
                                    }
                                }
                            adapter!!.updateProgressUpload(
                                index,
                                uploadProgress.indexMedia,
                                uploadProgress.status.value(),
                                uploadProgress.progress
                            )
                        }
                    }
                }
            ) { obj: Throwable -> obj.printStackTrace() }
    }

    /**
     * Room chat server emit event upload video
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadVideo(uploadProgress: UploadProgress<UploadVideo?>
    ) { // Check result
        // As with images, a null result drops progress and error events too.
        if (uploadProgress.result == null) return
        viewModel!!
            .searchAllIndex(
                adapter!!.getData(),
                { item: MultipleItem -> item.chatMessage?.uid == uploadProgress.uid }
            )
            .subscribe(
                { index: Int ->
                    when (uploadProgress.status) {
                        2 -> { // Upload done
                            // A non-null requestId is registered app-wide as START_CONVERT, so the
                            // video's conversion can be followed after upload. Without a
                            // requestId, only the row state changes.
                            uploadProgress.result?.requestId?.run {
                                BaseApplication.getInstance().pendingConvertVideoMap[this] =
                                    ChatMessage.ConvertVideoState.START_CONVERT.status
                            }
                            adapter!!.updateVideoUploadStateFromPosition(
                                index,
                                ChatMessage.UPLOAD_DONE
                            )
                        }
                        3 -> { // Upload error
                            adapter!!.removeAt(index) // Remove item upload error
                            toast(uploadProgress.error.toString())
                        }
                        1 -> adapter!!.updateVideoUploadStateFromPosition(
                            index,
                            ChatMessage.UPLOAD_PROGRESS,
                            uploadProgress.progress
                        )
                    }
                }
            ) { obj: Throwable -> obj.printStackTrace() }
    }

    // Finished image results, keyed by message uid, held until every image of that message has
    // uploaded.
    private var hashMapUpload = HashMap<String, MutableList<ChatImage>>()
}
