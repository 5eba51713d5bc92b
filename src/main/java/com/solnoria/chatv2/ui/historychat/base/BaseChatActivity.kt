/*
 * Runs a chat screen. It reads the thread and the recipient from the launching intent and shows
 * stored messages and pending sends at once. It then pages server history through the view model's
 * listMessage LiveData into a reversed list, where position 0 is the newest message at the bottom.
 * Each outgoing message is added as a SENDING row, saved locally and kept in messageSending until
 * a server echo with the same uid replaces it. Media goes through upload events matched by that
 * uid before it is sent. Socket and upload events arrive through EventBus on the main thread
 * between registration in init and unregistration in onDestroy, and they share the adapter data
 * and the scroll helpers with search, pins, replies and audio playback.
 */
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
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.data.model.chatv2.type.CallType
import solnoria.com.core_app.data.model.chatv2.type.StatusMessageType
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.delayUI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.searchAllIndex
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.toInt
import solnoria.com.core_app.utils.unRegisterEventBus
import solnoria.com.core_app.utils.visible
import com.solnoria.chatv2.call.utils.CallNavigator
import com.solnoria.chatv2.ui.historychat.base.dialog.ChatSecretInfoDialog
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadHighlightSearch
import com.solnoria.chatv2.ui.keyboard.KeyboardOverlapLayout
import com.solnoria.chatv2.utils.ChatNavigator
import de.hdodenhof.circleimageview.CircleImageView
import im.ene.toro.PlayerSelector
import im.ene.toro.widget.Container
import io.reactivex.Observable
import java.util.HashMap
import androidx.lifecycle.Observer
import solnoria.com.core_app.common.dialog.NotifyDialog
import solnoria.com.core_app.data.model.chatv2.ChatAudio
import solnoria.com.core_app.data.model.chatv2.ChatFile
import solnoria.com.core_app.data.model.chatv2.ChatVideo
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.utils.*
import com.solnoria.chatv2.utils.*
import java.util.Date
import android.net.Uri
import android.view.MotionEvent
import solnoria.com.core_app.data.local.SolnoriaDatabase
import solnoria.com.core_app.data.model.chatv2.ChatLiveLocation
import solnoria.com.core_app.data.model.chatv2.ChatLocation
import solnoria.com.core_app.data.model.chatv2.LinkChat
import solnoria.com.core_app.data.model.chatv2.Quote
import solnoria.com.core_app.data.model.chatv2.tag.TagChat
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.ul.SizeOfImage
import solnoria.com.core_app.ul.SizeOfVideo
import solnoria.com.core_app.utils.isVideoFile
import solnoria.com.core_app.utils.UIUtils
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadHighlightMessage
import com.solnoria.chatv2.ui.popupmessage.PopupClickChatItem
import com.solnoria.chatv2.utils.ChatUtils
import com.solnoria.chatv2.utils.buildToMultipleItem
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.Manifest
import solnoria.com.core_app.data.model.chatv2.request.ShareLocationRequest
import com.solnoria.chatv2.service.ShareLocationService
import solnoria.com.core_app.data.model.chatv2.socket.response.SingleUserEmoji
import solnoria.com.core_app.event.chatv2.socket.EmitChatSocket
import solnoria.com.core_app.utils.askPermissionFile
import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.chatv2.ui.dialog.DialogSetTimeSecret
import org.greenrobot.eventbus.EventBus
import solnoria.com.core_app.utils.toUri
import com.solnoria.chatv2.utils.ChatFileUtils
import com.solnoria.chatv2.utils.buildListMultiple
import solnoria.com.core_app.data.model.chatv2.ReactEmoji
import solnoria.com.core_app.data.model.chatv2.socket.response.EventReactEmoji
import solnoria.com.core_app.utils.getAt
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadUpdateEmoji
import solnoria.com.core_app.data.model.chatv2.base.UploadProgress
import solnoria.com.core_app.data.model.chatv2.upload.UploadVideo
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.replaceKeyContent
import com.solnoria.chatv2.utils.ChatImageUtils
import solnoria.com.core_app.data.model.chatv2.socket.response.EventServerBlockUser
import solnoria.com.core_app.data.model.chatv2.socket.response.EventServerNotifyUser
import solnoria.com.core_app.data.model.chatv2.socket.response.EventSetNameUserP2P
import com.solnoria.chatv2.utils.RealPathUtil
import androidx.recyclerview.widget.SimpleItemAnimator
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.chatv2.base.ChatBaseResponse
import solnoria.com.core_app.data.model.chatv2.sticky.StickyResponse
import solnoria.com.core_app.event.call.CallEvents
import com.solnoria.chatv2.utils.CustomClickPlayerSelector
import im.ene.toro.ToroPlayer

/**
 * Base chat screen that listens on EventBus for thread-check and media-upload events, all
 * delivered on the main thread. It keeps the thread and recipient state those events fill in.
 * This is the shared chat screen. It tracks the open thread's settings and turns upload and socket
 * events arriving on the main thread into list updates and outgoing messages.
 */
open class BaseChatActivity : BaseActivityViewModel<BaseChatViewModel>(), InterceptTouchConstraintLayout.Callback,
        SolnoriaKeyboardListener, PopupChatItemListener, ChatMessageAdapter.ChatMessageListener,
        StickyMessageDialog.Listener {
    /**
     * Intent extra keys read in init. Extras must use the types init reads them with: a Long for
     * the recipient id, an Int for the role and a Boolean for the secret flag. The typed Intent
     * getters return the given default of 0 or false when a key is absent.
     */
    companion object {

        /**
         * Read as an Int. setThreadRole treats 0 as a user and any other value as a shop, while
         * checkThread and openProfile treat exactly 1 as a shop.
         */
        const val CHAT_KEY_RECIPIENT_ROLE = "to_role"

        const val CHAT_KEY_RECIPIENT_USER_ID = "user_id"

        const val CHAT_KEY_THREAD_ID = "thread_id"

        const val CHAT_KEY_RECIPIENT_NAME = "recipient_name"

        const val CHAT_KEY_RECIPIENT_AVATAR = "receiver_avatar"

        /**
         * When true, init shows the timer control and the secret info dialog, setupToolbar hides
         * both call buttons, and every message built here gets an expiry time once timeSecret is
         * above 0.
         */
        const val CHAT_KEY_SECRET = "is-secret"

        const val CHAT_KEY_SECRET_NAME = "secret-name"

        const val CHAT_KEY_SECRET_AVATAR = "secret-avatar"

        /**
         * Only passed on to the settings screen. When this extra is absent, onServerCheckThread
         * fills it from the server's threadIdSecret.
         */
        const val CHAT_KEY_SECRET_THREAD = "thread-id-secret"

    }

    /**
     * Records why a page anchored on a given message was requested. While the reason is not NONE,
     * the listMessage observer replaces the whole list and scrolls to that message instead of
     * appending the page. The observer resets the reason to NONE after every delivery.
     */
    internal enum class AfterActionCallMessageApi {
        NONE,
        FROM_REPLY,
        FROM_STICKY,
        FROM_SEARCH_MESSAGE
    }

    /**
     * Current user's id, read from app storage on first use and 0 when storage has none. Ownership
     * checks compare ownerID against this value, so it decides which rows count as the user's own
     * messages and which count as incoming ones.
     */
    internal val senderId: Long by lazy {
        BaseApplication.getInstance().senderIdFromStorage ?: 0L
    }

    /**
     * Read by init, by setupAdapter through the adapter constructor, and by every send and page
     * request. Nothing in this class sets it to true, so any change has to happen before init runs
     * for the group branches to take effect.
     */
    internal var isGroup: Boolean = false

    /**
     * Empty until the intent, the thread check, an incoming message or a loaded page supplies it.
     * Page loads, database reads, SEEN updates and pending deletes are skipped while it is empty.
     */
    internal var threadId = ""

    /**
     * Role value sent with checkThread and with every send. setThreadRole computes it from
     * senderRole and recipientRole.
     */
    private var threadRole = ChatRole.USER_TO_USER.value

    /**
     * Role of the current user: 0 is a user and any other value is a shop. The optional from_role
     * extra replaces the app value in init. The value also selects the row of CallType.matrixCall
     * for one-to-one calls.
     */
    internal var senderRole = BaseApplication.getInstance().roleChatFrom

    private var recipientId = 0L

    private var recipientRole = 0

    protected var recipientName = ""

    protected var recipientAvatar = ""

    private var recipientOnlineStatus = OnlineStatus.OFFLINE.value

    private var isSecret = false

    /**
     * Set by the thread check only when the server sends 1, and passed unchanged into every send.
     */
    private var isStranger = false

    private var blockBy: Long? = null

    /**
     * A value of 1 makes handleUIBlock hide the keyboard and the active-time text and show the
     * block notice. Any other value restores the keyboard and the active-time text and hides the
     * notice. It is also passed to the settings screen.
     */
    private var blockStatus = 0

    private var isShopBlockBy = 0

    /**
     * Notification setting passed to the settings screen. The thread check and onServerNotifyUser
     * keep it up to date.
     */
    private var notifyStatus = 0

    /**
     * Assigned in setupAdapter during init. Every handler reads it, so nothing may use it before
     * init reaches that step.
     */
    internal lateinit var adapter: ChatMessageAdapter

    /**
     * One-second ticker that pushes the playback position to the playing row. Completion,
     * pauseAudio and the ticker itself dispose it when the row can no longer be found.
     */
    private var disposeCountDownAudio: Disposable? = null

    /**
     * Player helper of the video that is currently playing, set by onVideoStatus. playAudio and
     * onPause pause it so that audio and video do not play together.
     */
    private var playerVideoPlaying: ExoPlayerViewHelper? = null

    /**
     * One MediaPlayer shared by every audio message. audioPath tells which message it currently
     * holds, and onDestroy releases it as the last step.
     */
    private var playAudio = MediaPlayer()

    /**
     * Path loaded into playAudio, or null when nothing is loaded. getIndexAudioMessage matches it
     * against recording.audioPath to find the row to update, and stopAudio acts only when it is
     * given the same path.
     */
    private var audioPath: String? = null

    private var secretName: String? = null

    private var secretAvatar: String? = null

    private var threadIdSecret: String? = null

    /**
     * Self-delete delay in milliseconds, used only in secret chats. Each message's expiry is now +
     * timeSecret + 200; for example, 10000 gives an expiry 10.2 seconds after the message is
     * built. A value of 0 leaves timeSecret unset on messages.
     */
    private var timeSecret: Long = 0

    /**
     * Unconfirmed SENDING messages, newest first. They are merged with the database copy at start
     * and put in front of each server page by the observer. netWorkAvailable and each server page
     * resend them, and echoes or failed uploads remove entries by uid.
     */
    private var messageSending: MutableList<ChatMessage>? = null

    /**
     * Results of multi-image uploads, keyed by message uid. Results are gathered here until every
     * image of that message is done, then sorted by indexImage and sent together. The map is
     * cleared in onDestroy.
     */
    private var hashMapUpload = hashMapOf<String, MutableList<ChatImage>>()

    /**
     * Adapter position of the message the user last asked to recall, or -1 when no recall is
     * pending. onRecallMessage uses it for the user's own recall echo, and onServerShareLocation
     * ignores updates while it is not -1.
     */
    private var positionRecall = -1

    /**
     * The first part steers the observer's replace-and-scroll branch. The second part is the
     * anchor message id passed with page requests. Only the first part is reset after a page
     * arrives.
     */
    internal var afterActionCallMessage: Pair<AfterActionCallMessageApi, String?> = AfterActionCallMessageApi.NONE to null

    /**
     * Product card taken from the launching intent. The next outgoing message, whether text or
     * finished media, is sent in one batch with it, after which the field is cleared.
     */
    private var attachProduct: ChatMessage? = null

    /**
     * Paging token for older messages. A page from local storage sets it to "1" when that page
     * reports older messages and to null when it does not. A null or empty value turns load more
     * off.
     */
    private var prevPage: String? = null

    /**
     * Paging token for newer messages. It is set after a jump into older history or after a newer
     * page loads, and a scroll reaching the bottom edge requests the next newer page only while it
     * is not empty.
     */
    private var nextPage: String? = null

    /**
     * Set just before a newer page is requested, so that the observer puts the delivered page at
     * index 0 instead of replacing the list. The observer clears it again.
     */
    private var loadNext = false

    /**
     * Created once on the first highlight and restarted by each later highlight.
     */
    private var countDownHighLightMessage: CountDownTimer? = null

    //search message
    var resultSearchMessage: List<ChatMessage> = mutableListOf()
    /**
     * Index into resultSearchMessage of the result being shown. New results reset it to 0, and the
     * up and down steps wrap it around both ends of the list.
     */
    var currentPositionSearchMessage = 0

    override fun getLayoutId() = R.layout.activity_chat

    override fun getToolbar(): ViewGroup? = findViewById<Toolbar>(R.id.toolbarChat)

    /**
     * The order here matters. Intent extras fill the thread state first, then the role is derived,
     * and then the toolbar, adapter and keyboard are built. Observers attach before the local and
     * server loads start, because every load result is written into the adapter.
     */
    override fun init() {
        // Cleared so that getMessageSending below rebuilds the pending list from the database.
        messageSending = null
        startChatService(this)
        registerEventBus(this)
        // App-wide flag marking a chat screen as open. onDestroy resets it.
        BaseApplication.getInstance().chatP2PRunning = true
        threadId = intent.getStringExtra(CHAT_KEY_THREAD_ID).value()
        // Publishes the open thread id to the app. onDestroy clears it before anything else, and
        // onServerCheckThread sets it again when the server creates the thread.
        BaseApplication.getInstance().threadIdRoomChatOpening = threadId
        recipientId = intent.getLongExtra(CHAT_KEY_RECIPIENT_USER_ID, 0)
        recipientRole = intent.getIntExtra(CHAT_KEY_RECIPIENT_ROLE, 0)
        recipientName = intent.getStringExtra(CHAT_KEY_RECIPIENT_NAME).value()
        recipientAvatar = intent.getStringExtra(CHAT_KEY_RECIPIENT_AVATAR).value()
        isSecret = intent.getBooleanExtra(CHAT_KEY_SECRET, false)
        secretAvatar = intent.getStringExtra(CHAT_KEY_SECRET_AVATAR)
        secretName = intent.getStringExtra(CHAT_KEY_SECRET_NAME)
        threadIdSecret = intent.getStringExtra(CHAT_KEY_SECRET_THREAD)
        // The sender role is replaced only when the extra exists, so a missing extra keeps the
        // app's role rather than forcing 0.
        if (intent.hasExtra("from_role")) {
            senderRole = intent.getIntExtra("from_role", 0)
        }

        // Groups skip the role matrix; their checkThread call passes the GROUP role directly.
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

        // The adapter gets the name without surrounding spaces; onServerCheckThread replaces it
        // with the server's thread name later.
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
            // With a known thread, pins and server history load now. A new thread gets its id from
            // onServerCheckThread, which then starts the same two loads.
            if (threadId.isNotNullAndEmpty()) {
                //lấy danh sách tin nhắn ghim
                viewModel.getStickyMessage(threadId)
                //load tin nhắn đang trò chuyện từ server
                lifecycleScope.launch(Dispatchers.IO) {
                    // Runs on the IO dispatcher and waits 300 ms after the database load launched
                    // above before asking for the server page.
                    delay(300)
                    getListMessage()
                }
            }

            // A group check passes receiver 0 and a false secret flag. A one-to-one check passes
            // the recipient id, the derived role, the secret flag, and a shop flag that is true
            // only when the recipient role is 1.
            if (isGroup) {
                viewModel.checkThread(threadId, 0, ChatRole.GROUP.value, isSecret = false, isGroup = true)
            } else {
                viewModel.checkThread(threadId = threadId,
                        receiverID = recipientId,
                        type = threadRole,
                        isSecret = isSecret,
                        isGroup = false,
                        isShopReceive = recipientRole == 1)
            }
        } else {
            // Offline there is no thread check and no pin request. getListMessage still asks the
            // view model for a page, or ends load more at once when the thread id is empty.
            getListMessage()
        }

        // Secret chats show the timer picker in the keyboard and open the one-time info dialog 300
        // ms later.
        if (isSecret) {
            findViewById<ChatKeyboardView>(R.id.keyboard).showSetTime()
            delay(300) {
                showSecretInfo()
            }
        }
    }

    /**
     * Reads the stored messages of the thread on the IO dispatcher, anchored at
     * getLastTimeMessage, which is the current time while the list is still empty during init. It
     * rebuilds each row's object lists and then appends the rows on the main thread. Nothing is
     * read while the thread id is empty.
     */
    private fun getMessageFromDB() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (threadId.isNotNullAndEmpty()) {
                val message = BaseApplication.getInstance().solnoriaDatabase.chatDao().getMessage(threadId, getLastTimeMessage())
                message?.forEach {
                    // Rows are stored with their lists as JSON by saveNewMessageToLocal, so this
                    // turns the JSON back into lists before rows are built from them.
                    it.convertJsonToListObject()
                }
                launch(Dispatchers.Main) {
                    // A null query result appends an empty list, so nothing is added.
                    adapter.addData(message.orEmpty().map { MultipleItem(it, senderId) })
                }
            }

        }
    }

    /**
     * Wires the shared player. When the source is prepared, playback and the progress ticker
     * start. On completion the playing row is marked DONE, the ticker stops and audioPath is
     * forgotten. An error shows a toast.
     */
    private fun setupPlayAudio() {
        playAudio.setOnCompletionListener {
            val index = getIndexAudioMessage()
            index.takeIf { index > -1 }?.run {
                adapter.notifyItemChanged(index, PayloadStatusAudio(PayloadStatusAudio.STATUS.DONE))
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
            // Returning false from an error listener makes MediaPlayer call the completion
            // listener as well, so the row is still marked DONE and audioPath is cleared.
            false
        }
    }

    /**
     * Scans the whole list for the row whose recording path equals audioPath. It returns -1 when
     * nothing is loaded or when that message is no longer in the list.
     */
    private fun getIndexAudioMessage(): Int {
        if (audioPath == null) return -1
        return adapter.data.indexOfFirst {
            it.chatMessage?.recording?.audioPath == audioPath
        }
    }

    /**
     * Starts a ticker that fires at once and then every 1000 ms. Each tick looks up the playing
     * row and sends it the player's current position in milliseconds as a payload. The ticker
     * disposes itself as soon as the row cannot be found, and it is also added to the view model's
     * disposables.
     */
    private fun countDownAudio() {
        disposeCountDownAudio = Flowable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    getIndexAudioMessage()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // For example, three seconds into a clip the row receives
                    // PayloadCountdownAudio(3000) on the fourth tick.
                    if (it > -1) adapter.notifyItemChanged(it, PayloadCountdownAudio(playAudio.currentPosition.toLong()))
                    else disposeCountDownAudio?.dispose()
                }
        viewModel.compositeDisposable.add(disposeCountDownAudio!!)
    }

    private fun event() {

        // The arrow button toggles the pinned-message bar between open and closed.
        findViewById<AppCompatImageView>(R.id.imgArrow).setOnClickListener {
            val viewSticky = findViewById<ViewStickyMessage>(R.id.viewSticky)
            if (viewSticky.isVisible) {
                viewSticky.close()
            } else {
                viewSticky.open()
            }
        }

        // Position 0 is the newest row, so this jumps to the latest message and hides the badge.
        findViewById<FontTextView>(R.id.tvNewMessage).setOnClickListener {
            findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(0)
            findViewById<FontTextView>(R.id.tvNewMessage).visibility = View.GONE
        }

        findViewById<ViewStickyMessage>(R.id.viewSticky).setListener(object : ViewStickyMessage.Listener {
            override fun onViewAllClick() {
                // Opens the pins dialog with the bar's current list; the dialog reports back
                // through this activity's StickyMessageDialog.Listener methods.
                StickyMessageDialog.newInstance(findViewById<ViewStickyMessage>(R.id.viewSticky).getListSticky(), this@BaseChatActivity).showDialog(supportFragmentManager)
            }

            // Scrolls to the clicked pin and then shows the given next pin in the bar, from a
            // coroutine in the lifecycle scope.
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

            // After the user filter is removed, a non-empty keyword searches again. An empty
            // keyword leaves nothing to search, so the results are hidden.
            override fun onRemoveUser() {
                findViewById<ViewResultSearchMessage>(R.id.viewResultSearchMessage).hasUser(false)
                if (findViewById<ViewSearchMessage>(R.id.viewSearchMessage).getKeyword().length > 0) {
                    doQuerySearch(findViewById<ViewSearchMessage>(R.id.viewSearchMessage).getKeyword())
                } else {
                    findViewById<ViewResultSearchMessage>(R.id.viewResultSearchMessage).hideResult()
                }

            }
        })

        findViewById<ViewResultSearchMessage>(R.id.viewResultSearchMessage).setListener(object : ViewResultSearchMessage.Listener {
            override fun onUserClick() {
                // Lets the user pick a member as a filter and then searches again with the current
                // keyword. The keyword may be empty, because a user filter alone is enough for
                // doQuerySearch to search.
                ChooseUserGroupDialog.newInstance(bundleOf("thread_id" to threadId), findViewById<ViewSearchMessage>(R.id.viewSearchMessage).getUser()) { user ->
                    findViewById<ViewSearchMessage>(R.id.viewSearchMessage).showUser(user)
                    findViewById<ViewResultSearchMessage>(R.id.viewResultSearchMessage).hasUser(true)
                    doQuerySearch(findViewById<ViewSearchMessage>(R.id.viewSearchMessage).getKeyword())
                }.showDialog(supportFragmentManager)
            }

            override fun onDown() {
                // Moves through the results only while a query or a user filter is active. Down
                // calls nextSearchMessage, which lowers the index, and up calls
                // previousSearchMessage, which raises it.
                if (adapter.querySearch.isNotNullAndEmpty() || findViewById<ViewSearchMessage>(R.id.viewSearchMessage).getUser() != null) {
                    nextSearchMessage()
                }
            }

            override fun onUp() {
                if (adapter.querySearch.isNotNullAndEmpty() || findViewById<ViewSearchMessage>(R.id.viewSearchMessage).getUser() != null) {
                    previousSearchMessage()
                }
            }

        })
    }

    /**
     * Searches only when there is a keyword or a user filter. With neither, it hides the results
     * and clears the highlights. Results come back through searchMessageData in initObserver.
     */
    internal fun doQuerySearch(keyword: String) {
        if (keyword.isEmpty() && findViewById<ViewSearchMessage>(R.id.viewSearchMessage).getUser() == null) {
            findViewById<ViewResultSearchMessage>(R.id.viewResultSearchMessage).hideResult()
            clearQuerySearch()
        } else {
            // The query is set on the adapter before the search is sent, so rows can highlight the
            // keyword once the results arrive.
            adapter.setQuerySearch(keyword)
            viewModel.searchMessage(
                threadId,
                keyword,
                if (findViewById<ViewSearchMessage>(R.id.viewSearchMessage).getUser() != null)
                    listOf(findViewById<ViewSearchMessage>(R.id.viewSearchMessage).getUser()!!)
                else null
            )
        }
    }

    /**
     * Clears the query and rebinds every row with PayloadHighlightSearch, so old highlights are
     * redrawn away without a full rebind.
     */
    private fun clearQuerySearch() {
        adapter.setQuerySearch(null)
        adapter.notifyItemRangeChanged(
            0,
            adapter.data.size,
            PayloadHighlightSearch()
        )
    }

    /**
     * Looks for the pinned message among the loaded rows. If it is found, the list scrolls there
     * and the row is rebound with the search highlight 200 ms later. Otherwise FROM_STICKY and the
     * id are recorded, and a page anchored on that message is requested; the listMessage observer
     * then replaces the list and scrolls to the message.
     */
    private fun moveToStickyMessage(messageId: String) {
        val activity = this
        searchAllIndex(viewModel,
            adapter.data) { it.chatMessage?.id == messageId }.subscribe { integer ->
            if (integer > -1) {
                activity.moveToMessageWithPosition(integer)
                delay(200) {
                    adapter.notifyItemChanged(integer, PayloadHighlightSearch())
                }
            } else {
                // Message not loaded yet: fetch the page around it
                activity.afterActionCallMessage = AfterActionCallMessageApi.FROM_STICKY to messageId
                activity.viewModel.getListMessage(
                    activity.senderId, activity.threadId, null,
                    activity.isGroup.toInt(), messageId, null, activity.getLastTimeMessage()
                )
            }
        }

    }

    /**
     * Example: senderRole 1 and recipientRole 0 give SHOP_TO_USER, while 0 and 3 give
     * USER_TO_SHOP. init calls this only for non-group chats, so the GROUP result is reached only
     * if isGroup changes before a later call.
     */
    private fun setThreadRole() {
        // Role 0 is a user, any other role a shop
        threadRole = if (isGroup) {
            ChatRole.GROUP.value
        } else {
            if (senderRole == 0) {
                if (recipientRole == 0) ChatRole.USER_TO_USER.value else ChatRole.USER_TO_SHOP.value
            } else {
                if (recipientRole == 0) ChatRole.SHOP_TO_USER.value else ChatRole.SHOP_TO_SHOP.value
            }
        }
    }

    /**
     * Called from the pins dialog; waits 200 ms through delayUI and then jumps to the pin by its
     * own id.
     */
    override fun moveToSticky(data: ChatMessage) {
        val activity = this
        delayUI(200).subscribe {
            activity.moveToStickyMessage(data.id.value())
        }
    }

    /**
     * Jumps to the message named by the notice's stickyId, not to the notice row itself.
     */
    override fun moveToStickyFromNotify(message: ChatMessage) {
        val activity = this
        delayUI(200).subscribe {
            activity.moveToStickyMessage(message.stickyId.value())
        }
    }

    /**
     * Pin changes are not applied here. The server's reply arrives through the sticky events and
     * handleDataSticky.
     */
    override fun unPinAll() {
        viewModel.unAllStickyMessage(threadId, isGroup)
    }

    override fun unPin(data: ChatMessage) {
        viewModel.unStickyMessage(data, threadId, isGroup)
    }

    /**
     * Back first closes the panel shown over the keyboard area. Only when no panel is shown does
     * it leave the screen, using the back slide animation.
     */
    override fun onBackPressed() {
        if (findViewById<KeyboardOverlapLayout>(R.id.keyboardOverlapLayout).isContentShown) {
            findViewById<KeyboardOverlapLayout>(R.id.keyboardOverlapLayout).isContentShown = false
        } else {
            super.onBackPressed()
            overridePendingTransition(R.anim.slide_in_screen_back, R.anim.slide_out_screen_back)
        }
    }

    /**
     * Clears the app-wide open thread before the super call, then unregisters from EventBus so
     * that no more socket or upload events reach this instance.
     */
    override fun onDestroy() {
        BaseApplication.getInstance().threadIdRoomChatOpening = null
        super.onDestroy()
        unRegisterEventBus()
        BaseApplication.getInstance().chatP2PRunning = false
        // Stops the loaded audio and marks its row stopped, if any audio is loaded, before the
        // player is released below.
        stopAudio(audioPath.value())
        hashMapUpload.clear()
        // Released last, so none of the calls above touch a released player.
        playAudio.release()
    }

    /**
     * Leaving the screen pauses audio, marks the playing row as paused, and pauses any playing
     * video.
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
     * Each return to the screen tells the server the thread is seen, unless the thread has no id
     * yet.
     */
    override fun onResume() {
        super.onResume()
        if (threadId.isNotNullAndEmpty())
            viewModel.emitStatusMessage(threadId, StatusMessageType.SEEN, 0)
    }

    /**
     * Used to send SEEN updates only while the screen is at least started.
     */
    private fun isStarted(): Boolean {
        return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    /**
     * Used by onServerCheckThread, which drops check results that arrive while the screen is not
     * resumed.
     */
    private fun isStateResumed(): Boolean {
        return lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    /**
     * Binds the toolbar actions. The click handlers read the activity fields at click time, so
     * they use the name, avatar, block and notify values as later updated by the thread check.
     */
    private fun setupToolbar() {
        val activity = this
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener {
            activity.onBackPressed()
        }
        // Voice call. A group calls the thread; a one-to-one chat calls the recipient with the
        // type taken from matrixCall, using senderRole as the row and recipientRole as the column,
        // so both must be valid indices.
        findViewById<ImageView>(R.id.icCall).setOnClickListener {
            if (activity.isGroup) {
                CallNavigator.openOutgoingCallGroupActivity(
                    activity,
                    activity.threadId.value(),
                    activity.recipientName,
                    activity.recipientAvatar,
                    false
                )
            } else {
                CallNavigator.openOutgoingCallActivity(
                    activity,
                    activity.recipientId,
                    activity.recipientName,
                    activity.recipientAvatar,
                    false,
                    CallType.matrixCall[activity.senderRole][activity.recipientRole]
                )
            }
        }
        // Same routing as the voice button, with the video flag set to true.
        findViewById<ImageView>(R.id.icCamera).setOnClickListener {
            if (activity.isGroup) {
                CallNavigator.openOutgoingCallGroupActivity(
                    activity,
                    activity.threadId.value(),
                    activity.recipientName,
                    activity.recipientAvatar,
                    true
                )
            } else {
                CallNavigator.openOutgoingCallActivity(
                    activity,
                    activity.recipientId,
                    activity.recipientName,
                    activity.recipientAvatar,
                    true,
                    CallType.matrixCall[activity.senderRole][activity.recipientRole]
                )
            }
        }
        // Sends the current thread state to the settings screen, together with the admin extra
        // from the launching intent.
        findViewById<ImageView>(R.id.icInfo).setOnClickListener {
            ChatNavigator.openSettingInfoP2P(
                activity,
                activity.recipientId,
                activity.recipientName,
                activity.recipientAvatar,
                activity.threadId,
                activity.recipientRole,
                activity.notifyStatus,
                activity.blockStatus,
                activity.threadIdSecret,
                activity.isGroup,
                activity.intent.getBooleanExtra("admin", false),
                activity.isSecret,
                activity.secretAvatar,
                activity.secretName
            )
        }
        findViewById<CircleImageView>(R.id.ivAvatar).setOnClickListener {
            if (!activity.isGroup) {
                // Only one-to-one chats open a profile. The recipient id is converted to an Int,
                // and role 1 opens it as a shop.
                ChatNavigator.openProfile(activity, activity.recipientId.toInt(), activity.recipientRole == 1)
            }
        }

        findViewById<TextView>(R.id.tvGroupName).apply {
            asyncText(this, recipientName.trim())
        }

        // The header avatar loads only when the intent gave one; onServerCheckThread loads it
        // again with the server's value.
        if (recipientAvatar.isNotEmpty()) {
            ImageUtils.loadImage(
                this@BaseChatActivity,
                recipientAvatar,
                findViewById<CircleImageView>(R.id.ivAvatar)
            )
        }
        // Secret chats offer no call buttons.
        if (isSecret) {
            findViewById<ImageView>(R.id.icCall).gone()
            findViewById<ImageView>(R.id.icCamera).gone()
        }
    }

    /**
     * Follows a new message only when the newest row (position 0) is fully visible, so a user
     * reading older messages stays where they are.
     */
    protected fun jumpToNewMessage() {
        if ((findViewById<Container>(R.id.rvMessages).layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0) {
            forceToNewMessage()
        }
    }

    /**
     * Swaps the keyboard for the block notice when blockStatus is 1, and back for any other value.
     */
    private fun handleUIBlock() {
        if (blockStatus == 1) {
            findViewById<ChatKeyboardView>(R.id.keyboard).invisible()
            findViewById<FontTextView>(R.id.tvBlock).visible()
            findViewById<AppCompatTextView>(R.id.tvActiveTime).invisible()
        } else {
            findViewById<ChatKeyboardView>(R.id.keyboard).visible()
            findViewById<FontTextView>(R.id.tvBlock).gone()
            findViewById<AppCompatTextView>(R.id.tvActiveTime).visible()
        }
    }

    /**
     * Shows the new-message badge whenever the newest row is not the first fully visible one. A
     * result of -1, meaning no row is fully visible, hides the badge just as 0 does.
     */
    protected fun showNewMessage() {
        val firstPosition =
            (findViewById<Container>(R.id.rvMessages).layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        findViewById<FontTextView>(R.id.tvNewMessage).setVisibility(firstPosition > 0)
    }

    /**
     * Reads the secret-info flag from shared preferences off the main thread and shows the info
     * dialog on the main thread when the flag is not true. The secret icon appears at once,
     * without waiting for the read.
     */
    private fun showSecretInfo() {
        val activity = this
        viewModel.compositeDisposable.add(
            Observable.fromCallable {
                SharedPrefs.getInstance()?.get(
                    "prefs_show_secret_chat_info",
                    Boolean::class.java
                )
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The flag is read as a Boolean with false passed as the fallback, and the
                    // dialog shows only when the result is false.
                    it.value(false).apply {
                        if (!this)
                            ChatSecretInfoDialog({ }).show(
                                activity.supportFragmentManager,
                                null
                            )
                    }
                }) {
                    it.printStackTrace()
                })
        // The secret icon is made visible whatever the preference read returns.
        findViewById<AppCompatImageView>(R.id.iconSecret).visible()
    }

    /**
     * Builds the adapter with this activity as the listener for chat items and popup actions.
     */
    private fun setupAdapter() {
        adapter = ChatMessageAdapter(this, senderId, this, isGroup, this)
        // Newest message first, shown at the bottom
        val layoutManager = object : LinearLayoutManager(this@BaseChatActivity, RecyclerView.VERTICAL, true) {}
        // The layout manager is built with reverseLayout true, so index 0 sits at the bottom and
        // appending rows at the end adds older history at the top.
        findViewById<Container>(R.id.rvMessages).adapter = adapter
        findViewById<Container>(R.id.rvMessages).layoutManager = layoutManager
        // Video rows do not start playing on their own; manualClickPlayVideo later installs a
        // selector for the video that was tapped.
        findViewById<Container>(R.id.rvMessages).playerSelector = PlayerSelector.NONE
        // Load more runs at the old end of the list and asks for the page before prevPage.
        adapter.loadMoreModule.setOnLoadMoreListener {
            getListMessage()
        }
        findViewById<Container>(R.id.rvMessages).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The arrow is re-evaluated only when scrolling stops, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handleArrow()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) being false while dy is positive means the bottom edge,
                // where the newest rows are. When a newer-page token is pending, which happens
                // after a jump into older history, the next newer page is requested, and loadNext
                // makes the observer put it at index 0.
                if (!findViewById<Container>(R.id.rvMessages).canScrollVertically(1)
                    && dy > 0
                    && nextPage.isNotNullAndEmpty()
                ) {
                    this@BaseChatActivity.loadNext = true
                    viewModel.getListMessage(
                        senderId, this@BaseChatActivity.threadId, null,
                        isGroup.toInt(), afterActionCallMessage.second, nextPage, getLastTimeMessage()
                    )
                }

            }
        })
    }

    /**
     * Reads the first fully visible position on a new thread and applies the result on the main
     * thread.
     */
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
                    // Example: with position 3 fully visible first, the arrow shows. At position 2
                    // or below, both the arrow and the new-message badge are hidden.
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
        // Every page falls into one of three cases. A load-next page goes in at index 0. A first
        // page, or a page fetched for a jump, replaces the whole list. Any other page is an older
        // page appended at the end. After that the observer updates prevPage, the load-more state,
        // the thread id and the jump reason, stores server pages, resends pending messages, and
        // shows the intent's product card.
        viewModel.listMessage().observe(this@BaseChatActivity, Observer {
            if (loadNext) {
                // load next - nếu list hiện tại đã có message thì add message đó vào cuối, tang index
                // cap nhat nextPage
                loadNext = false
                // The newer page goes in at index 0, the bottom of the list, below the rows
                // already shown.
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
                        // Pending messages are put at the newest end of a server page, so they
                        // stay visible until their echo replaces them. Pages from local storage
                        // are used as they come.
                        val listMessageTemp = it.data.value().toMutableList()
                        listMessageTemp.addAll(0, messageSending!!)
                        it.data = listMessageTemp
                    }
                    // Replaces the list. Without a jump reason, this branch runs only while
                    // prevPage is null or empty, which includes the first page of a session.
                    adapter.setList(it.data?.buildListMultiple(senderId, this@BaseChatActivity, senderRole))
                    // After a jump, the newer-page token is kept so scrolling down can load back
                    // toward the present, and the list then scrolls to the target id.
                    if (afterActionCallMessage.first != AfterActionCallMessageApi.NONE) {
                        nextPage = it.nextPageHash.value()
                        afterActionCallMessage.second.value().moveToMessage()
                    }
                } else {
                    // An older page is appended at the end, which shows at the top of the list.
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
                // Local pages carry no token, so "1" only records whether older messages exist,
                // which keeps load more enabled.
                prevPage = if (it.hasPrevMessage()) {
                    "1"
                } else {
                    null
                }
            } else {
                prevPage = it.prevPageHash.value()
            }

            // A non-empty prevPage keeps load more on; an empty one ends it and disables further
            // loading.
            if (prevPage.isNotNullAndEmpty()) {
                adapter.loadMoreModule.isEnableLoadMore = true
                adapter.loadMoreModule.loadMoreComplete()
            } else {
                adapter.loadMoreModule.isEnableLoadMore = false
                adapter.loadMoreModule.loadMoreEnd(true)
            }

            // Takes the thread id from the first message of the page, which fills it in when the
            // screen opened without one.
            it.data?.firstOrNull()?.threadId.value().let { id ->
                if (id.isNotEmpty()) threadId = id
            }
            // Only the reason is reset. The anchor id stays and is still passed to later
            // getListMessage calls.
            afterActionCallMessage = Pair(
                AfterActionCallMessageApi.NONE,
                afterActionCallMessage.second
            )
            // Server pages are cached locally and then trigger a resend of pending messages, so
            // anything left unsent is retried once history has loaded.
            if (it.data.isNotNullAndEmpty() && !it.isFromLocal) {
                saveNewMessageToLocal(*it.data!!.toTypedArray())
                resendMessageToServer()
            }

            showAttachProduct()
        })

        // Pins reach the bar 300 ms after they arrive, through delayUI.
        viewModel.listSticky().observe(this, Observer { list ->
            delayUI(300).subscribe {
                findViewById<ViewStickyMessage>(R.id.viewSticky)?.setListSticky(list)
            }
        })
        // Any view model error is shown as a one-button dialog with the server's message.
        viewModel.errorData().observe(this, Observer {
            NotifyDialog.create().setContent(it.msg.value())
                .setPositiveText(
                    R.string.chat_group_room_config_80.getStringFromAPI()
                )
                .showDialog(this@BaseChatActivity.supportFragmentManager)
        })
        // Keeps the results and starts at the first one. The results must not be null, because the
        // non-null assertion throws otherwise.
        viewModel.searchMessageData().observe(this, Observer {
            resultSearchMessage = it!!
            currentPositionSearchMessage = 0
            // Saves each result to the database on the IO dispatcher, passing true only for the
            // last one.
            lifecycleScope.launch(Dispatchers.IO) {
                it.forEachIndexed { index, chatMessage ->
                    viewModel.saveMessage(chatMessage, index == it.size - 1)
                }
                // Then runs SearchMessagesMapUpdater over the results with this activity and the
                // current coroutine scope.
                SearchMessagesMapUpdater(this@BaseChatActivity, it)(this)
            }
        })
    }

    /**
     * Adds the product from the intent as a row at the bottom and keeps it in attachProduct, so it
     * can be sent with the next outgoing message.
     */
    private fun showAttachProduct() {
        if (intent.hasExtra("product")) {
            val chatMessage = ChatMessage()
            chatMessage.typeData = ChatType.PRODUCT.value
            chatMessage.ownerID = senderId
            chatMessage.listProduct = listOf(intent.getParcelableExtra("product")!!)
            chatMessage.uid = chatMessage.generateUUID
            chatMessage.isshop = senderRole
            attachProduct = chatMessage
            adapter.addData(0, chatMessage.buildToMultipleItem(senderId, senderRole))
            // The extra is removed after use, so later observer deliveries do not add the card a
            // second time.
            intent.removeExtra("product")
        }
    }

    /**
     * Unlike jumpToNewMessage, this always scrolls to the newest row and hides both the arrow and
     * the badge.
     */
    private fun forceToNewMessage() {
        findViewById<Container>(R.id.rvMessages).scrollToPosition(0)
        findViewById<AppCompatImageView>(R.id.imgArrow).gone()
        findViewById<FontTextView>(R.id.tvNewMessage).gone()
    }

    /**
     * The receiver is the target message id. After 200 ms the method finds the id in the list that
     * was just set, scrolls to it, and schedules scrollToMessageAfterDelay 200 ms later. If the id
     * is not found, nothing happens.
     */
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

    /**
     * Scrolls so that the row sits 100 dp in from the list edge instead of flush against it. The
     * layout manager must be a LinearLayoutManager, which setupAdapter guarantees.
     */
    internal fun moveToMessageWithPosition(position: Int) {
        val layoutManager =
            findViewById<Container>(R.id.rvMessages).layoutManager ?: throw NullPointerException(
                "null cannot be cast to non-null type androidx.recyclerview.widget.LinearLayoutManager"
            )
        (layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, UIUtils.dpToPx(100))
    }

    /**
     * Open for subclasses. Registers this activity for intercepted touches and hands the keyboard
     * the message list.
     */
    protected open fun setupKeyboard() {
        findViewById<InterceptTouchConstraintLayout>(R.id.interceptTouchLayout).callback = this
        findViewById<ChatKeyboardView>(R.id.keyboard).setupKeyboard(this, findViewById<Container>(R.id.rvMessages))
    }

    /**
     * Shared path for messages that need no upload. The message is marked SENDING, given its
     * secret expiry, shown at the bottom, saved as pending, and then sent when online, either
     * alone or in one batch with the waiting product card. Offline it stays pending until
     * netWorkAvailable resends it. The list scrolls to the newest row in every case.
     */
    private fun sendMessage(chatMessage: ChatMessage) {
        chatMessage.statusMessage = StatusMessageType.SENDING.value
        // Expiry example: with timeSecret 10000 and a current time of T, the message expires at T
        // + 10200.
        if (isSecret && timeSecret > 0) {
            chatMessage.timeSecret = Date().time + timeSecret + 200
        }
        adapter.addData(0, chatMessage.buildToMultipleItem(senderId, senderRole))
        // The row is built while the type is still MULTIPLE_PRODUCT; only afterwards is the
        // message changed to PRODUCT for storage and sending.
        if (chatMessage.typeData == ChatType.MULTIPLE_PRODUCT.value) {
            chatMessage.typeData = ChatType.PRODUCT.value
        }
        // Saved as pending before the network call, so a failed or offline send can be resent
        // later.
        chatMessage.saveTempNewMessageToLocal()
        // gui API - neu ket noi mang thi moi` gui, cuoi cung moi` scroll view
        if (BaseApplication.isConnectInternet()) {
            // The waiting product card and this message go out in one batch, and the card is then
            // cleared so it is sent only once.
            if (attachProduct != null) {
                sendMultiMessage(listOf(attachProduct!!, chatMessage))
                attachProduct = null
            } else {
                viewModel.sendMessage(
                    threadId = threadId,
                    message = chatMessage,
                    receiverID = recipientId,
                    type = threadRole,
                    isGroup = isGroup,
                    isSecret = isSecret,
                    isStranger = isStranger,
                    timeSecret = timeSecret
                )
            }
        }
        // Scrolls to the newest row even when no network call was made.
        forceToNewMessage()
    }

    /**
     * The JVM name keeps this wrapper apart from the extension below, because a ChatMessage
     * receiver compiles to the same signature as this ChatMessage parameter.
     */
    @JvmName("saveTempMessageToLocal")
    private fun saveTempNewMessageToLocal(message: ChatMessage) = message.saveTempNewMessageToLocal()

    /**
     * Gives a pending message everything a later resend needs. The uid serves as its id until the
     * server answers, the thread id is attached, and media URLs point at the local file paths. The
     * message is then stored in the database and put at the front of messageSending.
     */
    private fun ChatMessage.saveTempNewMessageToLocal() {
        // assign id
        this.id = this.uid.value()
        this.threadId = this@BaseChatActivity.threadId
        // resendMessageToServer uploads again from these urlImage and urlVideo paths.
        when (this.typeData) {
            ChatType.IMAGE.value, ChatType.MULTI_IMAGE.value -> {
                this.listImage?.forEach {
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
        // Created on demand, because init resets the list to null.
        if (messageSending == null) messageSending = ArrayList()
        messageSending!!.add(0, this)
    }

    /**
     * Chooses the message type from the reified element class. For example, a List<ChatVideo>
     * gives VIDEO and its list is set on listVideo; for audio only the first element is used. The
     * message then goes out with the product card, if one is waiting, or alone.
     */
    private inline fun <reified T> sendMediaMessage(uuid: String, listMediaUrl: List<T>) {
        val chatMessage = ChatMessage()
        chatMessage.ownerID = senderId
        chatMessage.uid = uuid
        if (isSecret && timeSecret > 0) {
            chatMessage.timeSecret = Date().time + timeSecret + 200
        }
        when {
            // Branches are checked in order, and the first class assignable from T decides the
            // type.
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
                // Only the first recording is kept; an empty list makes this cast throw.
                chatMessage.recording = listMediaUrl.firstOrNull() as ChatAudio
            }
        }
        // Same product-batching rule as sendMessage.
        if (attachProduct != null) {
            sendMultiMessage(listOf(attachProduct!!, chatMessage))
            attachProduct = null
        } else {
            viewModel.sendMessage(
                threadId = threadId,
                message = chatMessage,
                receiverID = recipientId,
                type = threadRole,
                isGroup = isGroup,
                isSecret = isSecret,
                isStranger = isStranger,
                timeSecret = timeSecret
            )
        }

    }

    /**
     * Asks for the page before prevPage, anchored at the oldest loaded message time and at any
     * stored jump id. With no thread id there is nothing to page, so load more is ended.
     */
    private fun getListMessage() {
        if (threadId.isNotNullAndEmpty()) {
            viewModel.getListMessage(senderId, threadId, prevPage, isGroup.toInt(), afterActionCallMessage.second, lastTime = getLastTimeMessage())
        } else adapter.loadMoreModule.loadMoreEnd(true)
    }

    /**
     * The list runs newest first, so the last item is the oldest loaded message, and its time
     * anchors paging. When the list is empty, the current time is used instead.
     */
    internal fun getLastTimeMessage(): Long {
        return if (adapter.data.isNotNullAndEmpty()) {
            (adapter.data.lastOrNull()?.chatMessage?.time).value(Date().time)
        } else {
            Date().time
        }
    }

    /**
     * Highlights a loaded message by id and does nothing when the message is not in the list.
     */
    internal fun highlightMessage(messageId: String?) {
        val position = adapter.data.indexOfFirst { it.chatMessage?.id == messageId }
        if (position > -1) {
            highlightMessageWithPosition(position, messageId)
        }
    }

    /**
     * Only one message is highlighted at a time. The previous highlight is cleared, the new id is
     * stored on the adapter, the row is rebound with the highlight payload, and the three-second
     * timer restarts.
     */
    internal fun highlightMessageWithPosition(position: Int, messageId: String?) {
        val idOld = adapter.idMessageHighLight
        idOld?.let { resetMessage(idOld) }
        adapter.idMessageHighLight = messageId
        adapter.notifyItemChanged(position, PayloadHighlightMessage(messageId))
        countDownResetMessage()
    }

    /**
     * Clears the adapter's highlight only when the message is still in the list, and then rebinds
     * that row so it sees the cleared id.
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
        // The timer is built once and reused. When it finishes, it clears whichever message is
        // highlighted at that moment.
        if (countDownHighLightMessage == null) {
            countDownHighLightMessage = object : CountDownTimer(3000, 3000) {
                override fun onFinish() {
                    adapter.idMessageHighLight?.let {
                        resetMessage(it)
                    }
                }

                override fun onTick(millisUntilFinished: Long) {
                }
            }
        }
        // Each highlight calls start again, so the three seconds count from the latest highlight.
        countDownHighLightMessage!!.start()
    }

    /**
     * Turns each message's lists into JSON and writes all of them in one DAO call on the IO
     * scheduler. The subscription is held in the view model's disposables.
     */
    protected fun saveNewMessageToLocal(vararg chatMessage: ChatMessage) {
        viewModel.compositeDisposable.add(
                Flowable.fromCallable {
                    // This changes the passed messages themselves before they are stored.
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
        // A touch on the chat area closes the panel and the soft keyboard and shows the two attach
        // buttons again.
        findViewById<KeyboardOverlapLayout>(R.id.keyboardOverlapLayout).setContentShown(false)
        if (currentFocus != null) {
            UIUtils.hideKeyboard(this)
        }
        if (findViewById<AppCompatImageView>(R.id.attachImage).visibility == View.GONE) findViewById<AppCompatImageView>(R.id.attachImage).visible()
        if (findViewById<AppCompatImageView>(R.id.attachLink).visibility == View.GONE) findViewById<AppCompatImageView>(R.id.attachLink).visible()
        // Sends typing 0 once when the user was typing, then clears the flag so that later touches
        // send nothing.
        if (findViewById<ChatKeyboardView>(R.id.keyboard).isTyping) {
            viewModel.emitTyping(threadId, 0, isGroup)
            findViewById<ChatKeyboardView>(R.id.keyboard).isTyping = false
        }
        // Returns false for every touch.
        return false
    }

    /**
     * The type is decided in order: TEXT first, then LINK when links were found, then REPLY_TEXT
     * when there is a quote. A reply that contains a link is therefore sent as REPLY_TEXT while
     * still carrying the link list and describeContent.
     */
    override fun clickSendText(text: String, linkChats: List<LinkChat>?, quote: Quote?, tags: List<TagChat>?) {
        val message = ChatMessage()
        message.typeData = ChatType.TEXT.value
        message.text = text
        message.ownerID = senderId
        message.emoji = null
        message.tags = tags
        message.quote = quote
        message.uid = message.generateUUID
        message.isshop = this@BaseChatActivity.senderRole
        // A link message also copies the text into describeContent.
        if (linkChats.isNotNullAndEmpty()) {
            message.typeData = ChatType.LINK.value
            message.link = linkChats
            message.describeContent = text
        }
        // A quote always wins over the link type.
        if (quote != null) {
            message.typeData = ChatType.REPLY_TEXT.value
        }
        sendMessage(message)
    }

    /**
     * Shows the captured image from its file URI with its measured size, starts the upload under
     * the message uid at index 0, and saves the pending copy. onUploadImage sends the message once
     * the upload reports done.
     */
    override fun clickSendCameraCapture(path: String) {
        val size = SizeOfImage(path)
        val message = ChatMessage()
        message.uid = message.generateUUID
        message.typeData = ChatType.IMAGE.value
        message.ownerID = senderId
        message.statusMessage = StatusMessageType.SENDING.value
        message.isshop = this@BaseChatActivity.senderRole
        message.listImage = listOf(ChatImage().apply {
            // The row shows the local file until the upload result replaces it.
            this.uriImage = Uri.fromFile(File(path))
            this.width = size.width()
            this.height = size.height()
        })
        adapter.addData(0, message.buildToMultipleItem(senderId, senderRole))
        // The uid passed here is how onUploadImage finds this row again.
        viewModel.uploadImage(path, message.uid.value(), 0)
        // Scrolls only when the newest row was already fully visible.
        jumpToNewMessage()
        saveTempNewMessageToLocal(message)
    }

    /**
     * Adds the recording row, always scrolls to it, and starts the audio upload. onUploadAudio
     * sends the message after the upload reports done.
     */
    override fun sendAudio(path: String, duration: Long) {
        val message = ChatMessage()
        message.uid = message.generateUUID
        message.typeData = ChatType.RECORD.value
        message.ownerID = senderId
        message.isshop = this@BaseChatActivity.senderRole
        message.statusMessage = StatusMessageType.SENDING.value
        val chatAudio = ChatAudio()
        chatAudio.localPath = path
        chatAudio.duration = duration
        message.recording = chatAudio
        adapter.addData(0, message.buildToMultipleItem(senderId, senderRole))
        forceToNewMessage()
        // Uploaded under the message uid at index 0.
        viewModel.uploadAudio(path, message.uid.value(), 0)
        saveTempNewMessageToLocal(message)
    }

    /**
     * The first path decides the type for the whole selection. A video first path sends only that
     * one video and ignores the other paths. Otherwise every path becomes an image of one message,
     * and all images upload under the same uid with their own index, which onUploadImage uses to
     * gather the results.
     */
    override fun clickAttachMedia(text: String, listPath: List<String>?, tags: List<TagChat>?) {
        listPath?.let {
            if (listPath.isNotNullAndEmpty()) {
                // Example: paths [a.mp4, b.jpg] give one VIDEO message for a.mp4 alone, while
                // [b.jpg, c.jpg] give one IMAGE message with two images.
                val type = if (listPath.first().isVideoFile()) ChatType.VIDEO else ChatType.IMAGE
                val message = ChatMessage()
                message.uid = message.generateUUID
                message.typeData = type.value
                message.tags = tags
                message.ownerID = senderId
                message.statusMessage = StatusMessageType.SENDING.value
                message.isshop = this@BaseChatActivity.senderRole
                when (type) {
                    ChatType.IMAGE -> {
                        if (listPath.isNotNullAndEmpty()) {
                            val listImage = ChatUtils.createImageList(listPath)
                            // Each image is given its own width and height, matched to the image
                            // list by index.
                            listPath.forEachIndexed { index, path ->
                                val size = SizeOfImage(path)
                                listImage[index].width = size.width()
                                listImage[index].height = size.height()
                            }
                            message.listImage = listImage
                            adapter.addData(0, message.buildToMultipleItem(senderId, senderRole))
                            forceToNewMessage()
                            // One upload starts per image, with index 0, 1, 2 and so on.
                            listPath.forEachIndexed { index, path ->
                                viewModel.uploadImage(path, message.uid.value(), index)
                            }
                            saveTempNewMessageToLocal(message)
                        }
                    }
                    // Only the first video is measured and uploaded.
                    ChatType.VIDEO -> {
                        val listVideo = ChatUtils.createVideoList(listPath)
                        // The size reader is released as soon as its width and height have been
                        // read.
                        val size = SizeOfVideo(listPath.first().value())
                        listVideo[0].width = size.width()
                        listVideo[0].height = size.height()
                        size.release()
                        message.listVideo = listVideo
                        adapter.addData(0, message.buildToMultipleItem(senderId, senderRole))
                        forceToNewMessage()
                        // Uploaded under the message uid at index 0; onUploadVideo sends the
                        // message.
                        viewModel.uploadVideo(listPath.first(), message.uid.value(), 0)
                        saveTempNewMessageToLocal(message)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Each file becomes its own message and its own upload.
     */
    override fun clickSendFile(listPath: List<ChatFile>) {
        // Files with no local file or with a size of 0 or less are skipped, and each one shows a
        // toast.
        listPath.forEach { file ->
            if (file.localFile != null && file.fileSize.value() > 0) {
                val message = ChatMessage()
                message.uid = message.generateUUID
                message.typeData = ChatType.FILE.value
                message.ownerID = senderId
                message.statusMessage = StatusMessageType.SENDING.value
                message.isshop = this@BaseChatActivity.senderRole
                message.listFile = listOf(file)
                adapter.addData(0, message.buildToMultipleItem(senderId, this@BaseChatActivity.senderRole))
                jumpToNewMessage()
                // onUploadFile sends the message once this upload reports done.
                viewModel.uploadFile(file.localFile!!, file.mime.value(), message.uid.value(), 0)
                saveTempNewMessageToLocal(message)
            } else {
                getString(R.string.file_not_exist).toast()
            }
        }
    }

    /**
     * A static location needs no upload, so it goes through sendMessage directly.
     */
    override fun clickSendLocation(location: ChatLocation) {
        val message = ChatMessage()
        message.typeData = ChatType.SHARE_LOCATION.value
        message.ownerID = senderId
        message.uid = message.generateUUID
        message.location = location
        message.isshop = this@BaseChatActivity.senderRole
        sendMessage(message)
    }

    /**
     * Turns the picker's live-location event into a LIVE_SHARE_LOCATION message with status 1.
     * Status 1 is what recallMessage checks before stopping a share.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveShareLocation(event: ChatEvents.LocationEvent) {
        val message = ChatMessage()
        message.typeData = ChatType.LIVE_SHARE_LOCATION.value
        message.ownerID = senderId
        message.isshop = this@BaseChatActivity.senderRole
        message.uid = message.generateUUID
        message.liveLocation = ChatLiveLocation()
        message.liveLocation!!.latitude = event.lat
        message.liveLocation!!.longitude = event.lon
        message.liveLocation!!.status = 1
        // event.time is added to the current millisecond time; for example, 900000 ends the share
        // 15 minutes from now.
        message.liveLocation!!.endTime = Date().time + event.time
        message.liveLocation!!.turnOffTime = event.time
        sendMessage(message)
    }

    /** The server took this user's live location share: the service keeps sending its position. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveShareLocationStarted(event: ChatEvents.LiveShareLocationEvent) {
        // Posted sticky so that the service started next can receive it when it registers. This
        // handler runs when onMessageReceived posts LiveShareLocationEvent for this user's own
        // confirmed live-location message.
        EventBus.getDefault().postSticky(ShareLocationRequest().apply {
            message = event.data
            threadId = this@BaseChatActivity.threadId
            userIdSend = senderId
            isShop = senderRole
            liveShare = 1
            isGroup = this@BaseChatActivity.isGroup.toInt()
        })
        // Starts the service after the request is posted.
        startService(android.content.Intent(this, ShareLocationService::class.java))
    }

    /**
     * Products are converted to their chat form and sent with the caption and tags through
     * sendMessage.
     */
    override fun clickSendProduct(text: String, listProduct: List<Product>, tags: List<TagChat>?) {
        val message = ChatMessage()
        message.typeData = ChatType.PRODUCT.value
        message.ownerID = senderId
        // Each Product becomes a chat product through convertProductToChatProduct.
        message.listProduct = listProduct.map { it.convertProductToChatProduct() }
        message.text = text
        message.tags = tags
        message.uid = message.generateUUID
        message.isshop = this@BaseChatActivity.senderRole
        sendMessage(message)
    }

    /**
     * Passes the keyboard's typing state to the socket for this thread.
     */
    override fun isTyping(typing: Int) {
        viewModel.emitTyping(threadId, typing, isGroup)
    }

    //endregion

    //region PopupChatItemListener

    override fun reply(popup: PopupClickChatItem, position: Int, message: ChatMessage, indexMediaQuote: Int) {
        // Puts the message into the keyboard's reply area; indexMediaQuote selects the quoted
        // media item.
        findViewById<ChatKeyboardView>(R.id.keyboard).replyMessage(message, indexMediaQuote)
        popup.dismissTooltip()
    }

    //endregion

    override fun copy(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        // Copies the message content to the clipboard and closes the popup.
        ChatUtils.copyMessageToClipboard(message)
        popup.dismissTooltip()
    }

    override fun download(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        // Asks for storage write permission first and downloads only once it is granted.
        askPermissionFile(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            downloadMessageFile(message, position, this, popup)
        }
    }

    /**
     * Sends the reaction to the server with the isAdd flag that message.getTypeReact returns. The
     * reaction list itself changes only when the server's event reaches onServerReactEmoji.
     */
    override fun reactMessage(popup: PopupClickChatItem, positionChatItem: Int, message: ChatMessage, reactEmoji: SingleUserEmoji) {
        val isAdd = message.getTypeReact(reactEmoji)
        getViewModel().reactEmoji(
            threadId,
            message.id.value(),
            reactEmoji.typeEmoji,
            isAdd,
            isGroup
        )
        popup.dismissTooltip()
    }

    /**
     * Same request as reactMessage, for reactions chosen outside the popup.
     */
    override fun reaction(chatMessage: ChatMessage, singleUserEmoji: SingleUserEmoji) {
        val isAdd = chatMessage.getTypeReact(singleUserEmoji)
        getViewModel().reactEmoji(
            threadId,
            chatMessage.id.value(),
            singleUserEmoji.typeEmoji,
            isAdd,
            isGroup
        )
    }

    /**
     * Removes the row locally at once and asks the server to delete the message.
     */
    override fun deleteMessage(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        // When the newest row (position 0) is deleted and another row exists, the next row is
        // passed along as the nearest message; otherwise null is passed.
        val messageNearest =
                if (position == 0 && adapter.data.size > 1) adapter.data[position + 1].chatMessage
                else null
        getViewModel().deleteMessage(threadId, message.id.value(), messageNearest, isGroup.toInt())
        // Removed before the server answers; onDeleteMessage takes no further action.
        adapter.removeAt(position)
        popup.dismissTooltip()

        // When no older page remains and the list is now empty, the whole thread is deleted over
        // the socket.
        if (prevPage.isNullOrEmpty() && adapter.data.isNullOrEmpty()) {
            //reset data thread
            EmitChatSocket.instance.deleteThread(threadId)
        }

        // Deleting an audio message stops whatever audio is currently loaded.
        if (message.typeData == ChatType.RECORD.value) {
            stopAudio(audioPath.value())
        }
    }

    /**
     * Asks the server to recall the message and closes the popup. The row changes only when the
     * recall echo arrives in onRecallMessage.
     */
    override fun recallMessage(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        // Stored so that onRecallMessage can replace exactly this row when the user's own recall
        // comes back.
        positionRecall = position
        getViewModel().recallMessage(threadId, message.id.value(), message.time, isGroup.toInt())
        popup.dismissTooltip()

        when {
            message.typeData == ChatType.RECORD.value -> {
                stopAudio(audioPath.value())
            }
            message.typeData == ChatType.LIVE_SHARE_LOCATION.value -> {
                val liveLocation = message.liveLocation
                val status = liveLocation?.status

                // Stop an active live location share (status 1)
                if (liveLocation != null && status == 1) {
                    // The same message is sent with liveShare 0 to stop the share.
                    getViewModel().liveShareLocation(ShareLocationRequest().apply {
                        this.threadId = this@BaseChatActivity.threadId
                        this.userIdSend = this@BaseChatActivity.senderId
                        this.isShop = this@BaseChatActivity.senderRole
                        this.liveShare = 0
                        this.message = message
                        this.isGroup = this@BaseChatActivity.isGroup.toInt()
                    })
                }
            }
            else -> {
            }
        }
    }

    /**
     * Hands the message to the forward screen and closes the popup.
     */
    override fun forward(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        // Posted sticky so that the forward screen, opened next, can receive it after it
        // registers.
        EventBus.getDefault().postSticky(message)
        ChatNavigator.openForwardMessage(this)
        popup.dismissTooltip()
    }

    /**
     * Allows at most five pins.
     */
    override fun pinMessage(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        popup.dismissTooltip()
        val listSize = findViewById<ViewStickyMessage>(R.id.viewSticky).getListSticky()?.size
        // With zero to four pins a copy of the message is sent to be pinned; at five, a dialog
        // refuses the request.
        if (listSize.value() < 5) {
            // The copy gets a single-item type, so MULTI_IMAGE becomes IMAGE and MULTIPLE_PRODUCT
            // becomes PRODUCT, while the row in the list keeps its own type.
            val copyMessage = message.copy()
            copyMessage.apply {
                typeData =
                        when (message.typeData) {
                            ChatType.MULTI_IMAGE.value -> ChatType.IMAGE.value
                            ChatType.MULTIPLE_PRODUCT.value -> ChatType.PRODUCT.value
                            else -> this.typeData
                        }
            }
            getViewModel().stickyMessage(copyMessage, isGroup)
        } else {
            // The warning text is fixed in the code rather than taken from string resources.
            NotifyDialog.create().setContent("Bạn có thể ghim tối đa 5 tin nhắn. Vui lòng bỏ ghim cũ để cập nhật ghim mới.")
                    .setPositiveText(R.string.chat_group_room_config_80.getStringFromAPI())
                    .showDialog(supportFragmentManager)
        }
    }

    /**
     * Always places a one-to-one call to the recipient, with the type from matrixCall.
     */
    override fun callFromMessage(isVideoCall: Boolean) {
        CallNavigator.openOutgoingCallActivity(
                this,
                recipientId,
                recipientName,
                recipientAvatar,
                isVideoCall,
                CallType.matrixCall[senderRole][recipientRole]
        )
    }

    /**
     * Any popup on a message closes the search bar.
     */
    override fun onShowPop() {
        closeSearchMessage()
    }

    /**
     * Pauses any playing video first, then resumes, replaces or starts the audio depending on what
     * is loaded.
     */
    override fun playAudio(path: String) {
        playerVideoPlaying?.pause()
        if (audioPath != null) {
            // Resuming the same path restarts the progress ticker without preparing again.
            if (audioPath == path) {
                playAudio.start()
                countDownAudio()
            } else {
                stopAudio(audioPath.value())
                playNewAudio(path)
            }
        } else {
            playNewAudio(path)
        }
    }

    /**
     * Loads and prepares a new source asynchronously, and playback starts in the prepared
     * listener.
     */
    private fun playNewAudio(path: String) {
        audioPath = path
        // reset also returns a stopped player to a state where a new source can be set.
        playAudio.reset()
        try {
            playAudio.setDataSource(audioPath)
            playAudio.prepareAsync()
        } catch (ex: Exception) {
            R.string.common_52.getStringFromAPI().toast()
        }
    }

    /**
     * Marks the playing row as paused. Errors thrown while notifying the adapter are caught and
     * ignored.
     */
    private fun pauseChatItemAudio() {
        val indexAudioMessage = getIndexAudioMessage()
        if (indexAudioMessage > -1) {
            try {
                adapter.notifyItemChanged(indexAudioMessage, PayloadStatusAudio(PayloadStatusAudio.STATUS.PAUSE))
            } catch (throwable: Exception) {
            }
        }
    }

    /**
     * Pauses and stops the ticker only while the player is actually playing.
     */
    override fun pauseAudio() {
        if (playAudio.isPlaying) {
            playAudio.pause()
            disposeCountDownAudio?.dispose()
        }
    }

    /**
     * Acts only when the path is the one loaded, so a stale path cannot stop another message's
     * audio.
     */
    override fun stopAudio(path: String) {
        if (audioPath == path) {
            // A stopped player needs reset before it can play again, which playNewAudio does.
            playAudio.stop()
            val indexAudioMessage = getIndexAudioMessage()
            if (indexAudioMessage > -1) {
                try {
                    adapter.notifyItemChanged(indexAudioMessage, PayloadStatusAudio(PayloadStatusAudio.STATUS.STOP))
                } catch (throwable: Exception) {
                }
            }
            audioPath = null
        }
    }

    /**
     * Messages without a quote are ignored.
     */
    override fun onClickReplyMessage(chatMessage: ChatMessage) {
        chatMessage.quote ?: return
        // Looks for the quoted parent among the loaded rows.
        val atParent = adapter.data.indexOfFirst { it.chatMessage?.id == chatMessage.quote?.parentId }
        if (atParent != RecyclerView.NO_POSITION) {
            moveToMessageWithPosition(atParent)
            delay(200) { highlightMessage(chatMessage.quote?.parentId.value()) }
        } else {
            // The quoted message is not loaded yet: load it, then act on it
            afterActionCallMessage = AfterActionCallMessageApi.FROM_REPLY to chatMessage.quote?.parentId
            // When the parent is not loaded, FROM_REPLY makes the observer replace the list with a
            // page anchored on parentId and then scroll to it.
            getViewModel().getListMessage(
                    this@BaseChatActivity.senderId,
                    threadId,
                    null,
                    isGroup.toInt(),
                    chatMessage.quote?.parentId,
                    lastTime = getLastTimeMessage()
            )
        }
    }

    /**
     * Opens the timer picker with the current value; the chosen value is stored here and sent to
     * the server for this thread.
     */
    override fun selectedTimeSecret() {
        DialogSetTimeSecret.newInstance(timeSecret) { timer ->
            timeSecret = timer
            getViewModel().setTimeSecret(threadId, timer)
        }.showDialog(supportFragmentManager)
    }

    /**
     * Drops the pending copy from memory at once and from the database on the IO scheduler. The
     * database delete is skipped while the thread id is empty.
     */
    protected fun deleteMessageSendingByUid(chatMessage: ChatMessage) {
        // Removes every pending entry that has the same uid.
        messageSending?.removeAll { it.uid == chatMessage.uid }
        Flowable
                .fromCallable {
                    if (threadId.isNotNullAndEmpty()) {
                        SolnoriaDatabase.getInstance(this).chatDao().deleteMessageSendingByUid(threadId, chatMessage.uid.value())
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                }
    }

    /**
     * Deletes every pending row of the thread from the database. The in-memory list is cleared
     * only after the delete emits.
     */
    protected fun deleteMessageSending() {
        Flowable
                .fromCallable {
                    if (threadId.isNotNullAndEmpty()) {
                        SolnoriaDatabase.getInstance(this).chatDao().deleteMessageSending(threadId)
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Clearing after the database call keeps both copies in the same state.
                    messageSending?.clear()
                }
    }

    /**
     * Loads the thread's SENDING rows on the IO scheduler and rebuilds their object lists.
     */
    private fun getMessageSending() {
        Flowable
                .fromCallable {
                    if (threadId.isNotNullAndEmpty()) {
                        SolnoriaDatabase.getInstance(this).chatDao()
                                .getMessageWithType(threadId, StatusMessageType.SENDING.value).toMutableList()
                                .apply {
                                    forEach { item ->
                                        item.convertJsonToListObject()
                                    }
                                }
                    } else mutableListOf<ChatMessage>()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { list ->
                    val pending = messageSending.orEmpty()
                    // Entries already in memory come first, and database rows with a uid already
                    // present are skipped. Example: memory [a] and database [a, b] give [a, b].
                    messageSending = (pending + list.filter { item -> pending.none { it.uid == item.uid } }).toMutableList()
                }
    }

    /**
     * Uploads media messages again from the local paths saved earlier, and the upload handlers
     * send them once the uploads finish. Every other pending type goes out in a single batch,
     * including RECORD messages.
     */
    private fun resendMessageToServer() {
        if (messageSending.isNotNullAndEmpty()) {
            // Media messages are uploaded again, the rest are sent as one batch
            messageSending!!.forEach {
                // VIDEO re-uploads its first video only, IMAGE and MULTI_IMAGE re-upload every
                // image with its index, and FILE re-uploads its first file.
                when (it.typeData) {
                    ChatType.VIDEO.value -> {
                        // The first video re-uploads from urlVideo, which the pending save set to
                        // the local file path.
                        viewModel.uploadVideo(it.listVideo?.firstOrNull()?.urlVideo.value(), it.uid.value(), 0)
                    }
                    ChatType.IMAGE.value, ChatType.MULTI_IMAGE.value -> {
                        // Each image re-uploads with its index, so onUploadImage can put the
                        // results back in order.
                        it.listImage?.forEachIndexed { index, listMediaDataView ->
                            viewModel.uploadImage(listMediaDataView.urlImage.value(), it.uid.value(), index)
                        }
                    }
                    ChatType.FILE.value -> {
                        val file = it.listFile?.firstOrNull()
                        file?.let { item ->
                            val f = ChatFileUtils.getFile(item.uriString.value().toUri(), this)
                            viewModel.uploadFile(f ?: File(item.urlFile.value()), item.mime.value(), it.uid.value(), 0)
                        }
                    }
                }
            }
            // The batch holds every pending message except VIDEO, IMAGE, MULTI_IMAGE and FILE.
            sendMultiMessage(this.messageSending!!.filter {
                it.typeData != ChatType.VIDEO.value && it.typeData != ChatType.IMAGE.value && it.typeData != ChatType.MULTI_IMAGE.value && it.typeData != ChatType.FILE.value
            })
        }
    }

    /**
     * Sends a list with a null single message; the other arguments match a single send.
     */
    private fun sendMultiMessage(listMessage: List<ChatMessage>) {
        viewModel.sendMessage(threadId, null, recipientId, threadRole, isGroup, isSecret, isStranger, timeSecret, listMessage)
    }

    /**
     * Opens the search bar and its result bar, focuses the input, brings up the keyboard and
     * closes the pins bar.
     */
    private fun openSearchMessage() {
        findViewById<ViewSearchMessage>(R.id.viewSearchMessage).open()
        findViewById<ViewResultSearchMessage>(R.id.viewResultSearchMessage).open()
        // The user filter button is shown only in groups.
        findViewById<ViewResultSearchMessage>(R.id.viewResultSearchMessage).showUser(isGroup)
        findViewById<ViewSearchMessage>(R.id.viewSearchMessage).focusSearch()
        showKeyboard()
        findViewById<ViewStickyMessage>(R.id.viewSticky).close()
    }

    /**
     * Closes search and reopens the pins bar.
     */
    private fun closeSearchMessage() {
        findViewById<ViewSearchMessage>(R.id.viewSearchMessage).close()
        findViewById<ViewResultSearchMessage>(R.id.viewResultSearchMessage).close()
        findViewById<ViewStickyMessage>(R.id.viewSticky).open()
        // An active query is cleared 300 ms later, and all highlights are redrawn.
        if (adapter.querySearch != null) {
            lifecycleScope.launch {
                delay(300)
                clearQuerySearch()
            }
        }
    }

    /**
     * Bound to the up arrow. Raises the index and wraps to 0 past the end; for example, index 4 of
     * 5 results goes to 0.
     */
    private fun previousSearchMessage() {
        currentPositionSearchMessage++
        if (currentPositionSearchMessage > resultSearchMessage.lastIndex) {
            currentPositionSearchMessage = 0
        }
        moveToSearchMessageByPosition(currentPositionSearchMessage)
    }

    /**
     * Bound to the down arrow. Lowers the index and wraps to the last result below 0. With no
     * results the index becomes -1, and the empty branch of moveToSearchMessageByPosition shows 0
     * of 0.
     */
    private fun nextSearchMessage() {
        currentPositionSearchMessage--
        if (currentPositionSearchMessage < 0) {
            currentPositionSearchMessage = resultSearchMessage.lastIndex
        }
        moveToSearchMessageByPosition(currentPositionSearchMessage)
    }

    /**
     * With results, the work is handed to the top-level helper of the same name on the IO
     * dispatcher; with none, the result bar shows 0 of 0.
     */
    internal fun moveToSearchMessageByPosition(position: Int) {
        if (resultSearchMessage.isNotNullAndEmpty()) {
            // Calls the helper that takes the activity, not this method again.
            lifecycleScope.launch(Dispatchers.IO) { moveToSearchMessageByPosition(this@BaseChatActivity, position) }
        } else {
            findViewById<ViewResultSearchMessage>(R.id.viewResultSearchMessage).showResult(0, 0)
        }
    }

    /**
     * Network changes
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun netWorkAvailable(event: ChatEvents.NetworkAvailable) {
        // A reconnect retries every pending message.
        resendMessageToServer()
    }

    /**
     * Only one-to-one messages that match this user's role are handled. A message from the other
     * side is added at the bottom, stored, and acknowledged as SEEN while the screen is started.
     * This user's own echo replaces the pending row with the same uid, or is added when no such
     * row exists; the pending copy is then dropped, the message stored, and the newest status set
     * to SENT.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMessageReceived(response: ChatEvents.ServerSendNewMessage) {
        // The message's own ownerID and threadId decide which of the two branches below applies.
        response.serverSendNewMessage.data.let { mMessage ->
            if (!mMessage.isGroupChat() && mMessage.isCheckApplyMessageWithRole(senderRole)) {
                // A secret screen ignores messages whose thread info has secret set to 0.
                if (isSecret && mMessage.infoThread?.secret == 0) {
                    return
                }
                // A screen opened without a thread takes the id of the first matching message.
                if (threadId.isEmpty()) {
                    threadId = mMessage.threadId.value()
                }
                // createChatTextMessage may give a second message built from this one. When it
                // does, that message is added at index 0 after this one, so it appears just below
                // it.
                val mChatMessageNew = mMessage.createChatTextMessage()
                // Messages from another thread fall through both branches and are ignored.
                if (mMessage.ownerID != this@BaseChatActivity.senderId && mMessage.threadId == this.threadId) {
                    adapter.addData(0, mMessage.buildToMultipleItem(this@BaseChatActivity.senderId, senderRole))
                    saveNewMessageToLocal(mMessage)
                    mChatMessageNew?.let {
                        adapter.addData(0, it.buildToMultipleItem(this@BaseChatActivity.senderId, senderRole))
                        saveNewMessageToLocal(it)
                    }
                    if (isStarted()) {
                        viewModel.emitStatusMessage(threadId, StatusMessageType.SEEN, 0)
                    }
                    jumpToNewMessage()
                    showNewMessage()
                } else if (mMessage.ownerID == this@BaseChatActivity.senderId && mMessage.threadId == this.threadId) {
                    // Change animations are switched off before the pending row is replaced, so
                    // the swap is not animated.
                    toggleAnimationList(false)
                    // Matches on uid, the only shared key, because the pending row's id is also
                    // its uid until now. A message without a uid never matches.
                    val index = adapter.data.indexOfFirst { item -> mMessage.uid != null && item.chatMessage?.uid.value() == mMessage.uid.value() }
                    if (index > -1) {
                        adapter.setData(index, mMessage.buildToMultipleItem(this@BaseChatActivity.senderId, senderRole))
                    } else {
                        adapter.addData(0, mMessage.buildToMultipleItem(this@BaseChatActivity.senderId, senderRole))
                        mChatMessageNew?.let { message ->
                            adapter.addData(0, message.buildToMultipleItem(this@BaseChatActivity.senderId, senderRole))
                            saveNewMessageToLocal(message)
                        }
                        jumpToNewMessage()
                    }
                    // The pending copy is dropped before the confirmed message is stored.
                    deleteMessageSendingByUid(mMessage)
                    saveNewMessageToLocal(mMessage)
                    // Marks the newest row as SENT.
                    adapter.updateLastStatusMessage(StatusMessageType.SENT.value)
                    // Notify listeners about a live share location message
                    if (mMessage.typeData == ChatType.LIVE_SHARE_LOCATION.value) {
                        // onLiveShareLocationStarted receives this event and starts the location
                        // service for the confirmed share.
                        EventBus.getDefault().post(ChatEvents.LiveShareLocationEvent(mMessage))
                    }
                }
            }

        }
    }

    /**
     * Routes the whole batch by its last message: that message's owner and thread decide whether
     * the batch is treated as incoming, as the user's own echo, or ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onMultiMessageReceived(response: ChatEvents.ServerSendNewMultiMessage) {
        // An empty batch gives no last message and is ignored.
        response.serverSendNewMessages.data.lastOrNull()?.let { mMessage ->
            if (!mMessage.isGroupChat() && mMessage.isCheckApplyMessageWithRole(senderRole)) {
                if (threadId.isEmpty()) {
                    threadId = mMessage.threadId.value()
                }
                // An incoming batch is added at the bottom in one go and stored.
                if (mMessage.ownerID != this@BaseChatActivity.senderId && mMessage.threadId == this.threadId) {
                    adapter.addData(0, response.serverSendNewMessages.data.buildListMultiple(this@BaseChatActivity.senderId, this))
                    saveNewMessageToLocal(*response.serverSendNewMessages.data.toTypedArray())
                    if (isStarted()) {
                        viewModel.emitStatusMessage(threadId, StatusMessageType.SEEN, 0)
                    }
                    jumpToNewMessage()
                } else if (mMessage.ownerID == this@BaseChatActivity.senderId && mMessage.threadId == this.threadId) {
                    // Change animations are switched off before pending rows are replaced.
                    toggleAnimationList(false)
                    // Each message replaces the pending row with the same uid, or is added at
                    // index 0 when none matches.
                    response.serverSendNewMessages.data.forEach { mChatMessage ->
                        val index = adapter.data.indexOfFirst { item -> mChatMessage.uid != null && item.chatMessage?.uid.value() == mChatMessage.uid.value() }
                        if (index > -1) {
                            adapter.setData(index, mChatMessage.buildToMultipleItem(this@BaseChatActivity.senderId, this@BaseChatActivity.senderRole))
                        } else {
                            adapter.addData(0, mChatMessage.buildToMultipleItem(this@BaseChatActivity.senderId, this@BaseChatActivity.senderRole))
                        }
                    }
                    // Every message in the batch drops its pending copy.
                    response.serverSendNewMessages.data.forEach { deleteMessageSendingByUid(it) }
                    saveNewMessageToLocal(*response.serverSendNewMessages.data.toTypedArray())
                    jumpToNewMessage()
                    adapter.updateLastStatusMessage(StatusMessageType.SENT.value)
                }
            }
        }
    }

    /**
     * Only successful updates (status 1) for this thread are applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateStatusMessage(response: ChatEvents.ServerUpdateStatusMessage) {
        val typeUpdate = response.serverUpdateStatusMessage
        val data = typeUpdate.data
        // Any status other than 1 is ignored.
        if (typeUpdate.status == 1) {
            if (data.threadId == this.threadId) {
                // When the update carries this user's id as senderId and is of type RECEIVED, a
                // SEEN status is emitted for the thread while the screen is started.
                if (data.senderId == this@BaseChatActivity.senderId && data.typeUpdate == StatusMessageType.RECEIVED.value && isStarted()) {
                    viewModel.emitStatusMessage(this.threadId, StatusMessageType.SEEN, isGroup.toInt())
                }
                // Only the newest row can take the new status.
                adapter.data.firstOrNull()?.chatMessage?.let {
                    // Updates with another senderId set that status, unless the newest row is
                    // media still SENDING, so an upload in progress keeps its state.
                    if (data.senderId != this@BaseChatActivity.senderId && !(it.isMedia() && it.statusMessage == StatusMessageType.SENDING.value)) {
                        data.typeUpdate?.let {
                            adapter.updateLastStatusMessage(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the typing indicator only for events from this thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTyping(response: ChatEvents.ServerTyping) {
        if (response.typing.data.threadId == threadId) {
            findViewById<ChatKeyboardView>(R.id.keyboard).showStatusIsTyping(response.typing.data)
        }
    }

    /**
     * Only recall events for this thread are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecallMessage(response: ChatEvents.ServerRecallMessage) {

        // Recall events for other threads are ignored, and positionRecall stays as it is.
        if (response.serverRecallMessage.data.threadId == threadId) {

            // vị trí update trùng ownerId
            if (positionRecall != -1 && response.serverRecallMessage.data.ownerID == this@BaseChatActivity.senderId) {
                // The user's own echo, with a stored position, replaces that row directly unless
                // the row is already a RECALL.
                val msgData = adapter.data.getAt(positionRecall)
                if (msgData?.chatMessage?.typeData == ChatType.RECALL.value) return
                adapter.setData(
                    positionRecall,
                    response.serverRecallMessage.data.buildToMultipleItem(this@BaseChatActivity.senderId)
                )
            } else {
                // Any other recall finds its row by id and replaces it, unless the row is already
                // a RECALL.
                viewModel.searchAllIndex(adapter.data) {
                    it.chatMessage?.id == response.serverRecallMessage.data.id
                }
                    .subscribe(
                        {
                            val msgData = adapter.data.getAt(it)
                            if (msgData?.chatMessage?.typeData != ChatType.RECALL.value) {
                                // xác định trước vị trí nếu true thì bỏ qua, false thì cập nhật ở vị trí mặc định
                                if (it != -1) {
                                    adapter.setData(
                                        it,
                                        response.serverRecallMessage.data.buildToMultipleItem(this@BaseChatActivity.senderId)
                                    )
                                }
                            }
                        },
                        {
                            it.printStackTrace()
                        }
                    )
            }

            // Reset after either path, so the stored position applies only to the next echo.
            positionRecall = -1
        }
    }

    /**
     * Turns a row into a recall notice locally, with the notice text from string resources,
     * without waiting for the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recallManualMessage(event: ChatEvents.ManualRecallMessage) {
        viewModel.searchAllIndex(adapter.data) {
            it.chatMessage?.id == event.message.id
        }
            .subscribe {
                // A message that is not loaded is skipped.
                if (it != -1) {
                    adapter.data[it].chatMessage?.apply {
                        typeData = ChatType.RECALL.value
                        text = getStringFromAPI(R.string.chat_personal_room_37)
                        adapter.setData(it, buildToMultipleItem(this@BaseChatActivity.senderId, this@BaseChatActivity.senderRole))
                    }
                }
            }
    }

    /**
     * Edits the reaction list of a loaded message when the server sends a reaction change. Other
     * threads and unknown messages are ignored, and so are events with no user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerReactEmoji(response: ChatEvents.ServerReactEmoji) {
        // Kiểm tra threadId
        if (response.serverReactEmoji.data.threadId == threadId) {
            viewModel.searchAllIndex(adapter.data) {
                it.chatMessage?.id == response.serverReactEmoji.data.messageId
            }
                .subscribe(
                    {
                        if (it != -1) {
                            if (response.serverReactEmoji.data.emoji.user != null) {
                                // The reactions are first copied into a new ArrayList, so the adds
                                // and removes below work on a list that can change.
                                adapter.data[it].chatMessage?.emoji = ArrayList(adapter.data[it].chatMessage?.emoji.value())

                                // Holds the index of the reaction the event affects, or -1 when
                                // there is none.
                                var indexEmoji: Int?

                                when (response.serverReactEmoji.data.typeReaction) {
                                    // For ADD, when a reaction of this type already exists, the
                                    // user is put first in its list. Other reactions this user has
                                    // on the message are not touched in this case.
                                    EventReactEmoji.ADD_EMOJI -> {
                                        indexEmoji =
                                            adapter.data[it].chatMessage?.emoji?.indexOfFirst { data ->
                                                data.typeEmoji ==
                                                        response.serverReactEmoji.data.emoji.typeEmoji
                                            }
                                        indexEmoji = indexEmoji.value(-1)
                                        // A found type takes the user; otherwise the code checks
                                        // whether the user already has another type on the
                                        // message.
                                        if (indexEmoji > -1) {
                                            adapter.data[it].chatMessage?.emoji?.getAt(indexEmoji)?.listUser?.apply {
                                                add(
                                                    0,
                                                    response.serverReactEmoji.data.emoji.user!!
                                                )
                                            }
                                        } else {
                                            // Kiểm tra tim hoặc like nằm cùng nhau
                                            indexEmoji =
                                                adapter.data[it].chatMessage?.emoji?.indexOfFirst { emoji ->
                                                    emoji.listUser?.any { user ->
                                                        user.userId == response.serverReactEmoji.data.emoji.user?.userId &&
                                                                user.isShop == response.serverReactEmoji.data.emoji.user?.isShop
                                                    }.value()
                                                }
                                            // Example: a user who has a like adds a heart. The
                                            // user is removed from like, heart is added at the
                                            // front with that user, and like is dropped below if
                                            // no users are left on it.
                                            indexEmoji = indexEmoji.value(-1)

                                            // Trường hợp tồn tại xóa OTHER ICON = USER Like khỏi Tim trước khi thêm và ngược lại
                                            if (indexEmoji > -1) {
                                                // Only entries that match both userId and isShop are
                                                // removed.
                                                adapter.data[it].chatMessage?.emoji?.getAt(
                                                    indexEmoji
                                                )?.listUser?.apply {
                                                    removeAll { emoji ->
                                                        (emoji.userId == response.serverReactEmoji.data.emoji.user?.userId &&
                                                                emoji.isShop == response.serverReactEmoji.data.emoji.user?.isShop)

                                                    }
                                                }
                                                adapter.data[it].chatMessage?.emoji?.add(0,
                                                    ReactEmoji(
                                                        response.serverReactEmoji.data.emoji.typeEmoji,
                                                        mutableListOf(
                                                            response.serverReactEmoji.data.emoji.user!!
                                                        )
                                                    )
                                                )
                                            } else {

                                                adapter.data[it].chatMessage?.emoji?.add(0,
                                                    ReactEmoji(
                                                        response.serverReactEmoji.data.emoji.typeEmoji,
                                                        mutableListOf(
                                                            response.serverReactEmoji.data.emoji.user!!
                                                        )
                                                    )
                                                )
                                            }
                                        }
                                    }
                                    else -> {
                                        // Any other reaction type removes the user from that
                                        // type's list.
                                        indexEmoji =
                                            adapter.data[it].chatMessage?.emoji?.indexOfFirst { data ->
                                                data.typeEmoji ==
                                                        response.serverReactEmoji.data.emoji.typeEmoji
                                            }
                                        indexEmoji = indexEmoji.value(-1)
                                        if (indexEmoji > -1) {
                                            adapter.data[it].chatMessage?.emoji?.getAt(indexEmoji)?.listUser?.apply {
                                                removeAll { emoji ->
                                                    (emoji.userId == response.serverReactEmoji.data.emoji.user?.userId &&
                                                            emoji.isShop == response.serverReactEmoji.data.emoji.user?.isShop)

                                                }
                                            }

                                        }
                                    }

                                }

                                // Với trường hợp không có ai -> xóa icon
                                adapter.data[it].chatMessage?.emoji?.removeAll { data ->
                                    data.listUser.isNullOrEmpty()
                                }
                                // Reactions left with no users have been removed just above, and
                                // the row is rebound with only the emoji payload.
                                adapter.notifyItemChanged(it, PayloadUpdateEmoji())
                            }
                        }
                    },
                    {
                        it.printStackTrace()
                    }
                )
        }
    }

    /**
     * Room chat server check thread status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerCheckThread(response: ChatEvents.ServerCheckThread) {
        // Check results that arrive while the screen is not resumed are dropped.
        if (!isStateResumed()) return
        val data = response.serverCheckThread.data
        // Only a value of 1 marks a stranger; a null value counts as false.
        isStranger = data.isStranger?.equals(1) ?: false
        if (isSecret) {
            // Secret chats take their timer, name and avatar from the server, with 10000 passed as
            // the timer fallback.
            timeSecret = value(response.serverCheckThread.data.timeDelete, 10000)
            secretName = response.serverCheckThread.data.secretName
            secretAvatar = response.serverCheckThread.data.secretAvatar
        }
        // The server avatar and thread name replace the header values only when they are not
        // empty.
        if (response.serverCheckThread.data
                .avatar
                .isNotNullAndEmpty()
        ) {
            recipientAvatar = response.serverCheckThread
                .data
                .avatar!!
        }
        if (response.serverCheckThread
                .data
                .threadName
                .isNotNullAndEmpty()
        ) {
            recipientName = response.serverCheckThread
                .data
                .threadName!!
        }
        // Runs once for a new thread, because afterwards threadId is no longer empty.
        if (threadId.isEmpty() && data.threadId.isNotNullAndEmpty()) { // No thread yet: take the server's thread id, then load sticky messages and chat log
            this.threadId = data.threadId.value()
            BaseApplication.getInstance().threadIdRoomChatOpening = threadId
            viewModel.getStickyMessage(threadId)
            viewModel.getListMessage(senderId, threadId, null, isGroup.toInt())
        }
        // OpenChatLogSuccess is posted on every accepted check.
        EventBus.getDefault()
            .post(ChatEvents.OpenChatLogSuccess())
        (findViewById<View>(R.id.tvGroupName) as TextView).asyncText(
            data.threadName
        )
        // The adapter takes the server's thread name.
        adapter.setNameUserChat(
            response.serverCheckThread.data.threadName.value()
        )
        // requestID becomes the recipient id only when the intent gave no non-zero id.
        if (!recipientId.isNotNullAndZero()) {
            recipientId = data.requestID.value()
        }
        // The server's secret thread id is used only when the intent did not supply one.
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
            // Groups show a member count in place of an online status, filled into the template
            // under its placeholder key.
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
        // Stores the status together with the block and notify flags, which the settings button
        // sends on.
        recipientOnlineStatus = response.serverCheckThread.data.status
        // Drives handleUIBlock below; 1 means blocked.
        blockStatus = value(data.block)
        blockBy = data.blockBy
        isShopBlockBy = data.isShopBlockBy
        notifyStatus = value(data.notify)
        // A screen that still has no thread shows the product card here, because the observer only
        // shows it after a page is delivered.
        if (threadId.isEmpty()) showAttachProduct()
        // Applies the block state that was just read.
        handleUIBlock()
    }

    /**
     * Room chat server emit event upload image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadImage(uploadProgress: UploadProgress<ChatImage?>
    ) { // Check result
        // Events without a result are dropped at once, so only events that carry a result reach
        // the row update. Rows are found by the message uid that was passed when the upload
        // started.
        if (uploadProgress.result == null) return
        viewModel
            .searchAllIndex(
                adapter.data,
                { item: MultipleItem -> item.chatMessage?.uid == uploadProgress.uid }
            )
            .subscribe(
                { index: Int ->
                    val listImage =
                        adapter.data[index].chatMessage
                            ?.listImage
                    // Status 2 marks the image done and sends the message when that is possible; 3
                    // removes the failed row; 1 updates the progress.
                    when (uploadProgress.status) {
                        // The image at indexMedia is marked done with its index set, and the row's
                        // progress display is updated.
                        2 -> { // Upload done
                            adapter.data[index].chatMessage
                                ?.let {
                                    it.listImage?.let { listImage ->
                                        listImage[uploadProgress.indexMedia]?.let {
                                            it.progress = null
                                            it.uploadDone = true
                                            it.indexImage = uploadProgress.indexMedia
                                        }
                                    }
                                }
                            adapter.updateProgressUpload(
                                index,
                                uploadProgress.indexMedia,
                                uploadProgress.status.value(),
                                uploadProgress.progress
                            )
                            // A single-image row is sent at once, while a multi-image row waits
                            // until all of its images are done.
                            if (uploadProgress.result != null) {
                                if (uploadProgress.result != null) {
                                    // A row holding exactly one image sends the result as soon as
                                    // it arrives.
                                    if (listImage != null && listImage.size == 1) { // Upload 1 image
                                        val listResult = listOf(uploadProgress.result!!)
                                        val chatMessage = ChatMessage()
                                        chatMessage.ownerID = senderId
                                        chatMessage.uid = uploadProgress.uid
                                        // Same expiry rule as sendMessage: now + timeSecret + 200.
                                        if (isSecret && timeSecret > 0L) {
                                            chatMessage.timeSecret = Date().time + timeSecret + 200
                                        }
                                        // Message type follows the class of the uploaded items
                                        when {
                                            // ChatImage is assignable from itself, so this first
                                            // branch is taken and the message goes out as IMAGE.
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
                                        // A waiting product card goes out in one batch with the
                                        // image and is then cleared.
                                        if (attachProduct != null) {
                                            val listMessage = ArrayList<ChatMessage>()
                                            listMessage.add(attachProduct!!)
                                            listMessage.add(chatMessage)
                                            sendMultiMessage(listMessage)
                                            attachProduct = null
                                        } else {
                                            viewModel
                                                .sendMessage(
                                                    threadId, chatMessage, recipientId, threadRole, isGroup, isSecret, isStranger, timeSecret
                                                )
                                        }
                                    } else { // Upload multiple image
                                        // indexImage records each result's slot. For example,
                                        // results that arrive for indexes 2, 0 and 1 are sorted
                                        // back to 0, 1, 2 before sending.
                                        uploadProgress.result?.indexImage = uploadProgress.indexMedia
                                        // The first result for a uid starts a new list; later
                                        // results are added to it.
                                        if (hashMapUpload[uploadProgress.uid].isNullOrEmpty()) {
                                            hashMapUpload[value(uploadProgress.uid)] = mutableListOf(uploadProgress.result!!)
                                        } else {
                                            hashMapUpload[uploadProgress.uid.value()]?.add(uploadProgress.result!!)
                                        }

                                        // checkUploadImageDone reads the row's images, whose done
                                        // flags were set above as each upload finished.
                                        ChatImageUtils.checkUploadImageDone(adapter.data[index].chatMessage?.listImage!!)
                                            .let {
                                                if (it) {
                                                    val uid = uploadProgress.uid.value()
                                                    // Sorting restores the order in which the images
                                                    // were chosen, whatever order the uploads finished
                                                    // in.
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
                                                        attachProduct = null
                                                    } else {
                                                        viewModel.sendMessage(
                                                            threadId, chatMessage, recipientId, threadRole, isGroup, isSecret, isStranger, timeSecret
                                                        )
                                                    }
                                                }
                                            }
                                    }
                                }
                            }
                        }
                        // Shows the error as a toast and removes the failed row.
                        3 -> { // Upload error
                            toast(uploadProgress.error.toString())
                            adapter.removeAt(index) // Remove item upload error
                        }
                        // Stores the progress on the image and updates the row's progress display.
                        1 -> // Upload progress
                        {
                            adapter.data[index].chatMessage
                                ?.let {
                                    it.listImage?.let { listImage ->
                                        listImage[uploadProgress.indexMedia]?.let {
                                            it.progress = uploadProgress.progress
                                        }
                                    }
                                }
                            adapter.updateProgressUpload(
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
     * Event callback with the upload progress of a video
     *
     * @param uploadProgress: current progress
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadVideo(uploadProgress: UploadProgress<UploadVideo>) {
        // Events without a result are dropped. The row is found by uid, and the work continues in
        // onUploadVideoIndex.
        if (uploadProgress.result == null) return
        val activity = this
        searchAllIndex(getViewModel(), adapter.data) { item: MultipleItem ->
            item.chatMessage?.uid == uploadProgress.uid
        }
            .subscribe({ index: Int -> onUploadVideoIndex(activity, uploadProgress, index) },
                { error: Throwable -> onUploadVideoError(error) }
            )
    }

    /**
     * Status 2 marks the video done and, when the row holds exactly one video, sends the server's
     * video with the thumbnail attached. Status 1 updates the progress. Status 3 shows a toast,
     * removes the row and drops the pending copy.
     */
    private fun onUploadVideoIndex(
        activity: BaseChatActivity,
        uploadProgress: UploadProgress<UploadVideo>,
        index: Int
    ) {
        // Read before the status is handled, so the size check below uses the row's own video
        // list.
        val listVideo: List<ChatVideo>? = activity.adapter.data[index].chatMessage?.listVideo

        // status: 1 = uploading, 2 = done, 3 = failed
        when (uploadProgress.status) {
            2 -> {
                val chatMessage = activity.adapter.data[index].chatMessage
                if (chatMessage != null) {
                    // The video at indexMedia is marked done.
                    chatMessage.listVideo?.get(uploadProgress.indexMedia)?.progress = null
                    chatMessage.listVideo?.get(uploadProgress.indexMedia)?.uploadDone = true
                }

                activity.adapter.updateProgressUpload(
                    index,
                    uploadProgress.indexMedia,
                    uploadProgress.status.value(),
                    uploadProgress.progress
                )
                // Rows with more than one video are not sent from here.
                if (uploadProgress.result != null) {
                    // send the uploaded media as a message
                    listVideo?.also { listM ->
                        if (listM.size != 1) return@also
                        // The thumbnail URL returned by the server is attached to the server's
                        // video object before it is sent.
                        val image =
                            uploadProgress.result?.video?.attachThumbnail(uploadProgress.result?.thumbnail?.urlImage)!!
                        val uid = uploadProgress.uid
                        val listMediaSend = listOf(image)
                        val message = ChatMessage().apply {
                            ownerID = activity.senderId
                            this.uid = uid
                            // The expiry is set only in secret chats with a timer above 0.
                            if (activity.isSecret) {
                                if (activity.timeSecret > 0L) {
                                    this.timeSecret = Date().time + activity.timeSecret + 200
                                }
                            }
                            when {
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
                        // Same product-batching rule as the other sends.
                        if (activity.attachProduct != null) {
                            val multi = listOf(activity.attachProduct!!, message)
                            activity.sendMultiMessage(multi)
                            activity.attachProduct = null
                        } else {
                            activity.getViewModel().sendMessage(
                                threadId = activity.threadId,
                                message = message,
                                receiverID = activity.recipientId,
                                type = activity.threadRole,
                                isGroup = activity.isGroup,
                                isSecret = activity.isSecret,
                                isStranger = activity.isStranger,
                                timeSecret = activity.timeSecret
                            )
                        }
                    }
                }
            }
            // Stores the progress on the video and updates the row's progress display.
            1 -> {
                val chatMessage = activity.adapter.data[index].chatMessage
                chatMessage?.listVideo?.get(uploadProgress.indexMedia)?.progress =
                    uploadProgress.progress
                activity.adapter.updateProgressUpload(
                    index,
                    uploadProgress.indexMedia,
                    uploadProgress.status.value(),
                    uploadProgress.progress
                )
            }
            // The failed row is read before it is removed, so its uid can still drop the pending
            // copy.
            3 -> {
                toast(uploadProgress.error.toString())
                val failedMessage = activity.adapter.data[index].chatMessage
                // The row is removed first; the pending copy is dropped right after.
                activity.adapter.removeAt(index)
                failedMessage?.let { failed ->
                    activity.deleteMessageSendingByUid(failed)
                }
            }
        }
    }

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
        // Same flow as video. A done event marks the file, and a single-file row is sent as the
        // server's ChatFile. A failure drops the pending copy and the row without showing a toast.
        if (uploadProgress.result == null) return
        val activity = this
        searchAllIndex(getViewModel(), adapter.data) { item: MultipleItem ->
            item.chatMessage?.uid == uploadProgress.uid
        }
            .subscribe({ index: Int ->
                val listFile: List<ChatFile>? = activity.adapter.data[index].chatMessage?.listFile
                // status: 1 = uploading, 2 = done, 3 = failed
                when (uploadProgress.status) {
                    // Status 2 clears the progress of the file at indexMedia and marks it done.
                    2 -> {
                        val chatMessage =
                            activity.adapter.data[index].chatMessage
                        chatMessage?.listFile?.get(uploadProgress.indexMedia)?.progress = null
                        // File items use loadingDone rather than uploadDone as their done
                        // flag.
                        chatMessage?.listFile?.get(uploadProgress.indexMedia)?.loadingDone = true

                        activity.adapter.updateProgressUpload(
                            index,
                            uploadProgress.indexMedia,
                            uploadProgress.status.value(),
                            uploadProgress.progress
                        )
                        // Only a row holding exactly one file is sent, using the uploaded ChatFile
                        // from the result.
                        if (uploadProgress.result != null) {
                            // send the uploaded media as a message
                            listFile?.also { listM ->
                                if (listM.size != 1) return@also
                                // The uploaded file object from the server becomes the message's
                                // file list.
                                val image = uploadProgress.result!!
                                val uid = uploadProgress.uid.value()
                                val listMediaSend = listOf(image)

                                val message = ChatMessage().apply {
                                    ownerID = activity.senderId
                                    this.uid = uid
                                    if (activity.isSecret) {
                                        if (activity.timeSecret > 0L) {
                                            this.timeSecret =
                                                Date().time + activity.timeSecret + 200
                                        }
                                    }
                                    when {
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
                                    activity.attachProduct = null
                                } else {
                                    activity.getViewModel().sendMessage(
                                        threadId = activity.threadId,
                                        message = message,
                                        receiverID = activity.recipientId,
                                        type = activity.threadRole,
                                        isGroup = activity.isGroup,
                                        isSecret = activity.isSecret,
                                        isStranger = activity.isStranger,
                                        timeSecret = activity.timeSecret
                                    )
                                }
                            }
                        }
                        // Temporary files are deleted after every done event, whether or not a
                        // message was sent.
                        RealPathUtil.deleteTempFile(activity.applicationContext)
                    }
                    // Stores the progress on the file and updates the row's progress display.
                    1 -> {
                        val chatMessage =
                            activity.adapter.data[index].chatMessage
                        chatMessage?.listFile?.get(uploadProgress.indexMedia)?.progress =
                            uploadProgress.progress
                        activity.adapter.updateProgressUpload(
                            index,
                            uploadProgress.indexMedia,
                            uploadProgress.status.value(),
                            uploadProgress.progress
                        )
                    }
                    // A failure removes the pending copy first and then the row.
                    3 -> {
                        // The uid is read from the row before the row is removed.
                        activity.adapter.data[index].chatMessage?.let { activity.deleteMessageSendingByUid(it) }
                        activity.adapter.removeAt(index)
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
        // Same flow for recordings. A done event stores the server's audioPath on the row's
        // recording, and that recording is then sent.
        if (uploadProgress.result == null) return
        val activity = this
        searchAllIndex(getViewModel(), adapter.data) { item: MultipleItem ->
            item.chatMessage?.uid == uploadProgress.uid
        }
            .subscribe({ index: Int ->
                // status: 1 = uploading, 2 = done, 3 = failed
                when (uploadProgress.status) {
                    // Status 2 finishes the recording's upload state and then sends it.
                    2 -> {
                        activity.adapter.data[index].chatMessage?.let {
                            it.recording?.progress = null
                            it.recording?.uploadDone = true
                            // From now on playAudio and getIndexAudioMessage match this row by the
                            // uploaded path.
                            it.recording?.audioPath =
                                uploadProgress.result?.audioPath
                        }

                        activity.adapter.updateProgressUpload(
                            index,
                            uploadProgress.indexMedia,
                            uploadProgress.status.value(),
                            uploadProgress.progress
                        )
                        // Sends the row's own recording object, which now holds the uploaded path.
                        if (uploadProgress.result != null) {
                            // send the uploaded media as a message
                            val uid = uploadProgress.uid.value()
                            // The row must still hold a recording, because the non-null assertion
                            // throws otherwise.
                            val listMediaSend =
                                listOf(activity.adapter.data[index].chatMessage?.recording!!)
                            val message = ChatMessage().apply {
                                ownerID = activity.senderId
                                this.uid = uid
                                if (activity.isSecret) {
                                    if (activity.timeSecret > 0L) {
                                        this.timeSecret = Date().time + activity.timeSecret + 200
                                    }
                                }
                                when {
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
                            // Same product-batching rule as the other sends.
                            if (activity.attachProduct != null) {
                                val multi = listOf(activity.attachProduct!!, message)
                                activity.sendMultiMessage(multi)
                                activity.attachProduct = null
                            } else {
                                activity.getViewModel().sendMessage(
                                    threadId = activity.threadId,
                                    message = message,
                                    receiverID = activity.recipientId,
                                    type = activity.threadRole,
                                    isGroup = activity.isGroup,
                                    isSecret = activity.isSecret,
                                    isStranger = activity.isStranger,
                                    timeSecret = activity.timeSecret
                                )
                            }
                        }
                    }
                    // Stores the progress on the recording and updates the row's progress display.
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
                    // A failure removes the pending copy first and then the row.
                    3 -> {
                        activity.adapter.data[index].chatMessage?.let { activity.deleteMessageSendingByUid(it) }
                        activity.adapter.removeAt(index)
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
        // Applies only to one-to-one threads that match the open one.
        val data = response.serverUpdateNameUser.data
        if (data.isNotGroup() && threadId == data.threadId) {
            // Renames the header only when this user set the alias.
            if (this@BaseChatActivity.senderId == data.userIdSend) {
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
        // Takes typeBlock as the new block status and refreshes the keyboard and the notice.
        val data = response.serverBlockUser.data
        blockStatus = data.typeBlock
        handleUIBlock()
    }

    /**
     * Event callback when socket response set type notify (turn on / turn off)
     * @param response: [ChatEvents.ServerEnableNotify]
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerNotifyUser(response: ChatEvents.ServerEnableNotify) {
        // Stored only so that the settings screen gets the current value.
        notifyStatus =
            response.serverNotifyUser.data.typeNotify
    }

    /**
     * Event callback when socket response delete thread
     * @param thread: [ChatEvents.ServerDeleteThread]
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerDeleteThread(thread: ChatEvents.ServerDeleteThread) {
        // Closes the screen for every delete-thread event.
        finish()
    }

    /**
     * Event callback when the p2p chat is closed
     * @param p: [ChatEvents.CloseChatP2P]
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openChatSecret(p: ChatEvents.CloseChatP2P) {
        // Closes the screen when CloseChatP2P is posted.
        finish()
    }

    /**
     * A failed thread check can end the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun failCheckThread(thread: ChatEvents.FailCheckThread) {
        // Shows a dialog whose action closes the screen; an event with an empty message does
        // nothing.
        if (thread.message.isNotNullAndEmpty()) {
            DialogFactory.showForceActionDialog(
                context = this@BaseChatActivity,
                message = thread.message
            ) {
                finish()
            }
        }
    }

    /**
     * A change from someone else, or with no sender id, is the recipient's new avatar and reloads
     * the header. A change by this user only updates secretAvatar, which the settings screen
     * receives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerChangeAvatarSecret(response: ChatEvents.ServerChangeAvatarSecret) {
        if (threadId == response.data.data.threadId) {
            val senderId = this@BaseChatActivity.senderId
            val userIdSend = response.data.data.userIdSend
            // A null userIdSend is treated like a change made by the other side.
            if ((userIdSend == null) || (userIdSend != senderId)) {
                recipientAvatar = response.data.data.avatar.value()
                ImageUtils.loadImage(
                    this, recipientAvatar,
                    findViewById<CircleImageView>(R.id.ivAvatar)
                )
            } else {
                secretAvatar = response.data.data.avatar.value()
            }
        }
    }

    /**
     * Same rule as the avatar change, applied to names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerChangeNameSecret(response: ChatEvents.ServerChangeNameSecret) {
        if (threadId == response.data.data.threadId) {
            val senderId = this@BaseChatActivity.senderId
            val userIdSend = response.data.data.userIdSend
            // A change from someone else, or with no sender id, renames the header; a change by
            // this user only updates secretName.
            if ((userIdSend == null) || (userIdSend != senderId)) {
                recipientName = response.data.data.name.value()
                findViewById<TextView>(R.id.tvGroupName).asyncText(recipientName.trim())
            } else {
                secretName = response.data.data.name.value()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerShareLocation(location: ChatEvents.ServerShareLocation) {
        // Replaces a loaded live-location message by id and rebinds the whole row.
        if (threadId == location.data.data.threadId) {
            searchAllIndex(viewModel, this.adapter.data, { multipleItem: MultipleItem ->
                multipleItem.chatMessage?.id == location.data.data.id
            }).subscribe { integer ->

                if (positionRecall == -1) {
                    // Updates are applied only while no recall is pending, that is, while
                    // positionRecall is -1.
                    if (integer > -1) {
                        // The row's message object is replaced with the server's copy.
                        adapter.data[integer].chatMessage =
                            location.data.data
                        adapter.notifyItemChanged(integer)
                    }
                }
            }
        }
    }

    /**
     * Keeps audio and video from playing together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoStatus(status: ChatEvents.VideoStatus) {
        // Starting a video pauses the audio, marks the audio row paused, and remembers the helper
        // so that playAudio and onPause can pause it. A stop event forgets the helper.
        if (status.isPlay) {
            pauseAudio()
            pauseChatItemAudio()
            playerVideoPlaying = status.helper
        } else {
            playerVideoPlaying = null
        }
    }

    /**
     * Pin, unpin and unpin-all events all go through handleDataSticky.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerSticky(message: ChatEvents.ServerStickyMessage) {
        handleDataSticky(message.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerUnSticky(message: ChatEvents.ServerUnStickyMessage) {
        handleDataSticky(message.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerUnAllSticky(message:ChatEvents.ServerUnAllStickyMessage) {
        handleDataSticky(message.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenSearchMessage(message: ChatEvents.OpenSearchMessage) {
        // Opens the search bar 200 ms after the event, on the main dispatcher.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(200)
            openSearchMessage()
        }
    }

    /**
     * Active-status text updates the header only for this thread and only when the status is 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerActiveStatus(status: ChatEvents.ServerActiveStatus) {
        if (status.data.data.threadId == threadId && status.data.status == 1) {
            findViewById<AppCompatTextView>(R.id.tvActiveTime).asyncText(status.data.data.textStatus)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeleteMessage(response: ChatEvents.ServerDeleteMessage) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerInitCall(onserverInitCall: CallEvents.ServerInitCall) {

    }

    /**
     * Shared result handler for the three pin events.
     */
    private fun handleDataSticky(data: ChatBaseResponse<StickyResponse>) {
        // Status 1 replaces the pins bar, but only for this thread.
        if (data.status == 1) {
            if (threadId == data.data.threadId) {
                findViewById<ViewStickyMessage>(R.id.viewSticky).setListSticky(data.data.listSticky)
            }
        } else {
            // Any other status shows the server's message in a dialog, whatever thread it
            // concerns.
            NotifyDialog
                .create()
                .setTitle("Ghim tin nhắn")
                .setContent(data.message)
                .setPositiveText(getStringFromAPI(R.string.chat_group_room_config_80))
                .showDialog(supportFragmentManager)

        }
    }

    /**
     * Turns change animations on or off. The item animator must be a SimpleItemAnimator, because
     * the cast throws otherwise.
     */
    protected fun toggleAnimationList(enableAnimation: Boolean) {
        val anim = findViewById<Container>(R.id.rvMessages).itemAnimator
        (anim as SimpleItemAnimator).supportsChangeAnimations = enableAnimation
    }

    /**
     * Finds the row by message id. When its holder is on screen and is a ToroPlayer, the
     * container's selector becomes a CustomClickPlayerSelector built on that holder, replacing the
     * NONE selector set in setupAdapter.
     */
    fun manualClickPlayVideo(item: MultipleItem) {
        searchAllIndex(viewModel, this.adapter.data, { multipleItem: MultipleItem ->
            multipleItem.chatMessage?.id == item.chatMessage?.id
        }).subscribe({ integer ->
            val viewHolder = findViewById<Container>(R.id.rvMessages)?.findViewHolderForAdapterPosition(integer)
            // A row that is off screen has no holder, so nothing is changed.
            if (viewHolder is ToroPlayer) {
                findViewById<Container>(R.id.rvMessages)?.playerSelector = CustomClickPlayerSelector(viewHolder)
            }
        }, {
            it.printStackTrace()
        })
    }

    /**
     * Same lookup as the overload above, keyed by the ChatMessage id.
     */
    fun manualClickPlayVideo(item: ChatMessage) {
        searchAllIndex(viewModel, this.adapter.data, { multipleItem: MultipleItem ->
            multipleItem.chatMessage?.id == item.id
        }).subscribe({ integer ->
            val viewHolder = findViewById<Container>(R.id.rvMessages)?.findViewHolderForAdapterPosition(integer)
            if (viewHolder is ToroPlayer) {
                findViewById<Container>(R.id.rvMessages)?.playerSelector = CustomClickPlayerSelector(viewHolder)
            }
        }, {
            it.printStackTrace()
        })
    }

    override fun clickSendRecord(url: String) {

    }

    override fun getClassViewModel(): Class<BaseChatViewModel> =BaseChatViewModel::class.java
}
