/*
 * Runs the screen for one group conversation: it pages messages through the view model, shows them
 * in a RecyclerView and sends text, link, reply, media, file, voice, location and product
 * messages. An outgoing message is inserted at adapter position 0 at once, saved locally with
 * status SENDING and kept in messageSending until a server echo with the same uid replaces the
 * row, deletes the pending database row and marks the last status SENT. Media, files and voice
 * notes go through an upload first: UploadProgress events from the EventBus update the matching
 * row by uid, and a completed upload triggers the real send. Other EventBus subscribers apply
 * typing, recall, reaction, status, group-info, call and membership events for the current
 * threadId, and several of them close the screen. One MediaPlayer plays voice messages while a
 * one-second timer pushes its position to the playing row.
 */
package com.solnoria.chatv2.ui.historychat.base

import android.media.MediaPlayer
import android.os.CountDownTimer
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.Quote
import solnoria.com.core_app.data.model.chatv2.base.BaseResponseChatMessage
import solnoria.com.core_app.data.model.chatv2.type.ChatRole
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.registerEventBus
import solnoria.com.core_app.utils.startChatService
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.toast
import com.solnoria.chatv2.R
import com.solnoria.chatv2.call.utils.CallNavigator
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadCountdownAudio
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadStatusAudio
import com.solnoria.chatv2.ui.keyboard.listener.SolnoriaKeyboardListener
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.solnoria.chatv2.utils.ChatNavigator
import com.solnoria.chatv2.views.InterceptTouchConstraintLayout
import im.ene.toro.PlayerSelector
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_group_chat.*
import org.greenrobot.eventbus.EventBus
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.unRegisterEventBus
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.setVisibility
import com.solnoria.chatv2.ui.keyboard.ChatKeyboardView
import com.solnoria.chatv2.ui.popupmessage.PopupClickChatItem
import com.solnoria.chatv2.utils.buildListMultiple
import im.ene.toro.widget.Container
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import solnoria.com.core_app.data.local.SolnoriaDatabase
import solnoria.com.core_app.data.model.chatv2.ChatAudio
import solnoria.com.core_app.data.model.chatv2.ChatFile
import solnoria.com.core_app.data.model.chatv2.ChatVideo
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.data.model.chatv2.type.StatusMessageType
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadHighlightMessage
import com.solnoria.chatv2.utils.ChatUtils
import com.solnoria.chatv2.utils.buildToMultipleItem
import java.io.File
import android.Manifest
import android.net.Uri
import solnoria.com.core_app.data.model.chatv2.ChatLiveLocation
import solnoria.com.core_app.data.model.chatv2.ChatLocation
import solnoria.com.core_app.data.model.chatv2.LinkChat
import solnoria.com.core_app.data.model.chatv2.request.ShareLocationRequest
import solnoria.com.core_app.data.model.chatv2.socket.response.SingleUserEmoji
import solnoria.com.core_app.data.model.chatv2.tag.TagChat
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.event.chatv2.socket.EmitChatSocket
import solnoria.com.core_app.ul.SizeOfImage
import solnoria.com.core_app.ul.SizeOfVideo
import solnoria.com.core_app.utils.askPermissionFile
import solnoria.com.core_app.utils.isVideoFile
import com.solnoria.chatv2.ui.historychat.entity.MultipleItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.content.Intent
import solnoria.com.core_app.utils.SharedPrefs
import com.solnoria.chatv2.service.ShareLocationService
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.SimpleItemAnimator
import solnoria.com.core_app.data.model.chatv2.socket.response.EventServerUpdateInfoGroup
import solnoria.com.core_app.data.model.chatv2.socket.response.UserTyping
import solnoria.com.core_app.event.call.CallEvents
import solnoria.com.core_app.utils.searchAllIndex
import de.hdodenhof.circleimageview.CircleImageView
import solnoria.com.core_app.data.model.chatv2.ReactEmoji
import solnoria.com.core_app.data.model.chatv2.socket.response.EventReactEmoji
import solnoria.com.core_app.utils.getAt
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadUpdateEmoji
import solnoria.com.core_app.data.model.chatv2.base.UploadProgress
import com.solnoria.chatv2.utils.ChatImageUtils
import com.solnoria.chatv2.utils.RealPathUtil
import solnoria.com.core_app.data.model.call.RoomJitsi
import solnoria.com.core_app.data.model.chatv2.group.ManageGroup
import solnoria.com.core_app.data.model.chatv2.upload.UploadVideo
import solnoria.com.core_app.utils.getStringApiWithDynamicKey
import java.net.MalformedURLException
import kotlin.collections.firstOrNull
import kotlin.collections.listOf
import android.view.MotionEvent
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.event.CloseActivityEvent
import solnoria.com.core_app.utils.isNotNullAndZero
import com.solnoria.chatv2.utils.CustomClickPlayerSelector
import im.ene.toro.ToroPlayer

/**
 * Acts as its own popup, keyboard, touch-intercept and adapter listener, so the adapter, the
 * message popup and the keyboard all call back into this activity for sends, replies, reactions
 * and audio playback.
 */
class GroupChatActivity : BaseActivityViewModel<BaseChatViewModel>(), PopupChatItemListener,
    InterceptTouchConstraintLayout.Callback,
    SolnoriaKeyboardListener, ChatMessageAdapter.ChatMessageListener {
    /**
     * Assigned in setupAdapter during init, so anything that runs before init would throw on
     * access. Its items are MultipleItem wrappers, and most lookups here search data for the
     * wrapped chatMessage by id or uid.
     */
    lateinit var messageAdapter: ChatMessageAdapter
    /**
     * Resolved on first access; the !! makes that first access throw if the application holds no
     * user at that moment.
     */
    private val sender: User by lazy {
        return@lazy BaseApplication.getInstance().user!!
    }
    /**
     * Computed once and reused both as ownerID on every outgoing message and as the value that
     * server events are compared against to tell this user's messages from everyone else's.
     */
    private val senderId: Long by lazy {
        return@lazy SenderIdProvider()
    }
    /**
     * Comes from the "thread_id" extra in init. When it is still empty, onMessageReceived and
     * onMultiMessageReceived adopt the thread of the first group message, and getListMessage,
     * getMessageSending and the delete helpers do nothing with an empty value.
     */
    private var threadId = ""

    /**
     * Page cursor taken from each list response's meta. onScrolled and the arrow button use it,
     * and a null or empty value means there is no further page in that direction.
     */
    private var nextPage: String? = null
    /**
     * Passed as the hash of getListMessage when the adapter's load-more fires; it is overwritten
     * by every list response.
     */
    private var prevPage: String? = null
    /**
     * Set only while a quoted parent message that is not loaded is being fetched. The next list
     * response replaces the adapter data, scrolls to that message and resets this to null, so the
     * lookup happens once.
     */
    private var parentMessageId: String? = null
    /**
     * Adapter position of a message this user just recalled, or -1. onRecallMessage writes the
     * server's version straight to that row and resets it, and onServerShareLocation skips its
     * update while it is set.
     */
    private var positionRecall = -1
    /**
     * Pending outgoing messages with the newest first, because saveTempNewMessageToLocal inserts
     * at index 0. It is null until first filled; entries leave when the server echoes their uid or
     * an upload fails, and resendMessageToServer sends whatever is left.
     */
    private var messageSending: MutableList<ChatMessage>? = null
    /**
     * Per message uid, the uploaded images of a multi-image message collected in onUploadImage
     * until every image of that message is done; cleared in onDestroy.
     */
    private var hashMapUpload = hashMapOf<String, MutableList<ChatImage>>()
    /**
     * True from a next-page request in onScrolled until its response, so that the listMessage
     * observer appends the page instead of replacing the whole list.
     */
    private var loadNext = false
    /**
     * Quote whose parent is being fetched because it was not in the adapter; onMessagesLoaded
     * reads it to choose between appending and replacing and to scroll to the parent, then clears
     * it.
     */
    private var quote: Quote? = null

    private var groupName = ""
    private var groupAvatar = ""
    /**
     * Path of the recording currently loaded into playAudio, or null when nothing is loaded.
     * getIndexAudioMessage finds the playing row by comparing it with each row's
     * recording.audioPath.
     */
    private var audioPath: String? = null
    /**
     * Helper of the video reported as playing by onVideoStatus; it is paused when the screen
     * pauses or a voice message starts.
     */
    private var playerVideoPlaying: ExoPlayerViewHelper? = null
    /**
     * One player shared by every voice message on screen. Its listeners are set once in
     * setupPlayAudio, and it is released in onDestroy, after which it can no longer be used.
     */
    private var playAudio = MediaPlayer()
    /**
     * Created on the first highlight and reused by every later one.
     */
    private var countDownHighLightMessage: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_group_chat
    }

    override fun getToolbar(): ViewGroup {
        return toolbarChat
    }

    /**
     * The steps must stay in this order: EventBus is registered first so that events raised during
     * setup arrive here, the intent extras are read before setupToolbar and setupKeyboard use
     * threadId, groupName and groupAvatar, and the adapter exists before event() attaches
     * observers that write into it.
     */
    override fun init() {
        // Every init starts with no pending list; getMessageSending then rebuilds it from the
        // database rows stored with status SENDING.
        messageSending = null
        registerEventBus(this)
        startChatService(this)
        BaseApplication.instance.roleChatFrom
        threadId = intent.getStringExtra("thread_id").value()
        // Records in app-wide state which thread is open on screen. onDestroy clears it again, and
        // every list response sets it back.
        BaseApplication.instance.threadIdRoomChatOpening = threadId
        groupName = intent.getStringExtra("thread-name").value()
        groupAvatar = intent.getStringExtra("receiver_avatar").value()

        setupToolbar()
        setupKeyboard()
        setupAdapter()
        setupPlayAudio()
        event()
        getMessageSending()
        // checkThread runs only when a thread id was passed. The ServerCheckThread event is
        // handled by onServerCheckThread, which fills the header and requests the first page.
        if (threadId.isNotNullAndEmpty()) {
            viewModel.checkThread(threadId, 0, ChatRole.GROUP.value, false, true)
        }
        // Posted so that other subscribers learn that the chat screen opened.
        EventBus.getDefault().post(ChatEvents.OpenChatLogSuccess())
        tvJoin.text = getStringFromAPI(R.string.chat_group_room_24)

    }

    /**
     * Wires the list: the adapter's load-more asks for the page behind prevPage, reaching the end
     * of the list while scrolling asks for the page behind nextPage, and each time scrolling stops
     * the arrow visibility is recomputed.
     */
    private fun setupAdapter() {
        messageAdapter = ChatMessageAdapter(this, senderId, this, isGroup = true, this)
        val linearLayoutManager = object : LinearLayoutManager(this) {}
        rvMessages.adapter = messageAdapter
        rvMessages.layoutManager = linearLayoutManager
        // With PlayerSelector.NONE no video in the list starts on its own; manualClickPlayVideo
        // swaps in a selector bound to the single holder the user tapped.
        rvMessages.playerSelector = PlayerSelector.NONE
        messageAdapter.loadMoreModule.setOnLoadMoreListener {
            getListMessage()
        }

        rvMessages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handleArrow()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Reached the bottom while scrolling down: load the next page of messages
                if (!rvMessages.canScrollVertically(1) && dy > 0 && nextPage.isNotNullAndEmpty()) {
                    // Set before the request so the observer knows to append. Each scroll event
                    // that meets the condition issues a request with direction 1 and the current
                    // nextPage.
                    loadNext = true
                    viewModel.getListMessage(
                        senderId,
                        threadId,
                        direction = 1,
                        parentMessageId = parentMessageId,
                        nextPage = nextPage
                    )
                }
            }
        })
    }

    /**
     * The keyboard receives senderId and threadId for its tag lookups and the RecyclerView it
     * works with. Because interceptTouch returns false, the intercepting layout never consumes a
     * touch.
     */
    private fun setupKeyboard() {
        interceptTouchLayout.callback = this
        keyboard.setParamsTagAPI(senderId, threadId)
        keyboard.setupKeyboard(this, rvMessages)
    }

    /**
     * The audio and video call buttons open the same outgoing group-call screen and differ only in
     * isVideoCall. The info button opens the group settings with isAdmin from the "admin" extra,
     * which defaults to false, and the join button asks the view model to accept the ongoing group
     * call.
     */
    private fun setupToolbar() {
        img_back.setOnClickListener { onBackPressed() }
        icCall.setOnClickListener {
            CallNavigator.openOutgoingCallGroupActivity(this, threadId.value(), groupName, groupAvatar, isVideoCall = false)
        }
        icCamera.setOnClickListener {
            CallNavigator.openOutgoingCallGroupActivity(this, threadId.value(), groupName, groupAvatar, isVideoCall = true)
        }
        icInfo.setOnClickListener {
            ChatNavigator.openSettingInfoP2P(
                this, 0,
                groupName, groupAvatar, threadId, 0, 0, 0, null, isGroup = true,
                isAdmin = intent.getBooleanExtra("admin", false)
            )
        }

        // Name and avatar are applied only when the intent carried them; onServerCheckThread fills
        // in the name later when it is still empty.
        if (groupName.isNotEmpty()) tvGroupName.asyncText(groupName)
        if (groupAvatar.isNotEmpty()) ImageUtils.loadImage(this, groupAvatar, ivAvatar)
        llJoinCall.setOnClickListener {
            viewModel.acceptCallGroup(threadId.value())
        }
    }

    /**
     * Sets the player's listeners once. Completion marks the row DONE, stops the position timer
     * and clears audioPath, so that the next tap on the same message loads it again instead of
     * resuming. Preparation, started by prepareAsync in playNewAudio, begins playback and the
     * timer. The error listener returns false, so MediaPlayer also calls the completion listener
     * after the toast.
     */
    private fun setupPlayAudio() {
        playAudio.setOnCompletionListener {
            val index = getIndexAudioMessage()
            if (index > -1) {
                messageAdapter.notifyItemChanged(index, PayloadStatusAudio(PayloadStatusAudio.STATUS.DONE))
            }
            disposeCountDownAudio?.dispose()
            audioPath = null
        }

        playAudio.setOnPreparedListener {
            playAudio.start()
            countDownAudio()
        }

        playAudio.setOnErrorListener { _, _, _ ->
            toast(getString(R.string.ms_error_general))
            return@setOnErrorListener false
        }
    }

    // Position of the first item whose recording is the audio being played, or -1
    private fun getIndexAudioMessage(): Int {
        // Gives -1 when nothing is loaded. Otherwise the first row whose recording.audioPath
        // equals audioPath wins, so two rows holding the same path resolve to the upper one.
        if (audioPath == null) return -1
        return messageAdapter.data.indexOfFirst { messageItem ->
            messageItem.chatMessage?.recording?.audioPath == audioPath
        }
    }

    /**
     * Handle of the running position timer. pauseAudio, the completion listener and the timer
     * itself dispose of it, and each countDownAudio call overwrites it.
     */
    private var disposeCountDownAudio: Disposable? = null
    /**
     * Emits at 0 ms and then every 1000 ms. Each tick finds the playing row and sends
     * PayloadCountdownAudio with the player's currentPosition in milliseconds; for example, 3.5 s
     * into playback the payload carries 3500. When the row is no longer found the timer disposes
     * of itself.
     */
    private fun countDownAudio() {
        disposeCountDownAudio = Flowable.interval(
            0L,
            1000, TimeUnit.MILLISECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // The index search runs on the main thread, as does the adapter update below.
                getIndexAudioMessage()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it > -1) {
                    val time = playAudio.currentPosition
                    messageAdapter.notifyItemChanged(it, PayloadCountdownAudio(time.toLong()))
                } else disposeCountDownAudio?.dispose()
            }
        // Registered with the view model's compositeDisposable so that the timer is disposed along
        // with it; the handle is non-null here because it was assigned just above.
        viewModel.compositeDisposable.add(disposeCountDownAudio!!)
    }

    /**
     * Connects the view model's streams to the screen: listMessage pages fill the adapter and
     * drive paging and blocked or deleted states, listMember updates the member count and reloads
     * messages, and the arrow and banner buttons scroll to the newest message.
     */
    private fun event() {
        viewModel.listMessage().observe(this, Observer<BaseResponseChatMessage> { message ->
            if (message.meta?.threadStatus != BaseResponseChatMessage.ThreadStatus.DELETED.value)
                etInput.isVisible = true
            tvTextBlock.isVisible = false
            // A response without data counts as an empty page, which still updates the cursors and
            // the load-more state below.
            val list = message.data.orEmpty()
            BaseApplication.instance.threadIdRoomChatOpening = threadId
            // Both cursors are overwritten on each response, so a response without meta sets both
            // to null and stops paging in both directions.
            nextPage = message.meta?.nextPage
            prevPage = message.meta?.previousPage

            // While a parent message is being located, the response replaces the adapter data and
            // the list scrolls to that message. If it is not in the page, indexOfFirst gives -1.
            if (parentMessageId != null) {
                // Items of type DO_NOT_DISPLAY are filtered out in all three branches before they
                // reach the adapter.
                messageAdapter.setNewInstance(
                    list.filter {
                        it.type != ChatItemViewHolderType.DO_NOT_DISPLAY.name
                    }.toMutableList()
                )
                val index = messageAdapter.data.indexOfFirst {
                    return@indexOfFirst it.chatMessage?.id == parentMessageId
                }
                rvMessages.scrollToPosition(index)
            } else {
                // A page requested by onScrolled is appended after the existing rows; every other
                // response, such as a first load or a refresh, replaces the list in the else
                // branch below.
                if (loadNext) {
                    messageAdapter.addData(
                        list.filter {
                            it.type != ChatItemViewHolderType.DO_NOT_DISPLAY.name
                        }
                    )
                    // Position of the first item appended by this page, taken as the item at
                    // data.size minus the number of items appended. For example, 30 items after
                    // appending 10 gives position 20. indexOf then searches for a copy of that item.
                    val appended = list.count { it.type != ChatItemViewHolderType.DO_NOT_DISPLAY.name }
                    val index =
                        if (appended > 0) messageAdapter.data.indexOf(messageAdapter.data[messageAdapter.data.size - appended].copy()) else -1
                    if (index != -1) {
                        // The holder exists only if that position is laid out. The list is then
                        // scrolled by the item's on-screen y coordinate; if
                        // findViewHolderForAdapterPosition returns null, no scroll happens.
                        val view = rvMessages.findViewHolderForAdapterPosition(index)?.itemView
                        if (view != null) {
                            val location = IntArray(2)
                            view.getLocationOnScreen(location)
                            rvMessages.scrollBy(0, location[1])
                        }
                    }

                } else
                    messageAdapter.setNewInstance(
                        list.filter {
                            it.type != ChatItemViewHolderType.DO_NOT_DISPLAY.name
                        }.toMutableList()
                    )
            }
            // The parent lookup happens once: whichever branch ran, later responses are treated as
            // normal pages.
            parentMessageId = null

            // Only after an append is the flag cleared and the load-more module told the load
            // finished, so that it can fire again.
            if (loadNext) {
                loadNext = false
                messageAdapter.loadMoreModule.loadMoreComplete()
            }

            // A response without nextPage ends the load-more module with true, whichever branch
            // handled the data.
            if (message.meta?.nextPage.isNullOrEmpty()) {
                messageAdapter.loadMoreModule.loadMoreEnd(true)
            }

            // A blocked thread keeps its history visible but swaps the input for the blocked text.
            if (message.meta?.threadStatus == BaseResponseChatMessage.ThreadStatus.BLOCK.value) {
                layoutHistory.isVisible = true
                etInput.isVisible = false
                tvTextBlock.isVisible = true
                tvTextBlock.text = getStringFromAPI(R.string.chat_conversation_10)
            }
            // A deleted thread hides the history and the input and returns early, so pending
            // messages are neither re-read nor resent for it.
            if (message.meta?.threadStatus == BaseResponseChatMessage.ThreadStatus.DELETED.value) {
                layoutHistory.isVisible = false
                etInput.isVisible = false
                tvTextBlock.isVisible = true
                tvTextBlock.text = getStringFromAPI(R.string.new_design_s_58)
                return@Observer
            }
            // After every normal page, the pending rows with status SENDING are re-read from the
            // database and resent if any exist.
            getMessageSending()
            checkMessageSendingStillExist()
        })

        // Each member list shows its size as the member count and then requests a message page, so
        // every emission of listMember also reloads messages.
        viewModel.listMember().observe(this, Observer { list ->
            tvCountMember.text = list.size.toString()
            getListMessage()
        })

        // With a nextPage cursor still pending, the arrow scrolls to position 0 through
        // forceToNewMessage; otherwise jumpToEndMessageRecyclerView handles the tap, as the
        // new-message banner also does.
        imgArrow.setOnClickListener {
            if (nextPage.isNotNullAndEmpty())
                forceToNewMessage()
            else
                jumpToEndMessageRecyclerView()
        }
        tvNewMessage.setOnClickListener {
            jumpToEndMessageRecyclerView()
        }
    }

    /**
     * Merges a page addressed by hash cursors. A next page is inserted at position 0, a previous
     * page is appended when prevPage is set and no quote jump is active, and anything else
     * replaces the list. The method then updates prevPage and the load-more state, adopts the
     * thread id, clears quote, and for server data saves the messages locally and resends pending
     * ones.
     */
    private fun onMessagesLoaded(message: BaseResponseChatMessage) {
        if (loadNext) {
            loadNext = false
            messageAdapter.addData(0, message.data?.buildListMultiple(senderId, this).value())
            nextPage = message.nextPageHash
        } else {
            if (!prevPage.isNullOrEmpty() && quote == null) {
                messageAdapter.addData(message.data?.buildListMultiple(senderId, this).value())
            } else {
                // prepend messages still being sent when the list comes from the server
                if (messageSending.isNotNullAndEmpty() && !message.isFromLocal) {
                    // The server list is replaced by a new list with the pending messages in
                    // front; for example, 2 pending and 20 server messages give 22 items with the
                    // pending ones at positions 0 and 1.
                    message.data = ArrayList(message.data.value()).apply {
                        addAll(0, messageSending!!)
                    }
                }
                messageAdapter.setList(message.data?.buildListMultiple(senderId, this))
                // During a quote jump the next-page hash is kept so the user can page toward newer
                // messages, and moveToMessage scrolls to the quoted parent once the new list is
                // laid out.
                if (quote != null) {
                    nextPage = message.nextPageHash.value()
                    moveToMessage(quote!!.parentId.value())
                }
            }
        }

        prevPage = message.prevPageHash.value()
        // Load-more stays enabled only while there is a previous-page hash; with none it is
        // disabled and marked as ended.
        if (prevPage.isNotNullAndEmpty()) {
            messageAdapter.loadMoreModule.isEnableLoadMore = true
            messageAdapter.loadMoreModule.loadMoreComplete()
        } else {
            messageAdapter.loadMoreModule.isEnableLoadMore = false
            messageAdapter.loadMoreModule.loadMoreEnd(true)
        }

        // The first message's threadId is adopted when non-empty, and the keyboard gets the new
        // value so that tag lookups use this thread.
        message.data?.firstOrNull()?.threadId.value().apply {
            if (this.isNotEmpty()) {
                threadId = this
                findViewById<ChatKeyboardView>(R.id.keyboard).setParamsTagAPI(senderId, threadId)
            }
        }
        // quote only shapes the one page that answers the jump.
        quote = null // reset quote

        // Only server data is written to the database and followed by a resend; a page read from
        // the local store is neither saved again nor used to trigger resending.
        if (message.data.isNotNullAndEmpty() && !message.isFromLocal) {
            // save to local db
            val arrayMessage = message.data!!.toTypedArray()
            saveNewMessageToLocal(*arrayMessage)
            // resend messages that failed to send
            resendMessageToServer()
        }
    }

    /**
     * Writes the number of calling entries into the active-time label by replacing the placeholder
     * resource in the API string; a null or empty list leaves the label unchanged.
     */
    private fun onActiveTime(listGroupCalling: List<Any>?) {
        if (listGroupCalling.isNotNullAndEmpty()) {
            findViewById<AppCompatTextView>(R.id.tvActiveTime).text = replaceKeyContent(
                key = R.string.chat_group_room_1.getStringFromAPI(),
                replaceContent = getString(R.string.solnoria_key_0) to listGroupCalling!!.size
            )
        }
    }

    private fun onNewMessageClick(view: View) {
        forceToNewMessage()
    }

    private fun onNewMessageClickBanner(view: View) {
        forceToNewMessage()
    }

    /**
     * Reads the first completely visible position and applies it on the main thread, where the
     * layout manager may be touched; the subscription is held by the view model's
     * compositeDisposable.
     */
    private fun handleArrow() {
        viewModel.compositeDisposable.add(Flowable.fromCallable {
            handleArrowPosition()
        }.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            handleArrowVisibility(it)
        })
    }

    private fun handleArrowPosition(): Int {
        val layoutManager = findViewById<Container>(R.id.rvMessages).layoutManager as LinearLayoutManager
        return layoutManager.findFirstCompletelyVisibleItemPosition()
    }

    /**
     * The arrow shows once the first completely visible item is beyond position 2; for example,
     * position 3 shows it, while 0 to 2, or -1 when no item is fully visible, hide both the arrow
     * and the new-message banner.
     */
    private fun handleArrowVisibility(integer: Int) {
        if (integer > 2) {
            findViewById<AppCompatImageView>(R.id.imgArrow).visible()
        } else {
            findViewById<AppCompatImageView>(R.id.imgArrow).gone()
            findViewById<FontTextView>(R.id.tvNewMessage).gone()
        }

    }

    /**
     * The banner shows when position 0, where incoming messages are inserted, is not the first
     * completely visible item; position 4 shows it, while 0 or -1 hides it.
     */
    private fun showNewMessage() {
        val layoutManager = findViewById<Container>(R.id.rvMessages).layoutManager as LinearLayoutManager
        val firstVisibleIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
        findViewById<FontTextView>(R.id.tvNewMessage).setVisibility(firstVisibleIndex > 0)
    }

    /**
     * Scrolls to position 0, where new messages sit, and hides the arrow and the banner, which are
     * no longer needed there.
     */
    private fun forceToNewMessage() {
        findViewById<Container>(R.id.rvMessages).scrollToPosition(0)
        findViewById<AppCompatImageView>(R.id.imgArrow).gone()
        findViewById<FontTextView>(R.id.tvNewMessage).gone()
    }

    /**
     * Follows new messages only when the list already shows position 0 first, so a user reading
     * further away keeps their place; showNewMessage shows the banner in that case.
     */
    private fun jumpToNewMessage() {
        val layoutManager = findViewById<Container>(R.id.rvMessages).layoutManager as LinearLayoutManager
        val firstVisibleIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
        if (firstVisibleIndex == 0) {
            forceToNewMessage()
        }
    }

    /**
     * Waits 200 ms so that a freshly set list is laid out, then scrolls to the message with this
     * id and scrolls once more 200 ms later. The index is looked up again each time because rows
     * may have been inserted in between; an id that is not found does nothing.
     */
    private fun moveToMessage(id: String) {
        delay(200) {
            val index = messageAdapter.data.indexOfFirst { it.chatMessage?.id == id }
            if (index != -1) {
                moveToMessageWithPosition(index)
                delay(200) {
                    // scroll again once the list has settled
                    val position = messageAdapter.data.indexOfFirst { it.chatMessage?.id == id }
                    if (position != -1) {
                        moveToMessageWithPosition(position)
                    }
                }
            }
        }
    }

    /**
     * Targets the row after the message when position + 1 is at most the data size; for example,
     * index 10 of 30 rows scrolls to 11. Otherwise it scrolls to the position itself.
     */
    private fun moveToMessageWithPosition(position: Int) {
        if (position + 1 <= messageAdapter.data.size) {
            findViewById<Container>(R.id.rvMessages).scrollToPosition(position + 1)
        } else {
            findViewById<Container>(R.id.rvMessages).scrollToPosition(position)
        }
    }

    /**
     * Time of the last item in the adapter data, passed as lastTime to page requests; with no
     * data, or when that item gives no time, Date().time, the current time in milliseconds, is
     * used instead.
     */
    private fun getLastTimeMessage(): Long {
        return if (messageAdapter.data.isNotNullAndEmpty()) messageAdapter.data.lastOrNull()?.chatMessage?.time.value(
            Date().time
        ) else Date().time
    }

    /**
     * Clears the app-wide open thread before super runs, drops the buffered uploads, unregisters
     * from EventBus, stops any loaded recording and finally releases the MediaPlayer, which cannot
     * be used after this.
     */
    override fun onDestroy() {
        BaseApplication.getInstance().threadIdRoomChatOpening = null
        super.onDestroy()
        hashMapUpload.clear()
        unRegisterEventBus()
        stopAudio(audioPath.value())
        playAudio.release()
    }

    /**
     * Leaving the screen pauses the voice player, sets the playing row to PAUSE and pauses any
     * video playing.
     */
    override fun onPause() {
        super.onPause()
        pauseAudio()
        pauseChatItemAudio()
        playerVideoPlaying?.pause()
    }

    override fun onStop() {
        super.onStop()

    }

    /**
     * The group call list is requested 300 ms after every resume.
     */
    override fun onResume() {
        super.onResume()
        delay(300) {
            viewModel.getListGroupCalling()
        }
    }

    /**
     * With a thread, requests the page behind prevPage with sortBy 1, parentMessageId as
     * actionHash and the last item's time. Without one, it ends the load-more module so that the
     * loading footer does not spin forever.
     */
    private fun getListMessage() {
        if (threadId.isNotNullAndEmpty()) {
            viewModel.getListMessage(
                senderId = senderId,
                threadId = threadId,
                hash = prevPage,
                sortBy = 1,
                actionHash = parentMessageId,
                lastTime = getLastTimeMessage()
            )
        } else {
            messageAdapter.loadMoreModule.loadMoreEnd(true)
        }
    }

    /**
     * Pinning does nothing beyond closing the popup.
     */
    override fun pinMessage(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        popup.dismissTooltip()
    }

    /**
     * At most one message is highlighted: the previous one is reset first, the new id is stored on
     * the adapter, only that row is redrawn through PayloadHighlightMessage, and the timer clears
     * it after three seconds. An id that is not in the adapter changes nothing.
     */
    internal fun highlightMessage(uid: String) {
        val indexMessage = messageAdapter.data.indexOfFirst { it.chatMessage?.id == uid }

        if (indexMessage > -1) {
            if (messageAdapter.idMessageHighLight != null) resetMessage(messageAdapter.idMessageHighLight!!)
            messageAdapter.idMessageHighLight = uid
            messageAdapter.notifyItemChanged(indexMessage, PayloadHighlightMessage(uid))
            countDownResetMessage()
        }
    }

    /**
     * Clears the stored highlight and redraws the row only when it is still in the adapter; when
     * the row is gone, idMessageHighLight is left as it was.
     */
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
            // Duration and interval are both 3000 ms, so onTick does nothing useful; only onFinish
            // matters, and it resets whichever message is highlighted when it fires.
            countDownHighLightMessage = object : CountDownTimer(3000, 3000) {
                override fun onFinish() {
                    if (messageAdapter.idMessageHighLight != null) resetMessage(messageAdapter.idMessageHighLight!!)
                }

                override fun onTick(millisUntilFinished: Long) {

                }
            }
        }
        countDownHighLightMessage?.start()
    }

    /**
     * Marks the message SENDING, stores it locally and in messageSending, and inserts its row at
     * position 0 before anything goes over the network. When the device is offline nothing is sent
     * now; the message stays pending until resendMessageToServer runs, for example on
     * NetworkAvailable. The list then always scrolls to the newest message.
     */
    private fun sendMessage(chatMessage: ChatMessage) {
        chatMessage.statusMessage = StatusMessageType.SENDING.value
        saveTempNewMessageToLocal(chatMessage)
        messageAdapter.addData(0, chatMessage.buildToMultipleItem(this@GroupChatActivity.senderId))

        // MULTIPLE_PRODUCT is sent as PRODUCT. The row was built before this change from the same
        // ChatMessage object.
        if (chatMessage.typeData == ChatType.MULTIPLE_PRODUCT.value) {
            chatMessage.typeData = ChatType.PRODUCT.value
        }

        if (BaseApplication.isConnectInternet()) {
            viewModel.sendMessage(
                threadId.value(),
                chatMessage,
                0L,
                type = ChatRole.GROUP.value,
                isGroup = true
            )
        }
        forceToNewMessage()
    }

    /**
     * Runs on the io scheduler: each message first turns its list fields into JSON through
     * convertListObjectToJson, then all of them are saved with one saveMessage call. The
     * subscription is held by compositeDisposable.
     */
    private fun saveNewMessageToLocal(vararg chatMessage: ChatMessage) {
        viewModel.compositeDisposable.add(
            Flowable.fromCallable {
                chatMessage.forEach {
                    it.convertListObjectToJson()
                }
                SolnoriaDatabase.getInstance(this).chatDao().saveMessage(chatMessage.asList())
            }
                .subscribeOn(Schedulers.io())
                .subscribe {}
        )
    }

    /**
     * The uid doubles as the temporary id so that the pending row can be matched when the server
     * echoes it. The local Uri paths of images and videos are copied into their URL fields so that
     * resendMessageToServer can upload them again from those paths.
     */
    private fun saveTempNewMessageToLocal(chatMessage: ChatMessage) {
        chatMessage.id = chatMessage.uid.value()
        chatMessage.threadId = threadId

        when (chatMessage.typeData) {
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

    /**
     * Deletes, on the io scheduler, the one pending database row of this thread that has the
     * message's uid; with an empty threadId it does nothing.
     */
    private fun deleteMessageSendingByUid(chatMessage: ChatMessage) {
        Flowable.fromCallable {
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

    /**
     * Deletes every pending database row of this thread on io and then clears the in-memory list
     * on the main thread, whichever uids the rows had.
     */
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
                messageSending?.clear()
            }
    }

    /**
     * Reloads this thread's database rows whose status is SENDING, turning their stored JSON back
     * into list fields, and resends them when the merged list is not empty; an empty threadId
     * yields an empty list.
     */
    private fun getMessageSending() {
        Flowable.fromCallable {
            if (threadId.isNotNullAndEmpty()) {
                // The rows are read on the io thread and merged into messageSending on the main
                // thread in subscribe.
                SolnoriaDatabase.getInstance(this).chatDao()
                    .getMessageWithType(threadId, StatusMessageType.SENDING.value).toMutableList().apply {
                        forEach {
                            it.convertJsonToListObject()
                        }
                    }
            } else mutableListOf<ChatMessage>()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loaded ->
                // Pending messages added in memory while the rows were read are kept.
                loaded.addAll(0, messageSending.orEmpty().filter { pending -> loaded.none { it.uid == pending.uid } })
                messageSending = loaded
                if (messageSending.isNotNullAndEmpty()) {
                    resendMessageToServer()
                }
            }
    }

    // Media messages are uploaded again; all other pending messages are sent together
    private fun resendMessageToServer() {
        // Each pending video, image and file message starts its upload again from the stored path,
        // using the message uid and the media index so that the upload events find the right row.
        // Every message whose type is none of VIDEO, IMAGE, MULTI_IMAGE and FILE, RECORD included,
        // goes into a single batched send.
        if (messageSending.isNotNullAndEmpty()) {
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
            sendMultiMessage(
                messageSending!!.filter {
                    (it.typeData != ChatType.VIDEO.value) && (it.typeData != ChatType.IMAGE.value) && (it.typeData != ChatType.MULTI_IMAGE.value) && ((it.typeData != ChatType.FILE.value))
                }
            )
        }
    }

    /**
     * Sends a batch through the view model with a null single message and the list in listMessage;
     * an empty list is passed on as it is.
     */
    private fun sendMultiMessage(listMessage: List<ChatMessage>) {
        viewModel.sendMessage(
            threadId,
            null,
            0L,
            type = ChatRole.GROUP.value,
            isGroup = true,
            listMessage = listMessage
        )
    }

    /**
     * Builds and sends a media message whose type depends on the reified T. The checks run in
     * order and ask whether T is the named class or a supertype of it, so T = ChatImage takes the
     * image branch, and T = Any also takes the image branch because it is checked first.
     */
    private inline fun <reified T> sendMediaMessage(
        uuid: String,
        listMediaUrl: List<T>
    ) {
        val chatMessage = ChatMessage().apply {
            ownerID = this@GroupChatActivity.senderId
            this.uid = uuid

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
                    // For audio only the first element is used; an empty list makes the cast to
                    // ChatAudio fail with an exception.
                    recording = listMediaUrl.firstOrNull() as ChatAudio
                }
            }
        }

        viewModel.sendMessage(
            threadId.value(),
            chatMessage,
            0L,
            type = ChatRole.GROUP.value,
            isGroup = true
        )

    }

    /**
     * The keyboard shows the reply preview, with indexMediaQuote selecting which media item of the
     * message is quoted.
     */
    override fun reply(popup: PopupClickChatItem, position: Int, message: ChatMessage, indexMediaQuote: Int) {
        val keyboard = findViewById<ChatKeyboardView>(R.id.keyboard)
        keyboard.replyMessage(message, indexMediaQuote)
        popup.dismissTooltip()
    }

    override fun copy(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        ChatUtils.copyMessageToClipboard(message)
        popup.dismissTooltip()
    }

    /**
     * Asks for storage permission first. When it is granted the download starts with a callback
     * bound to this row's position and the adapter; otherwise a toast asks for access. The popup
     * closes inside the permission callback in both cases.
     */
    override fun download(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        askPermissionFile(
            this,
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        ) { isGranted: Boolean ->
            if (isGranted) {
                ChatUtils.downloadMsg(message, SolnoRiaDownloadCallback(position, messageAdapter, this@GroupChatActivity))
            } else {
                R.string.please_allow_to_access_storage.toast()
            }
            popup.dismissTooltip()
        }
    }

    /**
     * The reaction type comes from message.getTypeReact for the chosen emoji; unlike reaction,
     * this call passes true as the last argument.
     */
    override fun reactMessage(
        popup: PopupClickChatItem,
        positionChatItem: Int,
        message: ChatMessage,
        reactEmoji: SingleUserEmoji
    ) {
        val typeReact: Int = message.getTypeReact(reactEmoji)
        viewModel.reactEmoji(threadId.value(),message.id.value(),reactEmoji.typeEmoji,typeReact,true)
        popup.dismissTooltip()
    }

    override fun reaction(chatMessage: ChatMessage, singleUserEmoji: SingleUserEmoji) {
        val typeReact: Int = chatMessage.getTypeReact(singleUserEmoji)
        viewModel.reactEmoji(threadId,chatMessage.id.value(),singleUserEmoji.typeEmoji,typeReact)
    }

    /**
     * When the first row is deleted and another row exists, the message at position 1, which
     * becomes the new first row, is passed along with the delete. The row is removed locally at
     * once, and if no older page remains and the list is now empty, the thread itself is deleted
     * over the socket.
     */
    override fun deleteMessage(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        var chatMessage:ChatMessage?=null
        if (position==0) {
            if (messageAdapter.data.size>1){
                chatMessage =(messageAdapter.data[position+1] as MultipleItem).chatMessage
            }
        }
        viewModel.deleteMessage(threadId.value(),message.id.value(),chatMessage,1)
        messageAdapter.removeAt(position)
        popup.dismissTooltip()
        if (prevPage.isNullOrEmpty()) {
            if (messageAdapter.data.isNullOrEmpty()) {
                EmitChatSocket.instance.deleteThread(threadId.value())
            }
        }
       // Passing the current audioPath makes stopAudio stop whatever recording is loaded,
       // whichever voice message was deleted.
       if (message.typeData==ChatType.RECORD.value){
          stopAudio(audioPath.value())
       }
    }

    /**
     * Keeps the position so that onRecallMessage can update this row directly. Recalling a live
     * location whose status is 1 also sends a request with liveShare 0 to end the sharing.
     */
    override fun recallMessage(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        positionRecall=position
        viewModel.recallMessage(threadId.value(),message.id.value(),1)
        popup.dismissTooltip()
        if (message.typeData==ChatType.RECORD.value){
            stopAudio(audioPath.value())
        }else if ( message.typeData==ChatType.LIVE_SHARE_LOCATION.value){
            val location = message.liveLocation
            if (location?.status==1){
                viewModel.liveShareLocation(
                    ShareLocationRequest().also {
                        it.threadId = threadId
                        it.userIdSend = this@GroupChatActivity.senderId
                        it.isShop = BaseApplication.chatFrom.value(0)
                        it.liveShare = 0
                        it.message = message
                        it.isGroup = 1
                    }

                )
            }
        }

    }

    /**
     * The type is settled in order: TEXT, then LINK when link previews exist, then REPLY_TEXT when
     * there is a quote. A reply that contains a link is therefore sent as REPLY_TEXT while still
     * carrying the link fields and describeContent.
     */
    override fun clickSendText(text: String, linkChats: List<LinkChat>?, quote: Quote?, tags: List<TagChat>?) {
        var chatMessage = ChatMessage()
        chatMessage.typeData = ChatType.TEXT.value
        chatMessage.text = text
        chatMessage.ownerID = this@GroupChatActivity.senderId
        chatMessage.emoji = null
        chatMessage.tags = tags
        chatMessage.quote = quote
        chatMessage.uid = chatMessage.generateUUID
        if (linkChats.isNotNullAndEmpty()){
            chatMessage.typeData = ChatType.LINK.value
            chatMessage.link = linkChats
            chatMessage.describeContent = text
        }
        if ( quote!=null){
            chatMessage.typeData = ChatType.REPLY_TEXT.value
        }
        sendMessage(chatMessage)
    }

    /**
     * Bypasses sendMessage: the row is inserted first, then the single image uploads with index 0,
     * and saveTempNewMessageToLocal runs last, copying the file Uri's path into urlImage and
     * adding the message to the pending list. The width and height are read from the file before
     * sending.
     */
    override fun clickSendCameraCapture(path: String) {
        val sizeOfImage = SizeOfImage(path)
        val message = ChatMessage()
        message.uid = message.generateUUID
        message.typeData = ChatType.IMAGE.value
        message.ownerID = this@GroupChatActivity.senderId
        message.statusMessage = StatusMessageType.SENDING.value
        message.listImage = listOf(ChatImage().also {
            it.uriImage = Uri.fromFile(File(path))
            it.width = sizeOfImage.width()
            it.height = sizeOfImage.height()
        })

        messageAdapter.addData(0, message.buildToMultipleItem(this@GroupChatActivity.senderId))
        viewModel.uploadImage(path, message.uid.value(), 0)
        jumpToNewMessage()
        saveTempNewMessageToLocal(message)
    }

    /**
     * The first path alone decides the type, so a video followed by images becomes a VIDEO
     * message. Both branches insert the row, scroll to it, start the uploads keyed by uid and
     * media index, and only then save the message as pending.
     */
    override fun clickAttachMedia(text: String, listPath: List<String>?, tags: List<TagChat>?) {
        if (listPath.isNotNullAndEmpty()){
            val typeMessage:ChatType =  if (isVideoFile(listPath?.first())) ChatType.VIDEO else ChatType.IMAGE
            val message = ChatMessage()
            message.uid = message.generateUUID
            message.typeData = typeMessage.value
            message.ownerID = this@GroupChatActivity.senderId
            message.tags = tags
            message.statusMessage = StatusMessageType.SENDING.value

            when (typeMessage) {
                ChatType.VIDEO -> {
                    // Only the first video's size is measured, it is written to element 0, and
                    // only listPath.first() is uploaded.
                    var listVideo = ChatUtils.createVideoList(listPath!!)
                    val sizeOfVideo = SizeOfVideo(listPath.first().value())
                    listVideo[0].width = sizeOfVideo.width()
                    listVideo[0].height = sizeOfVideo.height()
                    message.listVideo = listVideo
                    messageAdapter.addData(0, message.buildToMultipleItem(this@GroupChatActivity.senderId))
                    forceToNewMessage()
                    viewModel.uploadVideo(listPath.first(), message.uid.value(), 0)
                    saveTempNewMessageToLocal(message)
                }
                ChatType.IMAGE -> {
                    if (listPath.isNotNullAndEmpty()) {
                        val listImg = ChatUtils.createImageList(listPath!!)
                        // Sizes are written by index, so listImg must hold one entry per path in
                        // the same order.
                        listPath.forEachIndexed { index, s ->
                            val sizeOfImage = SizeOfImage(s)
                            listImg[index].width = sizeOfImage.width()
                            listImg[index].height = sizeOfImage.height()
                        }
                        message.listImage = listImg
                        messageAdapter.addData(0, message.buildToMultipleItem(this@GroupChatActivity.senderId))
                        forceToNewMessage()
                        //Upload file
                        var index = 0
                        listPath.forEach {
                            viewModel.uploadImage(it, message.uid.value(), index)
                            index++
                        }
                        saveTempNewMessageToLocal(message)
                    }
                }
                else -> {
                }
            }

        }
    }

    /**
     * Each file becomes its own message that uploads with media index 0. A file without localFile
     * or with a size of 0 or less is not sent, and a toast appears for each such file.
     */
    override fun clickSendFile(listPath: List<ChatFile>) {
        listPath.forEach { file ->
            if (file.localFile!=null
                && file.fileSize.value() >0){
                    val message = ChatMessage()
                    message.uid = message.generateUUID
                    message.typeData = ChatType.FILE.value
                    message.ownerID = this@GroupChatActivity.senderId
                    message.statusMessage =StatusMessageType.SENDING.value
                    message.listFile = listOf(file)
                    messageAdapter.addData(0, message.buildToMultipleItem(this@GroupChatActivity.senderId))
                    jumpToNewMessage()
                    viewModel.uploadFile(file.localFile!!, file.mime.value(), message.uid.value(),0)
                    saveTempNewMessageToLocal(message)
            }else{
               getString(R.string.file_not_exist).toast()
            }
        }
    }

    /**
     * A fixed location goes through sendMessage like a text message, without an upload.
     */
    override fun clickSendLocation(location: ChatLocation) {
        val message = ChatMessage()
        message.typeData = ChatType.SHARE_LOCATION.value
        message.ownerID = this@GroupChatActivity.senderId
        message.uid = message.generateUUID
        message.location = location
        sendMessage(message)
    }

    /**
     * Builds an active live-location message (status 1) from the event. endTime is event.time
     * added to Date().time, which is in milliseconds; for example, a time of 900000 gives an end
     * 15 minutes from now when event.time is in milliseconds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveShareLocation(event: ChatEvents.LocationEvent){
        val message = ChatMessage()
        message.typeData = ChatType.LIVE_SHARE_LOCATION.value
        message.ownerID = this@GroupChatActivity.senderId
        message.uid = message.generateUUID
        message.liveLocation =ChatLiveLocation().also {
            it.latitude = event.lat
            it.longitude = event.lon
            it.status = 1
            it.endTime = Date().time + event.time
            it.turnOffTime = event.time
        }
        sendMessage(message)

    }

    /**
     * Each product is converted to its chat form, and the text and tags go along in the same
     * message.
     */
    override fun clickSendProduct(text: String, listProduct: List<Product>, tags: List<TagChat>?) {
        val message = ChatMessage()
        message.typeData = ChatType.PRODUCT.value
        message.ownerID = this@GroupChatActivity.senderId
        message.listProduct = ArrayList(listProduct.map {
            it.convertProductToChatProduct()
        })
        message.text = text
        message.tags = tags
        message.uid = message.generateUUID
        sendMessage(message)
    }

    override fun isTyping(typing: Int) {
        viewModel.emitTyping(threadId.value(),typing,true)
    }

    /**
     * The message is posted sticky so that the forward screen opened next can still receive it
     * after it starts.
     */
    override fun forward(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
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

    /**
     * audioPath is set before anything else so that the row lookups find the new message. The
     * player is reset, given the path and prepared asynchronously, and playback starts in the
     * prepared listener.
     */
    private fun playNewAudio(path: String?) {
        audioPath = path
        playAudio.reset()
        playAudio.setDataSource(audioPath)
        playAudio.prepareAsync()
    }

    /**
     * Pauses any playing video first. If the same path is loaded, playback resumes from where it
     * paused and the timer restarts; if another path is loaded, that one is stopped before the new
     * one loads; with nothing loaded, the new path loads.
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

    /**
     * Sets the playing row to PAUSE; any exception thrown by the adapter update is dropped so that
     * onPause and onVideoStatus carry on.
     */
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

    /**
     * Acts only while playing, and keeps audioPath so that playAudio can resume the same message.
     */
    override fun pauseAudio() {
        if (playAudio.isPlaying) {
            playAudio.pause()
            disposeCountDownAudio?.dispose()
        }
    }

    /**
     * Does nothing unless the path matches the loaded one. After stop, the row shows STOP and
     * audioPath is cleared, so the next play goes through playNewAudio, which resets and prepares
     * the player again.
     */
    override fun stopAudio(path: String) {
        if (audioPath == path) {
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
            audioPath = null
        }
    }

    /**
     * A loaded parent is scrolled to and highlighted 200 ms later, once the scroll has happened.
     * An unloaded parent is fetched around its id with quote and parentMessageId set, and the
     * listMessage observer then replaces the list and scrolls to it.
     */
    override fun onClickReplyMessage(chatMessage: ChatMessage) {
        if (chatMessage.quote == null) return
        val index = messageAdapter.data.indexOfFirst { it.chatMessage?.id == chatMessage.quote!!.parentId }
        if (index != -1) {
            moveToMessageWithPosition(index)
            delay(200) {
                highlightMessage(chatMessage.quote!!.parentId.value())
            }
        } else {
            quote = chatMessage.quote
            parentMessageId = chatMessage.quote.let { startMessageId ->
                startMessageId?.parentId
            }
            viewModel.getListMessage(
                this@GroupChatActivity.senderId,
                threadId,
                null,
                1,
                messageParentId = parentMessageId,
                lastTime = getLastTimeMessage()
            )
        }
    }

    /**
     * The voice note is stored with its local path and duration, shown as SENDING, uploaded with
     * index 0 and saved as pending; onUploadAudio sends the message when the upload finishes.
     */
    override fun sendAudio(path: String, duration: Long) {
        val message = ChatMessage()
        message.uid = message.generateUUID
        message.typeData = ChatType.RECORD.value
        message.ownerID = this@GroupChatActivity.senderId
        message.statusMessage = StatusMessageType.SENDING.value
        val recording = ChatAudio()
        recording.localPath = path
        recording.duration = duration
        message.recording = recording
        messageAdapter.addData(0, message.buildToMultipleItem(this@GroupChatActivity.senderId))
        forceToNewMessage()
        viewModel.uploadAudio(path, message.uid.value(), 0)
        saveTempNewMessageToLocal(message)
    }

    /**
     * Unlike the request in recallMessage, this one starts sharing (liveShare 1). It is written to
     * shared preferences as JSON on io, then posted sticky on the main thread, and
     * ShareLocationService is started.
     */
    private fun startServiceLiveLocation(chatMessage: ChatMessage) {
        val request = ShareLocationRequest()
        request.message = chatMessage
        request.threadId = threadId
        request.userIdSend = this@GroupChatActivity.senderId
        request.isShop = BaseApplication.chatFrom.value()
        request.liveShare = 1
        request.isGroup = 1

        viewModel.compositeDisposable.add(
            Flowable.fromCallable {
                SharedPrefs.getInstance()?.saveModelToJson("share-chat-location", request)
                request
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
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
     * Only group messages are handled. A message from someone else in this thread and in the
     * current chat role is inserted at position 0, saved, acknowledged as RECEIVED and followed.
     * This user's own echo replaces its pending row by uid, leaves the pending list and is marked
     * SENT. Messages for other threads or roles are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageReceived(response: ChatEvents.ServerSendNewMessage) {
        val data = response.serverSendNewMessage.data as ChatMessage
        if (!data.isGroupChat()) return
        // A screen opened without a thread adopts the thread of the first group message it sees,
        // which then passes the thread checks below.
        val isOldThread = threadId.isEmpty()
        if (isOldThread) threadId = data.threadId.value()
        // The text part created by createChatTextMessage, if there is one, is inserted and saved
        // as its own row above the main message.
        val chatTextMessage = data.createChatTextMessage()
        //Received new message
        if (((data.ownerID == null) || (data.ownerID != this@GroupChatActivity.senderId)) && (data.threadId == threadId) && data.isshopRequester == BaseApplication.chatFrom) {
            messageAdapter.addData(
                0,
                data.buildToMultipleItem(this@GroupChatActivity.senderId)
            )
            saveNewMessageToLocal(data)
            chatTextMessage?.let {
                messageAdapter.addData(
                    0,
                    it.buildToMultipleItem(this@GroupChatActivity.senderId)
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
        } else if ((data.ownerID != null) && (data.ownerID == this@GroupChatActivity.senderId) && data.isshopRequester == BaseApplication.chatFrom && data.threadId == threadId) {
            // Change animations are switched off before the pending row is replaced by setData.
            toggleAnimationList(false)

            val indexOfFirst =
                messageAdapter.data.indexOfFirst {
                    // When the echo has no uid nothing matches, and the message is inserted as a
                    // new row.
                    data.uid != null && it.chatMessage?.uid.value() == data.uid.value()
                }
            if (indexOfFirst > -1) {
                messageAdapter.setData(
                    indexOfFirst,
                    data.buildToMultipleItem(this@GroupChatActivity.senderId)
                )
            } else {
                messageAdapter.addData(
                    0,
                    data.buildToMultipleItem(this@GroupChatActivity.senderId)
                )
                chatTextMessage?.let {
                    messageAdapter.addData(
                        0,
                        it.buildToMultipleItem(this@GroupChatActivity.senderId)
                    )
                    saveNewMessageToLocal(it)
                }
                jumpToNewMessage()
            }
            // The pending database row and the in-memory entry with this uid are removed, and the
            // server version is saved in their place.
            deleteMessageSendingByUid(data)
            messageSending?.removeAll { it.uid == data.uid }
            saveNewMessageToLocal(data)
            messageAdapter.updateLastStatusMessage(StatusMessageType.SENT.value)
            // Only the sender's own echo of a live location starts the sharing service, once the
            // server has accepted the message.
            if (data.typeData == ChatType.LIVE_SHARE_LOCATION.value) {
                EventBus.getDefault().post(ChatEvents.LiveShareLocationEvent(data))
                startServiceLiveLocation(data)
            }
        }
        return
    }

  /**
   * The batch is classified by its last message only: the group check, the thread adoption and the
   * choice between someone else's and this user's messages all use that one item.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMultiMessageReceived(response: ChatEvents.ServerSendNewMultiMessage) {
    response.serverSendNewMessages.data.lastOrNull()?.let { message ->
      if (message.isGroupChat()) {
        if (threadId.isNullOrEmpty()) {
          threadId = message.threadId.value()
        }
        // Someone else's batch is inserted whole at position 0, saved and acknowledged as SEEN
        // with 0 as the last argument.
        if (message.ownerID != senderId && message.threadId == threadId) {
          messageAdapter.addData(
            0,
            buildListMultiple(response.serverSendNewMessages.data, senderId, this)
          )

          saveNewMessageToLocal(*response.serverSendNewMessages.data.toTypedArray())
          viewModel.emitStatusMessage(threadId, StatusMessageType.SEEN, 0)
          jumpToNewMessage()
        } else if (message.ownerID == senderId && message.threadId == threadId) {
          toggleAnimationList(false)
          // Each echoed message replaces the row with the same uid, and a message without a uid or
          // without a match is inserted at position 0.
          response.serverSendNewMessages.data.forEach { chatMess ->
            val index = messageAdapter.data.indexOfFirst {
              chatMess.uid != null && it.chatMessage?.uid.value() == chatMess.uid.value()
            }
            if (index > -1) {
              messageAdapter.setData(index, chatMess.buildToMultipleItem(senderId))
            } else {
              messageAdapter.addData(
                0,
                chatMess.buildToMultipleItem(senderId)
              )
            }
          }
          // Clears all pending rows of the thread, in the database and in memory, not only the
          // uids in this batch.
          deleteMessageSending()

          saveNewMessageToLocal(*response.serverSendNewMessages.data.toTypedArray())
          jumpToNewMessage()
          messageAdapter.updateLastStatusMessage(StatusMessageType.SENT.value)
        }
      }
    }
  }

  private fun isScreenResumed() = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

  /**
   * The cast assumes the list's item animator is a SimpleItemAnimator, which holds for
   * RecyclerView's default DefaultItemAnimator.
   */
  private fun toggleAnimationList(enableAnimation: Boolean) {
    val alphaAnimation = findViewById<Container>(R.id.rvMessages).itemAnimator
    (alphaAnimation as SimpleItemAnimator).supportsChangeAnimations = enableAnimation
  }

  /**
   * While a group call is running, the join button takes the place of both call buttons, and
   * hideJoinCall swaps them back; the safe calls skip views that are not found.
   */
  private fun showJoinCall() {
    findViewById<ImageView>(R.id.icCamera)?.gone()
    findViewById<ImageView>(R.id.icCall)?.gone()
    findViewById<LinearLayout>(R.id.llJoinCall)?.visible()
  }

  private fun hideJoinCall() {
    findViewById<ImageView>(R.id.icCamera)?.visible()
    findViewById<ImageView>(R.id.icCall)?.visible()
    findViewById<LinearLayout>(R.id.llJoinCall)?.gone()
  }

  private fun handleJoinCall(data: CallEvents.ServerNotifyCallGroup) {
    // Status 2 hides the join button, status 1 shows it when this group is calling
    if (data.serverNotifyCallGroup.status == 2
      && data.serverNotifyCallGroup.data?.groupIds != null
      && data.serverNotifyCallGroup.data?.groupIds?.size == 1
    ) {
      hideJoinCall()
    } else if (data.serverNotifyCallGroup.status == 1
      && data.serverNotifyCallGroup.data?.groupIds != null
    ) {
      // Shows the join button on the first entry whose first component equals threadId and stops
      // there. For example, status 2 with two group ids changes nothing, while status 1 with ids
      // for other threads only also changes nothing.
      data.serverNotifyCallGroup.data?.groupIds.value().forEach {
        if (it.component1() == threadId) {
          showJoinCall()
          return
        }
      }
    }
  }

  /**
   * Once the network returns, pending messages are resent, and the group call list is refreshed
   * 400 ms later.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun netWorkAvailable(event: ChatEvents.NetworkAvailable) {
    resendMessageToServer()
    delay(400) {
      viewModel.getListGroupCalling()
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onTyping(response: ChatEvents.ServerTyping) {
    // Only typing in this thread reaches the keyboard's typing indicator.
    if ((response.typing.data as UserTyping).threadId == threadId) {
      findViewById<ChatKeyboardView>(R.id.keyboard).showStatusIsTyping(response.typing.data as UserTyping)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onServerUpdateInfoGroup(response: ChatEvents.ServerUpdateInfoGroup) {
    // Updates for other threads are dropped first.
    if (threadId != (response.serverUpdateInfoGroup.data as EventServerUpdateInfoGroup).threadId) {
      return
    }
    // Only handle updates sent by or addressed to the current user in the current chat role
    val isSentByMe = (response.serverUpdateInfoGroup.data as EventServerUpdateInfoGroup).userIdSend == senderId
      && BaseApplication.chatFrom == (response.serverUpdateInfoGroup.data as EventServerUpdateInfoGroup).isShop
    if (!isSentByMe) {
      if ((response.serverUpdateInfoGroup.data as EventServerUpdateInfoGroup).userIdReceive != senderId) {
        return
      }
      if ((response.serverUpdateInfoGroup.data as EventServerUpdateInfoGroup).isShopRequester != BaseApplication.chatFrom) {
        return
      }
    }
    // Type 1 replaces the avatar and type 2 the name. Any other type changes neither, but the
    // system message attached to the event is still inserted at position 0.
    when ((response.serverUpdateInfoGroup.data as EventServerUpdateInfoGroup).typeUpdateInfo) {
      // group avatar changed
      1 -> {
        groupAvatar = (response.serverUpdateInfoGroup.data as EventServerUpdateInfoGroup).value.value()
        ImageUtils.loadImage(this, groupAvatar, findViewById<CircleImageView>(R.id.ivAvatar))
      }
      // group name changed
      2 -> {
        groupName = (response.serverUpdateInfoGroup.data as EventServerUpdateInfoGroup).value.value()
        asyncText(findViewById<TextView>(R.id.tvGroupName), groupName)
      }
    }
    (response.serverUpdateInfoGroup.data as EventServerUpdateInfoGroup).message?.buildToMultipleItem(senderId)?.let { messageAdapter.addData(0, it) }
    jumpToNewMessage()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onUpdateStatusMessage(response: ChatEvents.ServerUpdateStatusMessage) {
    // Only status 1 updates for this thread count. When the other side confirms receipt of this
    // user's message, SEEN is sent back.
    response.serverUpdateStatusMessage.run {
      if (status != 1
        || data.threadId != threadId
      ) {
        return
      }
      if (data.senderId == senderId
        && data.typeUpdate == StatusMessageType.RECEIVED.value
      ) {
        viewModel.emitStatusMessage(threadId.value(), StatusMessageType.SEEN, 1)
      }
      // The status label belongs to the row at position 0 and is updated only from other users'
      // updates. It is skipped while that row is a media message still SENDING, so an upload in
      // progress keeps its own state; an empty adapter returns here.
      val lastMessage = messageAdapter.data.firstOrNull()?.chatMessage ?: return
      if (data.senderId != senderId
        && !(lastMessage.isMedia() && lastMessage.statusMessage == StatusMessageType.SENDING.value)
      ) {
        data.typeUpdate?.let { messageAdapter.updateLastStatusMessage(it) }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onRecallMessage(response: ChatEvents.ServerRecallMessage) {
    if ((response.serverRecallMessage.data as ChatMessage).threadId == threadId) {
      // This user's own recall overwrites the remembered row directly; any other recall is located
      // by uid with searchAllIndex. positionRecall goes back to -1 in both cases.
      if (positionRecall != -1 &&
        (response.serverRecallMessage.data as ChatMessage).ownerID == senderId
      ) {
        messageAdapter.setData(
          positionRecall,
          (response.serverRecallMessage.data as ChatMessage).buildToMultipleItem(senderId)
        )
      } else {
        viewModel
          .searchAllIndex(messageAdapter.data) { item: MultipleItem ->
            item.chatMessage?.uid == (response.serverRecallMessage.data as ChatMessage).uid
          }
          .subscribe({
            if (it == null || it != -1) {
              messageAdapter.setData(it, (response.serverRecallMessage.data as ChatMessage).buildToMultipleItem(senderId))
            }
          }, {
            it.printStackTrace()
          })
      }
      positionRecall = -1
    }
  }

    // Applies an emoji reaction pushed by the server to the matching message of this thread.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerReactEmoji(response: ChatEvents.ServerReactEmoji){
        if(response.serverReactEmoji.data.threadId == threadId){
            // The search matches on the item's own id, not on chatMessage.id as most lookups here
            // do.
            viewModel.searchAllIndex(this.messageAdapter.data){
                it.id == response.serverReactEmoji.data.id
            }.subscribe({ indexMessage ->
                if(indexMessage != -1){
                    // Events without a user leave the message untouched and do not redraw it.
                    if(response.serverReactEmoji.data.emoji.user != null){
                        // A new list is built from the current reactions, so the additions and
                        // removals below do not alter the previous list object.
                        messageAdapter.data[indexMessage].chatMessage?.emoji = ArrayList(messageAdapter.data[indexMessage].chatMessage?.emoji.value())
                        // Removing a reaction takes this user out of the entry for that emoji
                        // type; a user is the same when both userId and the shop flag match.
                        if(response.serverReactEmoji.data.typeReaction != EventReactEmoji.ADD_EMOJI){
                            val indexTypeEmoji = messageAdapter.data[indexMessage].chatMessage?.emoji?.indexOfFirst {
                                it.typeEmoji == response.serverReactEmoji.data.emoji.typeEmoji
                            }.value(-1)
                            if(indexTypeEmoji > -1){
                                messageAdapter.data[indexMessage].chatMessage?.emoji?.getAt(indexTypeEmoji)?.listUser?.removeAll{
                                    it.userId == response.serverReactEmoji.data.emoji.user?.userId && it.isShop() == response.serverReactEmoji.data.emoji.user?.isShop
                                }
                            }
                        }else {
                            val indexTypeEmoji = messageAdapter.data[indexMessage].chatMessage?.emoji?.indexOfFirst {
                                it.typeEmoji == response.serverReactEmoji.data.emoji.typeEmoji
                            }.value(-1)
                            if(indexTypeEmoji > -1){
                                // Adding an emoji type the user already holds does nothing and
                                // returns without a redraw; otherwise the user goes to the front
                                // of that type's user list.
                                if(messageAdapter.data[indexMessage].chatMessage?.emoji?.getAt(indexTypeEmoji)?.listUser?.any {
                                    it.userId == response.serverReactEmoji.data.emoji.user?.userId && it.isShop() == response.serverReactEmoji.data.emoji.user?.isShop}.value()){
                                    return@subscribe
                                }else {
                                    messageAdapter.data[indexMessage].chatMessage?.emoji?.getAt(indexTypeEmoji)?.listUser?.add(0, response.serverReactEmoji.data.emoji.user!!)
                                }
                            }else {
                                val indexReactEmoji = messageAdapter.data[indexMessage].chatMessage?.emoji?.indexOfFirst {
                                    it.listUser?.any{
                                        it.userId == response.serverReactEmoji.data.emoji.user?.userId && it.isShop() == response.serverReactEmoji.data.emoji.user?.isShop}.value()
                                }.value(-1)
                                // A user who reacted with another type is first removed from it,
                                // so one user keeps one reaction type per message. For example, a
                                // user on like who adds heart, with no heart entry yet, leaves
                                // like and gets a new heart entry at index 0.
                                if(indexReactEmoji > -1){
                                    messageAdapter.data[indexMessage].chatMessage?.emoji?.getAt(indexReactEmoji)?.listUser?.removeAll{
                                        it.userId == response.serverReactEmoji.data.emoji.user?.userId && it.isShop() == response.serverReactEmoji.data.emoji.user?.isShop
                                    }
                                    messageAdapter.data[indexMessage].chatMessage?.emoji?.add(0, ReactEmoji(response.serverReactEmoji.data.emoji.typeEmoji, mutableListOf(response.serverReactEmoji.data.emoji.user!!)))
                                }else {
                                    messageAdapter.data[indexMessage].chatMessage?.emoji?.add(0, ReactEmoji(response.serverReactEmoji.data.emoji.typeEmoji, mutableListOf(response.serverReactEmoji.data.emoji.user!!)))
                                }
                            }
                        }
                        // Entries left with no users are dropped before the row is redrawn with
                        // PayloadUpdateEmoji.
                        messageAdapter.data[indexMessage].chatMessage?.emoji?.removeAll{it.listUser.isNullOrEmpty()}
                        messageAdapter.notifyItemChanged(indexMessage, PayloadUpdateEmoji())
                    }
                }
            }, {
                it.printStackTrace()
            })
        }
    }

    // Upload status: 1 = uploading, 2 = done, 3 = failed
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadImage(uploadProgress: UploadProgress<ChatImage>) {
        // Events without a result are ignored completely, including their progress updates.
        if (uploadProgress.result == null) return
        getViewModel()
            .searchAllIndex(
                messageAdapter.data,
                { it.chatMessage?.uid == uploadProgress.uid }
            )
            .subscribe(
                {
                    // Captured before the status updates below, to tell a single-image message
                    // from a multi-image one.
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
                                    this.indexImage = uploadProgress.indexMedia
                                }
                        }
                        // A failed upload shows the error and removes the row; the message stays
                        // in messageSending and in the database as pending.
                        3 -> {
                            toast(uploadProgress.error.toString())
                            messageAdapter.removeAt(it)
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
                    if (uploadProgress.result == null) return@subscribe
                    when {
                        (uploadProgress.status == 2) -> {
                            // A single image is sent as soon as its upload result arrives.
                            if (listUpdate != null && listUpdate.size == 1) {
                                getViewModel()
                                    .sendMessage(
                                        threadId = threadId.value(),
                                        message = ChatMessage().apply {
                                            ownerID = this@GroupChatActivity.senderId
                                            uid = uploadProgress.uid
                                            typeData = ChatType.IMAGE.value
                                            listImage = listOf(uploadProgress.result!!)
                                        },
                                        0L,
                                        type = ChatRole.GROUP.value,
                                        isGroup = true
                                    )
                            } else {
                                // For several images, results are buffered under the uid with
                                // their media index, and the message is sent once ChatImageUtils
                                // reports every image of the row done. For example, three images
                                // finishing in the order 2, 0, 1 are sent sorted as 0, 1, 2.
                                uploadProgress.result?.indexImage = uploadProgress.indexMedia
                                if (hashMapUpload[uploadProgress.uid].isNullOrEmpty()) {
                                    hashMapUpload[uploadProgress.uid.value()] =
                                        mutableListOf(uploadProgress.result!!)
                                } else {
                                    hashMapUpload[uploadProgress.uid.value()]?.add(uploadProgress.result!!)
                                }
                                if (ChatImageUtils.checkUploadImageDone(messageAdapter.data[it].chatMessage?.listImage!!)) {
                                    getViewModel()
                                        .sendMessage(
                                            threadId = threadId.value(),
                                            message = ChatMessage().apply {
                                                ownerID = this@GroupChatActivity.senderId
                                                uid = uploadProgress.uid
                                                typeData = ChatType.IMAGE.value
                                                listImage = hashMapUpload[uploadProgress.uid.value()].value()
                                                    .sortedBy { it.indexImage }
                                            },
                                            0L,
                                            type = ChatRole.GROUP.value,
                                            isGroup = true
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
                    // Captured before the status updates below, to tell a single-file message from
                    // a multi-file one.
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
                        // A failed file upload removes the pending database row and the in-memory
                        // entry before removing the row itself.
                        3 -> {
                            messageAdapter.data[it].chatMessage?.let { failed ->
                                deleteMessageSendingByUid(failed)
                                messageSending?.removeAll { pending -> pending.uid == failed.uid }
                            }
                            messageAdapter.removeAt(it)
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
                    // A finished single-file upload is sent with its result. Any status other than
                    // 2 returns here, so the temporary files are deleted after every finished
                    // upload, including those not sent from this method.
                    when {
                        (uploadProgress.status == 2 && uploadProgress.result != null && listUpdate != null && listUpdate.size == 1) -> {
                            getViewModel()
                                .sendMessage(
                                    threadId = threadId.value(),
                                    message = ChatMessage().apply {
                                        ownerID = this@GroupChatActivity.senderId
                                        uid = uploadProgress.uid
                                        typeData = ChatType.FILE.value
                                        listFile = listOf(uploadProgress.result!!)
                                    },
                                    0L,
                                    type = ChatRole.GROUP.value,
                                    isGroup = true
                                )
                        }
                        (uploadProgress.status != 2) -> return@subscribe
                    }
                    RealPathUtil.deleteTempFile(applicationContext)
                },
                { it.printStackTrace() }
            )
    }

  @Suppress("UNCHECKED_CAST")
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onUploadVideo(uploadProgress: UploadProgress<UploadVideo>) {
    if (uploadProgress.result == null) return
    getViewModel()
        .searchAllIndex(messageAdapter.data) {
          // the pending message is matched by the uid of the upload
          it.chatMessage?.uid == uploadProgress.uid
        }
        .subscribe({ indexSending ->
          val status = uploadProgress.status
          val listServerChatVideo = messageAdapter.data[indexSending].chatMessage?.listVideo
          // Status 1 and 2 both write the row's video state and refresh it through
          // updateProgressUpload; status 3 shows the error and removes the pending entries and the
          // row.
          when (status) {
            1 -> {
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
              // Only a message with exactly one video is sent from here, carrying the uploaded
              // video with the uploaded thumbnail URL attached; the !! throws if the result holds
              // no video.
              if (listServerChatVideo?.size == 1) {
                getViewModel().sendMessage(
                    threadId.value(),
                    ChatMessage().apply {
                      val chatVideoNew = (uploadProgress.result)
                          ?.video?.attachThumbnail((uploadProgress.result)?.thumbnail?.urlImage)!!
                      ownerID = this@GroupChatActivity.senderId
                      uid = uploadProgress.uid
                      // These checks compare fixed classes, not the upload. ChatVideo is always
                      // assignable from itself, so the VIDEO branch is taken whenever the image
                      // check above it is false.
                      when {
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
                    type = ChatRole.GROUP.value,
                    isGroup = true
                )
              }
            }
            3 -> {
              toast(uploadProgress.error.toString())
              messageAdapter.data[indexSending].chatMessage?.let { failed ->
                deleteMessageSendingByUid(failed)
                messageSending?.removeAll { it.uid == failed.uid }
              }
              messageAdapter.removeAt(indexSending)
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
              // The row's recording takes the uploaded audioPath, so getIndexAudioMessage matches
              // this row by the server path from then on.
              messageAdapter.data[indexSending].chatMessage?.recording?.let {
                it.progress = null
                it.uploadDone = true
                it.audioPath = uploadProgress.result?.audioPath
              }
              messageAdapter.updateProgressUpload(indexSending, uploadProgress.indexMedia, status.value(), uploadProgress.progress)

              if (uploadProgress.result == null) return@subscribe
              getViewModel().sendMessage(
                  threadId.value(),
                  ChatMessage().apply {
                    ownerID = this@GroupChatActivity.senderId
                    uid = uploadProgress.uid.value()
                    // As with video, the checks compare fixed classes; the RECORD branch is always
                    // true for ChatAudio and is taken unless one of the three checks before it is
                    // true.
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
                      ChatAudio::class.java.isAssignableFrom(ChatAudio::class.java) -> {
                        typeData = ChatType.RECORD.value
                        recording = listOf(messageAdapter.data[indexSending].chatMessage?.recording!!).firstOrNull() as ChatAudio
                      }
                    }
                  },
                  0L,
                  type = ChatRole.GROUP.value,
                  isGroup = true
              )
            }
            // A failed voice upload removes the pending entries and the row, without a toast.
            3 -> {
              messageAdapter.data[indexSending].chatMessage?.let { failed ->
                deleteMessageSendingByUid(failed)
                messageSending?.removeAll { it.uid == failed.uid }
              }
              messageAdapter.removeAt(indexSending)
            }
          }
        }, { it.printStackTrace() })
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onServerLeaveGroup(event: ChatEvents.ServerLeaveGroup) {
    // The screen closes only when the member who left is this user, in the current chat role, in
    // this thread.
    if (threadId == (event.data.data as ManageGroup).threadId) {
      val senderId = this@GroupChatActivity.senderId
      val data = event.data.data as ManageGroup
      if (senderId == data.userIdSend) {
        if (BaseApplication.chatFrom == data.isShop) {
          this.finish()
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onServerDeleteThread(event: ChatEvents.ServerDeleteThread) {
    this.finish()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun serverNotifyCallGroup(res: CallEvents.ServerNotifyCallGroup) {
    handleJoinCall(res)
  }

  @Throws(MalformedURLException::class)
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onServerStartCallGroup(res: CallEvents.ServerStartCallGroup) {
    // Joins the call through Jitsi only when the activity is at least STARTED; the room url and
    // channel come from the event, the mode "video" selects video, and the current user's name and
    // avatar identify the caller. Status 5 only shows a call-ended toast.
    if (res.serverStartCallGroup.status == 1 && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
      val roomJitsi: RoomJitsi? = res.serverStartCallGroup.data
      CallNavigator.initJitsi(
          roomJitsi?.url.value(),
          roomJitsi?.channel.value(),
          roleType = 0L,
          expertType = 0L,
          isVideo = res.serverStartCallGroup.mode == "video",
          callerName = BaseApplication.instance.user?.use_fullname.value(),
          callerAvatar = BaseApplication.instance.user?.avatarPath.value(),
          context = this,
          threadId = threadId.value()
      )
    } else if (res.serverStartCallGroup.status == 5) {
      toast(getString(R.string.call_ended))
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onServerAcceptCallGroup(res: CallEvents.ServerAcceptCallGroup) {
    // Status 3 shows the server's message; other statuses are ignored.
    if (res.serverAcceptCallGroup.status == 3) {
      toast(res.serverAcceptCallGroup.message)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onServerDeleteGroup(event: ChatEvents.ServerDeleteGroup) {
    // Shows the server's text for the deleted group and closes the screen, whichever group the
    // event names.
    toast(event.data.message.getStringApiWithDynamicKey())
    this.finish()
  }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerCheckThread(response: ChatEvents.ServerCheckThread) {
        // Returns early unless isResumed is true; only then does the header update and the first
        // page get requested.
        if (!isResumed) {
            return
        }
        // The member count is written into the active-time label when members is neither null nor
        // zero.
        if (response.serverCheckThread.data.members.isNotNullAndZero()) {
            findViewById<AppCompatTextView>(R.id.tvActiveTime).text = replaceKeyContent(
                getStringFromAPI(R.string.chat_group_room_config_107),
                getString(R.string.solnoria_key_0) to response.serverCheckThread.data.members.toString()
            )
        }
        // The thread name from the event fills the header only when the intent did not supply one.
        if (groupName.isEmpty()) {
            asyncText(findViewById<TextView>(R.id.tvGroupName), (response.serverCheckThread.data).threadName)
        }
        if (groupAvatar.isEmpty()) {
            ImageUtils.loadImage(this, groupAvatar, findViewById<CircleImageView>(R.id.ivAvatar))
        }

        // Requests the first page with no hash, sortBy 1 and the last item's time.
        viewModel.getListMessage(
            senderId,
            threadId,
            null,
            1,
            lastTime = getLastTimeMessage()
        )
    }

    /**
     * Voice notes arrive through sendAudio, so this keyboard callback does nothing, and
     * interceptTouch always returns false.
     */
    override fun clickSendRecord(url: String) {}
    override fun interceptTouch(event: MotionEvent) = false
    override fun moveToStickyFromNotify(message: ChatMessage) {}
    /**
     * Closes the screen when this user, in the current chat role, is the member removed from this
     * thread; onServerBlockUser applies the same check to blocks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerRemoveMember(event: ChatEvents.ServerRemoveMemberGroup) {
        if (threadId == event.data.data.threadId)
            if (senderId == event.data.data.userIdReceiver && BaseApplication.chatFrom == event.data.data.isShop) {
                finish()
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerBlockUser(event: ChatEvents.ServerBlockUserGroup) {
        if (threadId == event.data.data.threadId)
            if (senderId == event.data.data.userIdReceiver && BaseApplication.chatFrom == event.data.data.isShop) {
                finish()
            }
    }

    /**
     * The dialog forces the screen to close once confirmed; an event with an empty message leaves
     * the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun failCheckThread(event: ChatEvents.FailCheckThread) {
        if (event.message.isNotNullAndEmpty()) {
            DialogFactory.showForceActionDialog(this, event.message) {
                finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chatFromListMember(event: ChatEvents.ChatFromListMember) {
        finish()
    }

    /**
     * Replaces the whole message of the matching row and redraws it, but only while no recall is
     * waiting, so the recalled version written by onRecallMessage is not overwritten.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerShareLocation(event: ChatEvents.ServerShareLocation) {
        if (threadId == event.data.data.threadId) {
            searchAllIndex(viewModel, messageAdapter.data) { it.chatMessage?.id == event.data.data.id }
                .subscribe { integer ->
                    if (positionRecall == -1) {
                        if (integer > -1) {
                            messageAdapter.data[integer].chatMessage =
                                event.data.data
                            messageAdapter.notifyItemChanged(integer)
                        }
                    }
                }
        }
    }

    /**
     * Starting a video pauses voice playback and sets the audio row to PAUSE; the helper is kept
     * so that onPause and playAudio can pause the video.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoStatus(event: ChatEvents.VideoStatus) {
        if (event.isPlay) {
            pauseAudio()
            pauseChatItemAudio()
            playerVideoPlaying = event.helper
        } else {
            playerVideoPlaying = null
        }
    }

    /**
     * Finds the item's position by equality and, if its holder is laid out and is a ToroPlayer,
     * replaces PlayerSelector.NONE with a selector bound to that holder. A holder that is not laid
     * out comes back null and nothing happens.
     */
    fun manualClickPlayVideo(item: MultipleItem) {
        searchAllIndex(viewModel, messageAdapter.data) { it == item }
            .subscribe({ integer ->
                val holder = findViewById<Container>(R.id.rvMessages)?.findViewHolderForAdapterPosition(integer)
                if (holder is ToroPlayer) {
                    findViewById<Container>(R.id.rvMessages)?.setPlayerSelector(CustomClickPlayerSelector(holder))
                }
            }, {
                it.printStackTrace()
            })
    }

    override fun selectedTimeSecret() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeActivityEvent(event: CloseActivityEvent) {
        this@GroupChatActivity.finish()
    }

    override fun onShowPop() {

    }

    /**
     * Names the view model class whose instance backs viewModel.
     */
    override fun getClassViewModel(): Class<BaseChatViewModel> {
        return BaseChatViewModel::class.java
    }
    /**
     * ServerInitCallGroup events are received here and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerInitCallGroup(onserverInitCall: CallEvents.ServerInitCallGroup){
    }
}
