package com.solnoria.chatv2.ui.historychat.base

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.NotifyDialog
import solnoria.com.core_app.data.model.chatv2.ChatAudio
import solnoria.com.core_app.data.model.chatv2.ChatFile
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.ChatVideo
import solnoria.com.core_app.data.model.chatv2.type.ChatRole
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.data.model.chatv2.type.StatusMessageType
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.*
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import com.solnoria.chatv2.ui.historychat.sticky.StickyMessageDialog
import com.solnoria.chatv2.ui.keyboard.ChatKeyboardView
import com.solnoria.chatv2.ui.keyboard.listener.SolnoriaKeyboardListener
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.solnoria.chatv2.utils.*
import com.solnoria.chatv2.views.InterceptTouchConstraintLayout
import com.solnoria.chatv2.views.ViewStickyMessage
import im.ene.toro.widget.Container
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BaseChatActivity : BaseActivityViewModel<BaseChatViewModel>(),
    InterceptTouchConstraintLayout.Callback,
    SolnoriaKeyboardListener,
    PopupChatItemListener, ChatMessageAdapter.ChatMessageListener,
    StickyMessageDialog.Listener {

    protected lateinit var adapter: ChatMessageAdapter
    private var attachProduct: ChatMessage? = null
    internal var currentPositionSearchMessage = 0
    private var isGroup = false
    private var isSecret = false
    private var isStranger = false
    private var loadNext = false
    private var messageSending: MutableList<ChatMessage>? = null
    private var nextPage: String? = null
    private var prevPage: String? = null
    private var recipientId = 0L
    private var timeSecret = 0L
    protected var threadId = ""
    private var threadRole = ChatRole.USER_TO_USER.value
    protected val senderRole = BaseApplication.instance.roleChatFrom
    internal var resultSearchMessage: List<ChatMessage> = ArrayList()

    protected enum class AfterActionCallMessageApi {
        NONE,
        FROM_REPLY,
        FROM_STICKY,
        FROM_SEARCH_MESSAGE
    }

    private fun handleArrow() {
        viewModel.compositeDisposable.add(
            Flowable.fromCallable {
                val layoutManager =
                    findViewById<Container>(R.id.rvMessages).layoutManager ?: throw NullPointerException(
                        "null cannot be cast to non-null type androidx.recyclerview.widget.LinearLayoutManager"
                    )
                (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
            }.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // Position -1, meaning no item is fully visible, also hides the arrow. Once
                    // the first fully visible item is past index 2, the arrow appears.
                    if (it > 2) {
                        findViewById<AppCompatImageView>(R.id.imgArrow).visible()
                    } else {
                        findViewById<AppCompatImageView>(R.id.imgArrow).gone()
                        findViewById<FontTextView>(R.id.tvNewMessage).gone()
                    }
                }
        )
    }

    private fun initObserver() {
        viewModel.listMessage().observe(this@BaseChatActivity, Observer {
            if (loadNext) {
                // load next - nếu list hiện tại đã có message thì add message đó vào cuối, tang index
                // cap nhat nextPage
                loadNext = false
                // Index 0 holds the newest message, so the next page of newer messages is inserted
                // at the head of the list.
                adapter.addData(
                    0,
                    it.data?.buildListMultiple(senderId, this@BaseChatActivity, senderRole).value()
                )
                nextPage = it.nextPageHash
            } else {
                // load prev - add message vào đầu list nếu list message đang hiển thị có prefPageHash
                if (prevPage.isNullOrEmpty() || afterActionCallMessage.first != AfterActionCallMessageApi.NONE) {
                    // kiem tra tin nhac dang gui
                    if (messageSending.isNotNullAndEmpty() && !it.isFromLocal) {
                        val listMessageTemp = it.data.value().toMutableList()
                        listMessageTemp.addAll(0, messageSending!!)
                        it.data = listMessageTemp
                    }
                    adapter.setList(it.data?.buildListMultiple(senderId, this@BaseChatActivity, senderRole))
                    if (afterActionCallMessage.first != AfterActionCallMessageApi.NONE) {
                        nextPage = it.nextPageHash.value()
                        // This runs after setList, so the target message can be found in the new
                        // data.
                        afterActionCallMessage.second.value().moveToMessage()
                    }
                } else {
                    adapter.addData(
                        it.data?.buildListMultiple(
                            senderId,
                            this@BaseChatActivity,
                            senderRole
                        ).value()
                    )
                }
            }
            // nếu ko phải data từ local => check có còn prev message
            if (it.isFromLocal) {
                // Local data has no page hash; "1" is only a non-empty marker that keeps load-more
                // enabled.
                prevPage = if (it.hasPrevMessage()) {
                    "1"
                } else {
                    null
                }
            } else {
                prevPage = it.prevPageHash.value()
            }

            // A non-empty prevPage is the only signal that older messages remain.
            if (prevPage.isNotNullAndEmpty()) {
                adapter.loadMoreModule.isEnableLoadMore = true
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                adapter.loadMoreModule.isEnableLoadMore = false
                adapter.loadMoreModule.loadMoreEnd(true)
            }

            // The thread id is only overwritten by a non-empty value, so a new chat keeps its id
            // until the server returns one.
            it.data?.firstOrNull()?.threadId.value().let { id ->
                if (id.isNotEmpty()) threadId = id
            }
            // Only the action is reset; the target message id is kept.
            afterActionCallMessage = Pair(
                AfterActionCallMessageApi.NONE,
                afterActionCallMessage.second
            )
            // Only server pages are written to local storage, and only then are pending messages
            // resent.
            if (it.data.isNotNullAndEmpty() && !it.isFromLocal) {
                saveNewMessageToLocal(*it.data!!.toTypedArray())
                resendMessageToServer()
            }

            showAttachProduct()
        })

        viewModel.listSticky().observe(this, Observer { list ->
            delayUI(300).subscribe {
                findViewById<ViewStickyMessage>(R.id.viewSticky)?.setListSticky(list)
            }
        })
        viewModel.errorData().observe(this, Observer {
            NotifyDialog.create().setContent(it.msg.value())
                .setPositiveText(
                    R.string.chat_group_room_config_80.getStringFromAPI()
                )
                .showDialog(this@BaseChatActivity.supportFragmentManager)
        })
        viewModel.searchMessageData().observe(this, Observer {
            // A null result throws here.
            resultSearchMessage = it!!
            currentPositionSearchMessage = 0
            // Saving runs off the main thread. Only the last message is saved with the flag set to
            // true.
            lifecycleScope.launch(Dispatchers.IO) {
                it.forEachIndexed { index, chatMessage ->
                    viewModel.saveMessage(chatMessage, index == it.size - 1)
                }
            }
        })
    }

    private fun showAttachProduct() {
        if (intent.hasExtra("product")) {
            val chatMessage = ChatMessage()
            chatMessage.typeData = ChatType.PRODUCT.value
            chatMessage.ownerID = senderId
            // Throws if the "product" extra is present but null.
            chatMessage.listProduct = listOf(intent.getParcelableExtra("product")!!)
            chatMessage.uid = chatMessage.generateUUID
            chatMessage.isshop = senderRole
            attachProduct = chatMessage
            adapter.addData(0, chatMessage.buildToMultipleItem(senderId, senderRole))
        }
    }

    private fun forceToNewMessage() {
        findViewById<Container>(R.id.rvMessages).scrollToPosition(0)
        findViewById<AppCompatImageView>(R.id.imgArrow).gone()
        findViewById<FontTextView>(R.id.tvNewMessage).gone()
    }

    private fun String.moveToMessage() {
        delay(200) {
            // kiem tra xem co message trong list hien tai chua
            val position =
                adapter.data.indexOfFirst { item -> item.chatMessage?.id == this }
            if (position != -1) {
                // move over message
                moveToMessageWithPosition(position)
                delay(200, scrollToMessageAfterDelay(this@BaseChatActivity, this, position))
            }
        }
    }

    internal fun moveToMessageWithPosition(position: Int) {
        val layoutManager =
            findViewById<Container>(R.id.rvMessages).layoutManager ?: throw NullPointerException(
                "null cannot be cast to non-null type androidx.recyclerview.widget.LinearLayoutManager"
            )
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, UIUtils.dpToPx(100))
    }

    protected open fun setupKeyboard() {
        findViewById<InterceptTouchConstraintLayout>(R.id.interceptTouchLayout).setCallback(this)
        findViewById<ChatKeyboardView>(R.id.keyboard).setupKeyboard(this, findViewById<Container>(R.id.rvMessages))
    }

    private fun sendMessage(chatMessage: ChatMessage) {
        chatMessage.statusMessage = StatusMessageType.SENDING.value
        if (isSecret && timeSecret > 0) {
            // Expiry is epoch millis plus timeSecret plus 200, e.g. timeSecret 5000 gives now +
            // 5200.
            chatMessage.timeSecret = Date().time + timeSecret + 200
        }
        // The row is built while the type may still be MULTIPLE_PRODUCT; the downgrade to PRODUCT
        // below applies to what is saved and sent.
        adapter.addData(0, chatMessage.buildToMultipleItem(senderId, senderRole))
        if (chatMessage.typeData == ChatType.MULTIPLE_PRODUCT.value) {
            chatMessage.typeData = ChatType.PRODUCT.value
        }
        // The message is stored and tracked as sending even when offline, so it can be resent
        // later.
        chatMessage.saveTempNewMessageToLocal()
        // gui API - neu ket noi mang thi moi` gui, cuoi cung moi` scroll view
        if (BaseApplication.isConnectInternet()) {
            // An attached product is sent together with the message, product first.
            if (attachProduct != null) {
                sendMultiMessage(listOf(attachProduct!!, chatMessage))
            } else {
                viewModel.sendMessage(
                    threadId = threadId,
                    chatMessage = chatMessage,
                    recipientId = recipientId,
                    threadRole = threadRole,
                    isGroup = isGroup,
                    isSecret = isSecret,
                    isStranger = isStranger,
                    timeSecret = timeSecret
                )
            }
        }
        // The list scrolls to the newest message whether or not the send was started.
        forceToNewMessage()
    }

    private fun ChatMessage.saveTempNewMessageToLocal() {
        // assign id
        this.id = this.uid.value()
        this.threadId = this@BaseChatActivity.threadId
        when (this.typeData) {
            ChatType.IMAGE.value, ChatType.MULTI_IMAGE.value -> {
                this.listImage?.forEach {
                    // The local file path is copied into the url field so the saved copy points at
                    // the file on the device.
                    it.urlImage = it.uriImage?.path
                }
            }
            ChatType.VIDEO.value -> {
                this.listVideo?.forEach {
                    it.urlVideo = it.uriVideo?.path
                }
            }
        }
        saveNewMessageToLocal(this)
        if (messageSending == null) messageSending = ArrayList()
        // Newest first, matching the adapter order.
        messageSending!!.add(0, this)
    }


    /**
     * T must be reified because the message type is chosen from T's class. If T matches none of
     * the branches, typeData is left unset.
     */
    private inline fun <reified T> sendMediaMessage(uuid: String, listMediaUrl: List<T>) {
        val chatMessage = ChatMessage()
        chatMessage.ownerID = senderId
        chatMessage.uid = uuid
        if (isSecret && timeSecret > 0) {
            chatMessage.timeSecret = Date().time + timeSecret + 200
        }
        when {
            T::class.java.isAssignableFrom(ChatImage::class.java) -> {
                chatMessage.typeData = ChatType.IMAGE.value
                chatMessage.listImage = listMediaUrl as List<ChatImage>
            }
            T::class.java.isAssignableFrom(ChatVideo::class.java) -> {
                chatMessage.typeData = ChatType.VIDEO.value
                chatMessage.listVideo = listMediaUrl as List<ChatVideo>
            }
            T::class.java.isAssignableFrom(ChatFile::class.java) -> {
                chatMessage.typeData = ChatType.FILE.value
                chatMessage.listFile = listMediaUrl as List<ChatFile>
            }
            T::class.java.isAssignableFrom(ChatAudio::class.java) -> {
                chatMessage.typeData = ChatType.RECORD.value
                // Audio uses only the first element. An empty list makes this cast throw.
                chatMessage.recording = listMediaUrl.firstOrNull() as ChatAudio
            }
        }
        if (attachProduct != null) {
            sendMultiMessage(listOf(attachProduct!!, chatMessage))
        } else {
            viewModel.sendMessage(
                threadId = threadId,
                chatMessage = chatMessage,
                recipientId = recipientId,
                threadRole = threadRole,
                isGroup = isGroup,
                isSecret = isSecret,
                isStranger = isStranger,
                timeSecret = timeSecret
            )
        }

    }

}
