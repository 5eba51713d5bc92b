package com.solnoria.chatv2.ui.historychat.base

import android.media.MediaPlayer
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.type.ChatRole
import solnoria.com.core_app.data.model.chatv2.type.OnlineStatus
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.bundleOf
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.registerEventBus
import solnoria.com.core_app.utils.startChatService
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadCountdownAudio
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadStatusAudio
import com.solnoria.chatv2.ui.historychat.entity.MultipleItem
import com.solnoria.chatv2.ui.historychat.sticky.StickyMessageDialog
import com.solnoria.chatv2.ui.keyboard.ChatKeyboardView
import com.solnoria.chatv2.ui.keyboard.listener.SolnoriaKeyboardListener
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.solnoria.chatv2.ui.search_message.dialog.ChooseUserGroupDialog
import com.solnoria.chatv2.views.InterceptTouchConstraintLayout
import com.solnoria.chatv2.views.ViewResultSearchMessage
import com.solnoria.chatv2.views.ViewSearchMessage
import com.solnoria.chatv2.views.ViewStickyMessage
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class BaseChatActivity : BaseActivityViewModel<BaseChatViewModel>(), InterceptTouchConstraintLayout.Callback,
        SolnoriaKeyboardListener, PopupChatItemListener, ChatMessageAdapter.ChatMessageListener,
        StickyMessageDialog.Listener {

    companion object {

        const val CHAT_KEY_RECIPIENT_ROLE = "to_role"

        const val CHAT_KEY_RECIPIENT_USER_ID = "user_id"

        const val CHAT_KEY_THREAD_ID = "thread_id"

        const val CHAT_KEY_RECIPIENT_NAME = "recipient_name"

        const val CHAT_KEY_RECIPIENT_AVATAR = "receiver_avatar"

        const val CHAT_KEY_SECRET = "is-secret"

        const val CHAT_KEY_SECRET_NAME = "secret-name"

        const val CHAT_KEY_SECRET_AVATAR = "secret-avatar"

        const val CHAT_KEY_SECRET_THREAD = "thread-id-secret"

    }

    /**
     * Paired with an optional string in afterActionCallMessage. NONE with null is the idle state.
     */
    protected enum class AfterActionCallMessageApi {
        NONE,
        FROM_REPLY,
        FROM_STICKY,
        FROM_SEARCH_MESSAGE
    }

    /**
     * Falls back to 0L when no sender id is stored, and is read only on first use.
     */
    protected val senderId: Long by lazy {
        BaseApplication.getInstance().senderIdFromStorage ?: 0L
    }

    protected var isGroup: Boolean = false

    protected var threadId = ""

    private var threadRole = ChatRole.USER_TO_USER.value

    protected var senderRole = BaseApplication.getInstance().roleChatFrom

    private var recipientId = 0L

    private var recipientRole = 0

    protected var recipientName = ""

    protected var recipientAvatar = ""

    private var recipientOnlineStatus = OnlineStatus.OFFLINE.value

    private var isSecret = false

    private var isStranger = false

    private var blockBy: Long? = null

    private var blockStatus = 0

    private var isShopBlockBy = 0

    private var notifyStatus = 0

    protected lateinit var adapter: ChatMessageAdapter

    private var disposeCountDownAudio: Disposable? = null

    private var playerVideoPlaying: ExoPlayerViewHelper? = null

    private var playAudio = MediaPlayer()

    private var audioPath: String? = null

    private var secretName: String? = null

    private var secretAvatar: String? = null

    private var threadIdSecret: String? = null

    private var timeSecret: Long = 0

    private var messageSending: List<ChatMessage>? = null

    private var hashMapUpload = hashMapOf<String, List<ChatImage>>()

    /**
     * -1 means no position is held.
     */
    private var positionRecall = -1

    protected var afterActionCallMessage: Pair<AfterActionCallMessageApi, String?> = AfterActionCallMessageApi.NONE to null

    private var attachProduct: ChatMessage? = null

    private var prevPage: String? = null

    private var nextPage: String? = null

    private var loadNext = false

    private var countDownHighLightMessage: CountDownTimer? = null

    //search message
    var resultSearchMessage = mutableListOf<ChatMessage>()
    var currentPositionSearchMessage = 0


    override val layoutId = R.layout.activity_chat

    override fun getToolbar(): ViewGroup = findViewById<Toolbar>(R.id.toolbarChat)

    override fun init() {
        // Cleared on every init so nothing is carried over from an earlier run.
        messageSending = null
        startChatService(this)
        registerEventBus(this)
        BaseApplication.getInstance().chatP2PRunning = true
        threadId = intent.getStringExtra(CHAT_KEY_THREAD_ID).value()
        BaseApplication.getInstance().threadIdRoomChatOpening = threadId
        recipientId = intent.getLongExtra(CHAT_KEY_RECIPIENT_USER_ID, 0)
        recipientRole = intent.getIntExtra(CHAT_KEY_RECIPIENT_ROLE, 0)
        recipientName = intent.getStringExtra(CHAT_KEY_RECIPIENT_NAME).value()
        recipientAvatar = intent.getStringExtra(CHAT_KEY_RECIPIENT_AVATAR).value()
        isSecret = intent.getBooleanExtra(CHAT_KEY_SECRET, false)
        secretAvatar = intent.getStringExtra(CHAT_KEY_SECRET_AVATAR)
        secretName = intent.getStringExtra(CHAT_KEY_SECRET_NAME)
        threadIdSecret = intent.getStringExtra(CHAT_KEY_SECRET_THREAD)
        // The sender role is replaced only when the caller passed "from_role". Otherwise the
        // application-wide role stays.
        if (intent.hasExtra("from_role")) {
            senderRole = intent.getIntExtra("from_role", 0)
        }

        // Group threads skip this, so threadRole keeps its USER_TO_USER default for them.
        if (!isGroup) {
            // xác định vai trò người gửi và người nhận
            setThreadRole()
        }
        // set toolbar
        setupToolbar()

        //config adapter
        setupAdapter()

        setupPlayAudio()

        event()

        // Must come after setupAdapter(), because adapter is lateinit and would throw if read
        // before it is set.
        adapter.nameUserChat = recipientName.trim()

        //config keyboard
        setupKeyboard()
        //init chat observer
        initObserver()
        //lấy trong local những tin nhắn chưa gửi về server
        getMessageSending()
        //load tin nhắn từ local
        getMessageFromDB()
        //check xem thread có tồn tại không để xử lý
        if (BaseApplication.isConnectInternet()) {
            // With an empty threadId, neither stickies nor server messages are requested, but
            // checkThread below still runs.
            if (threadId.isNotNullAndEmpty()) {
                //lấy danh sách tin nhắn ghim
                viewModel.getStickyMessage(threadId)
                //load tin nhắn đang trò chuyện từ server
                lifecycleScope.launch(Dispatchers.IO) {
                    // The server load waits 300 ms on an IO coroutine. The sticky request above is
                    // sent without that pause.
                    delay(300)
                    getListMessage()
                }
            }

            if (isGroup) {
                // Group threads pass recipientId 0, are never secret, and always request ads.
                viewModel.checkThread(threadId, 0, ChatRole.GROUP.value, secret = false, withAds = true)
            } else {
                viewModel.checkThread(threadId = threadId,
                        recipientId = recipientId,
                        threadRole = threadRole,
                        secret = isSecret,
                        withAds = false,
                        projectName = recipientRole == 1)
            }
        } else {
            // Offline, the list is loaded at once on the calling thread, even when threadId is
            // empty.
            getListMessage()
        }

        if (isSecret) {
            findViewById<ChatKeyboardView>(R.id.keyboard).showSetTime()
            delay(300) {
                showSecretInfo()
            }
        }
    }

    private fun getMessageFromDB() {
        lifecycleScope.launch(Dispatchers.IO) {
            // An empty threadId loads nothing from the database.
            if (threadId.isNotNullAndEmpty()) {
                val message = BaseApplication.getInstance().solnoriaDatabase.chatDao().getMessage(threadId, getLastTimeMessage())
                message.forEach {
                    // Parsed on the IO thread. Only the adapter update below moves to Main.
                    it.convertJsonToListObject()
                }
                launch(Dispatchers.Main) {
                    adapter.addData(message.map { MultipleItem(it) })
                }
            }

        }
    }

    private fun setupPlayAudio() {
        // This also runs after playback errors, because the error listener returns false. It
        // resets the row, stops the ticker and forgets the path.
        playAudio.setOnCompletionListener {
            val index = getIndexAudioMessage()
            // -1 means no path is set or no row holds that recording, so no row is refreshed.
            index.takeIf { index > -1 }?.run {
                adapter.notifyItemChanged(index, PayloadStatusAudio(PayloadStatusAudio.STATUS.DONE))
            }
            disposeCountDownAudio?.dispose()
            audioPath = null
        }

        // The ticker starts only once playback has actually begun.
        playAudio.setOnPreparedListener {
            playAudio.start()
            countDownAudio()
        }

        playAudio.setOnErrorListener { _, _, _ ->
            toast(getString(R.string.ms_error_general))
            // Returning false hands control to the completion listener, which does the cleanup.
            false
        }
    }


    /**
     * Looks up the playing recording by path. It returns the first matching row, or -1.
     */
    private fun getIndexAudioMessage(): Int {
        if (audioPath == null) return -1
        return adapter.data.indexOfFirst {
            it.chatMessage?.recording?.audioPath == audioPath
        }
    }

    private fun countDownAudio() {
        // Ticks at once, then every 1000 ms. At about 3 s into playback, the row receives a
        // position near 3000 ms.
        disposeCountDownAudio = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .map {
                    getIndexAudioMessage()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // If the row has gone from the list, the ticker stops itself.
                    if (it > -1) adapter.notifyItemChanged(it, PayloadCountdownAudio(playAudio.currentPosition))
                    else disposeCountDownAudio?.dispose()
                }
        // Assigned just above, so it cannot be null here. Adding it to the view model's composite
        // lets that composite dispose it too.
        viewModel.compositeDisposable.add(disposeCountDownAudio!!)
    }

    private fun event() {

        findViewById<AppCompatImageView>(R.id.imgArrow).setOnClickListener {
            val viewSticky = findViewById<ViewStickyMessage>(R.id.viewSticky)
            if (viewSticky.isVisible) {
                viewSticky.hideSticky()
            } else {
                viewSticky.showSticky()
            }
        }

        findViewById<FontTextView>(R.id.tvNewMessage).setOnClickListener {
            // The list jump and hiding the banner happen in the same click.
            findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
            findViewById<FontTextView>(R.id.tvNewMessage).visibility = View.GONE
        }

        findViewById<ViewStickyMessage>(R.id.viewSticky).setListener(object : ViewStickyMessage.Listener {
            override fun onViewAllClick() {
                StickyMessageDialog.newInstance(findViewById<ViewStickyMessage>(R.id.viewSticky).getListSticky(), this@BaseChatActivity).showDialog(supportFragmentManager)
            }

            override fun onContentClick(nextSticky: ChatMessage) {
                moveToStickyMessage(nextSticky.id.value())
                lifecycleScope.launch {
                    findViewById<ViewStickyMessage>(R.id.viewSticky).setSticky(nextSticky)
                }
            }

        })

        findViewById<ViewSearchMessage>(R.id.viewSearchMessage).setListener(object : ViewSearchMessage.Listener {
            override fun onCloseSearch() {
                closeSearchMessage()
            }

            override fun onSearch(keyword: String) {
                doQuerySearch(keyword)
            }

            override fun onRemoveUser() {
                findViewById<ViewResultSearchMessage>(R.id.viewResultSearchMessage).hasUser(false)
                // Once the user filter is removed, the search runs again if a keyword remains.
                // Otherwise the result bar is hidden.
                if (findViewById<ViewSearchMessage>(R.id.viewSearchMessage).getKeyword().length > 0) {
                    doQuerySearch(findViewById<ViewSearchMessage>(R.id.viewSearchMessage).getKeyword())
                } else {
                    findViewById<ViewResultSearchMessage>(R.id.viewResultSearchMessage).hideResult()
                }

            }
        })

        findViewById<ViewResultSearchMessage>(R.id.viewResultSearchMessage).setListener(object : ViewResultSearchMessage.Listener {
            override fun onUserClick() {
                // The current user is passed in so the dialog can show the existing choice. After
                // a pick, the search reruns with the current keyword, which may be empty.
                ChooseUserGroupDialog.newInstance(bundleOf("thread_id" to threadId), findViewById<ViewSearchMessage>(R.id.viewSearchMessage).user) { user ->
                    findViewById<ViewSearchMessage>(R.id.viewSearchMessage).user = user
                    findViewById<ViewResultSearchMessage>(R.id.viewResultSearchMessage).hasUser(true)
                    doQuerySearch(findViewById<ViewSearchMessage>(R.id.viewSearchMessage).getKeyword())
                }.showDialog(supportFragmentManager)
            }

            override fun onDown() {
                // Stepping works only when there is a query or a user filter. Otherwise the click
                // does nothing.
                if (adapter.querySearch.isNotNullAndEmpty() || findViewById<ViewSearchMessage>(R.id.viewSearchMessage).user != null) {
                    nextSearchMessage()
                }
            }

            override fun onUp() {
                if (adapter.querySearch.isNotNullAndEmpty() || findViewById<ViewSearchMessage>(R.id.viewSearchMessage).user != null) {
                    previousSearchMessage()
                }
            }

        })
    }

}
