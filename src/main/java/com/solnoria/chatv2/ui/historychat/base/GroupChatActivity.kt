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

class GroupChatActivity : BaseActivityViewModel<BaseChatViewModel>(), PopupChatItemListener,
    InterceptTouchConstraintLayout.Callback,
    SolnoriaKeyboardListener, ChatMessageAdapter.ChatMessageListener {

    private lateinit var messageAdapter: ChatMessageAdapter
    /**
     * Created on first use. setupKeyboard reads senderId before setupAdapter does.
     */
    private val sender: User by lazy {
        return@lazy createSender()
    }
    private val senderId: Long by lazy {
        return@lazy createSenderId()
    }
    private var threadId = ""

    private var nextPage: String? = null
    private var prevPage: String? = null
    private var parentMessageId: String? = null
    private var positionRecall = -1
    private var messageSending: List<ChatMessage>? = null
    private var hashMapUpload = hashMapOf<String, List<ChatImage>>()
    private var loadNext = false
    private var quote: Quote? = null

    private var groupName = ""
    private var groupAvatar = ""
    private var audioPath: String? = null
    private var playerVideoPlaying: ExoPlayerViewHelper? = null
    private var playAudio = MediaPlayer()
    private var countDownHighLightMessage: CountDownTimer? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_group_chat
    }

    override fun getToolbar(): ViewGroup {
        return toolbarChat
    }

    override fun init() {
        messageSending = null
        registerEventBus(this)
        startChatService(this)
        BaseApplication.instance.roleChatFrom
        threadId = intent.getStringExtra("thread_id").value()
        // The opened thread id is recorded here and again on every message response.
        BaseApplication.instance.threadIdRoomChatOpening = threadId
        groupName = intent.getStringExtra("thread-name").value()
        groupAvatar = intent.getStringExtra("receiver_avatar").value()

        setupToolbar()
        setupKeyboard()
        setupAdapter()
        setupPlayAudio()
        event()
        getMessageSending()
        // The thread check runs only when the intent supplied a thread id.
        if (threadId.isNotNullAndEmpty()) {
            viewModel.checkThread(threadId, 0, ChatRole.GROUP.value, false, true)
        }
        EventBus.getDefault().post(ChatEvents.OpenChatLogSuccess())
        tvJoin.text = getStringFromAPI(R.string.chat_group_room_24)

    }

    private fun setupAdapter() {
        messageAdapter = ChatMessageAdapter(this, senderId, this, group = true, this)
        val linearLayoutManager = object : LinearLayoutManager(this) {}
        rvMessages.adapter = messageAdapter
        rvMessages.layoutManager = linearLayoutManager
        // No video item in the list is auto-selected for playback.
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
                    // Tells the observer to append this page instead of replacing the list.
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

    private fun setupKeyboard() {
        interceptTouchLayout.callback = this
        keyboard.setParamsTagAPI(senderId, threadId)
        keyboard.setupKeyboard(this, rvMessages)
    }

    private fun setupToolbar() {
        img_back.setOnClickListener { onBackPressed() }
        icCall.setOnClickListener {
            CallNavigator.openOutgoingCallGroupActivity(this, threadId.value(), groupName, groupAvatar, videoCall = false)
        }
        icCamera.setOnClickListener {
            CallNavigator.openOutgoingCallGroupActivity(this, threadId.value(), groupName, groupAvatar, videoCall = true)
        }
        icInfo.setOnClickListener {
            ChatNavigator.openSettingInfoP2P(
                this, 0,
                groupName, groupAvatar, threadId, 0, 0, 0, null, isGroup = true,
                isAdmin = intent.getBooleanExtra("admin", false)
            )
        }

        if (groupName.isNotEmpty()) tvGroupName.asyncText(groupName)
        if (groupAvatar.isNotEmpty()) ImageUtils.loadImage(this, groupAvatar, ivAvatar)
        llJoinCall.setOnClickListener {
            viewModel.acceptCallGroup(threadId.value())
        }
    }

    private fun setupPlayAudio() {
        playAudio.setOnCompletionListener {
            val index = getIndexAudioMessage()
            if (index > -1) {
                messageAdapter.notifyItemChanged(index, PayloadStatusAudio(PayloadStatusAudio.STATUS.DONE))
            }
            // Stops the progress ticks; clearing audioPath makes later index lookups return -1.
            disposeCountDownAudio?.dispose()
            audioPath = null
        }

        // Playback and progress ticks begin only once the player reports it is prepared.
        playAudio.setOnPreparedListener {
            playAudio.start()
            countDownAudio()
        }

        playAudio.setOnErrorListener { _, _, _ ->
            toast(getString(R.string.ms_error_general))
            // Returning false makes MediaPlayer call the completion listener, so the error path
            // also resets the item's status and clears audioPath.
            return@setOnErrorListener false
        }
    }

    // Position of the first item whose recording is the audio being played, or -1
    private fun getIndexAudioMessage(): Int {
        // Without this check, a null path would match every message whose recording or path is
        // null.
        if (audioPath == null) return -1
        return messageAdapter.data.indexOfFirst { messageItem ->
            messageItem.chatMessage?.recording?.audioPath == audioPath
        }
    }

    private var disposeCountDownAudio: Disposable? = null
    private fun countDownAudio() {
        // Ticks at once, then every second. It stops itself when the playing message is no longer
        // found, for example after audioPath is cleared on completion.
        disposeCountDownAudio = Flowable.interval(
            0L,
            1000, TimeUnit.MILLISECONDS
        )
            .subscribeOn(Schedulers.io())
            .map {
                // The index search runs on the io scheduler; the adapter is updated on the main
                // thread below.
                getIndexAudioMessage()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it > -1) {
                    val time = playAudio.currentPosition
                    messageAdapter.notifyItemChanged(it, PayloadCountdownAudio(time))
                } else disposeCountDownAudio?.dispose()
            }
        // Added to the view model's composite so the timer is disposed along with it.
        viewModel.compositeDisposable.add(disposeCountDownAudio!!)
    }

    private fun event() {
        viewModel.listMessage().observe(this, Observer<BaseResponseChatMessage> { message ->
            if (message.meta?.threadStatus != BaseResponseChatMessage.ThreadStatus.DELETED.value)
                etInput.isVisible = true
            tvTextBlock.isVisible = false
            val list = message.data.orEmpty()
            BaseApplication.instance.threadIdRoomChatOpening = threadId
            nextPage = message.meta?.nextPage
            prevPage = message.meta?.previousPage

            // While a parent message is being located, the response only triggers a scroll to that
            // message and the adapter data is left as is. If it is not loaded, indexOfFirst gives
            // -1.
            if (parentMessageId != null) {
                val index = messageAdapter.data.indexOfFirst {
                    return@indexOfFirst it.chatMessage?.id == parentMessageId
                }
                rvMessages.scrollToPosition(index)
            } else {
                if (loadNext) {
                    messageAdapter.addData(
                        list.filter {
                            it.type != ChatItemViewHolderType.DO_NOT_DISPLAY.name
                        }
                    )
                    // Position of the first item appended by this page, taken as the item at
                    // data.size minus the response size. For example, 30 items after appending 10
                    // gives position 20. indexOf then searches for a copy of that item.
                    val index =
                        messageAdapter.data.indexOf(messageAdapter.data[messageAdapter.data.size - list.size].copy())
                    if (index != -1) {
                        val view = rvMessages.findViewHolderForAdapterPosition(index)?.itemView
                        if (view != null) {
                            val location = IntArray(2)
                            view.getLocationOnScreen(location)
                            // Scrolls by the item's on-screen y so the start of the appended page
                            // moves up toward the top of the screen.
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
            // Cleared after every response, so the next one replaces or appends normally.
            parentMessageId = null


            // Only pages requested through the scroll listener set loadNext, so only they complete
            // the load-more state.
            if (loadNext) {
                loadNext = false
                messageAdapter.loadMoreModule.loadMoreComplete()
            }

            // An empty or missing next page ends load-more, so no further bottom loads are
            // triggered.
            if (message.meta?.nextPage.isNullOrEmpty()) {
                messageAdapter.loadMoreModule.loadMoreEnd(true)
            }

            if (message.meta?.threadStatus == BaseResponseChatMessage.ThreadStatus.BLOCK.value) {
                layoutHistory.isVisible = true
                etInput.isVisible = false
                tvTextBlock.isVisible = true
                tvTextBlock.text = getStringFromAPI(R.string.chat_conversation_10)
            }
            if (message.meta?.threadStatus == BaseResponseChatMessage.ThreadStatus.DELETED.value) {
                layoutHistory.isVisible = false
                etInput.isVisible = false
                tvTextBlock.isVisible = true
                tvTextBlock.text = getStringFromAPI(R.string.new_design_s_58)
                // A deleted thread skips refreshing and checking the pending outgoing messages.
                return@Observer
            }
            getMessageSending()
            checkMessageSendingStillExist()
        })

        // Every member list emission refetches the messages after updating the count.
        viewModel.listMember().observe(this, Observer { list ->
            tvCountMember.text = list.size.toString()
            getListMessage()
        })

        imgArrow.setOnClickListener {
            // When newer pages exist beyond the loaded data, jumps to new messages; otherwise
            // scrolls to the last loaded item.
            if (nextPage.isNotNullAndEmpty())
                jumpToNewMessage()
            else
                jumpToEndMessageRecyclerView()
        }
        tvNewMessage.setOnClickListener {
            jumpToEndMessageRecyclerView()
        }
    }

}
