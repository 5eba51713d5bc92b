package com.solnoria.chatv2.ui.historychat.base

import android.media.MediaPlayer
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.type.CallType
import solnoria.com.core_app.data.model.chatv2.type.ChatRole
import solnoria.com.core_app.data.model.chatv2.type.StatusMessageType
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.delayUI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.searchAllIndex
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.toInt
import solnoria.com.core_app.utils.unRegisterEventBus
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.chatv2.R
import com.solnoria.chatv2.call.utils.CallNavigator
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import com.solnoria.chatv2.ui.historychat.base.dialog.ChatSecretInfoDialog
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadHighlightSearch
import com.solnoria.chatv2.ui.historychat.sticky.StickyMessageDialog
import com.solnoria.chatv2.ui.keyboard.ChatKeyboardView
import com.solnoria.chatv2.ui.keyboard.KeyboardOverlapLayout
import com.solnoria.chatv2.ui.keyboard.listener.SolnoriaKeyboardListener
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.solnoria.chatv2.utils.ChatNavigator
import com.solnoria.chatv2.views.InterceptTouchConstraintLayout
import com.solnoria.chatv2.views.ViewResultSearchMessage
import com.solnoria.chatv2.views.ViewSearchMessage
import de.hdodenhof.circleimageview.CircleImageView
import im.ene.toro.PlayerSelector
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import im.ene.toro.widget.Container
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

open class BaseChatActivity : BaseActivityViewModel<BaseChatViewModel>(),
    InterceptTouchConstraintLayout.Callback, SolnoriaKeyboardListener, PopupChatItemListener,
    ChatMessageAdapter.ChatMessageListener, StickyMessageDialog.Listener {

    private var isSecret = false
    private var isGroup = false
    private var threadId = ""
    /**
     * This stays USER_TO_USER until setThreadRole runs.
     */
    private var threadRole: Int = ChatRole.USER_TO_USER.value
    private var senderRole = BaseApplication.getInstance().roleChatFrom
    private var recipientId: Long = 0L
    private var recipientRole = 0
    private var blockStatus = 0
    private var recipientName = ""
    private var recipientAvatar = ""
    private var secretName: String? = null
    private var secretAvatar: String? = null
    private var notifyStatus = 0
    private var threadIdSecret: String? = null
    private var nextPage: String? = null
    private var loadNext = false
    private var playerVideoPlaying: ExoPlayerViewHelper? = null
    private var audioPath: String? = null
    /**
     * One player lives for the whole activity and is released in onDestroy.
     */
    private var playAudio = MediaPlayer()
    private var hashMapUpload = HashMap<String, List<ChatImage>>()

    /**
     * This tells the message-list response handler which follow-up, if any, to run after a page
     * loads.
     */
    protected enum class AfterActionCallMessageApi {
        NONE, FROM_REPLY, FROM_STICKY, FROM_SEARCH_MESSAGE
    }

    internal fun doQuerySearch(keyword: String) {
        // An empty keyword still searches while a user filter is set. Only an empty keyword with
        // no user clears the highlight and the results.
        if (keyword.isEmpty() && findViewById<ViewSearchMessage>(R.id.viewSearchMessage).user == null) {
            findViewById<ViewResultSearchMessage>(R.id.viewResultSearchMessage).hideResult()
            clearQuerySearch()
        } else {
            adapter.setQuerySearch(keyword)
            viewModel.searchMessage(
                threadId,
                keyword,
                if (findViewById<ViewSearchMessage>(R.id.viewSearchMessage).user != null)
                    listOf(findViewById<ViewSearchMessage>(R.id.viewSearchMessage).user!!)
                else null
            )
        }
    }

    private fun clearQuerySearch() {
        // Clearing the query and rebinding with the highlight payload removes the marks without a
        // full rebind.
        adapter.setQuerySearch(null)
        adapter.notifyItemRangeChanged(
            0,
            adapter.data.lastIndex,
            PayloadHighlightSearch()
        )
    }

    private fun moveToStickyMessage(messageId: String) {
        val activity = this
        // searchAllIndex reports -1 when no loaded item matches, so any index of 0 or more is a
        // loaded message that can be scrolled to directly.
        searchAllIndex(viewModel,
            adapter.data) { it.id == messageId }.subscribe { integer ->
            if (integer > -1) {
                activity.moveToMessageWithPosition(integer)
                // The highlight refresh waits 200 ms after the move, so it runs on the item at its
                // new place.
                delay(200) {
                    adapter.notifyItemChanged(integer, PayloadHighlightSearch())
                }
            } else {
                // Message not loaded yet: fetch the page around it
                activity.afterActionCallMessage = AfterActionCallMessageApi.FROM_STICKY to messageId
                activity.viewModel.getListMessage(
                    activity.senderId, activity.getThreadId(), null,
                    activity.isGroup().toInt(), messageId, null, activity.getLastTimeMessage()
                )
            }
        }

    }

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

    override fun moveToSticky(data: ChatMessage) {
        val activity = this
        delayUI(200).subscribe {
            // A sticky tapped in the list is located by its own id, while one from a notification
            // uses its stickyId.
            activity.moveToStickyMessage(data.id.value())
        }
    }

    override fun moveToStickyFromNotify(message: ChatMessage) {
        val activity = this
        delayUI(200).subscribe {
            activity.moveToStickyMessage(message.stickyId.value())
        }
    }

    override fun unPinAll() {
        viewModel.unAllStickyMessage(threadId, isGroup)
    }

    override fun unPin(data: ChatMessage) {
        viewModel.unStickyMessage(data, threadId, isGroup)
    }

    override fun onBackPressed() {
        // Back first collapses the open overlay content. The screen only closes, with the back
        // slide animation, once that content is hidden.
        if (findViewById<KeyboardOverlapLayout>(R.id.keyboardOverlapLayout).isContentShown) {
            findViewById<KeyboardOverlapLayout>(R.id.keyboardOverlapLayout).isContentShown = false
        } else {
            super.onBackPressed()
            overridePendingTransition(R.anim.slide_in_screen_back, R.anim.slide_out_screen_back)
        }
    }

    override fun onDestroy() {
        BaseApplication.getInstance().threadIdRoomChatOpening = null
        super.onDestroy()
        unRegisterEventBus()
        BaseApplication.getInstance().isChatP2PRunning = false
        // Audio is stopped before the player is released. After release this MediaPlayer cannot be
        // used again, so release comes last.
        stopAudio(audioPath.value())
        hashMapUpload.clear()
        playAudio.release()
    }

    override fun onPause() {
        super.onPause()
        pauseAudio()
        pauseChatItemAudio()
        playerVideoPlaying?.pause()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // SEEN is only sent once a thread id is known. With an empty id the call is skipped.
        if (threadId.isNotNullAndEmpty())
            viewModel.emitStatusMessage(threadId, StatusMessageType.SEEN, 0)
    }

    private fun isStarted(): Boolean {
        return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    private fun isResumed(): Boolean {
        return lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    private fun setupToolbar() {
        val activity = this
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener {
            activity.onBackPressed()
        }
        findViewById<ImageView>(R.id.icCall).setOnClickListener {
            if (activity.isGroup()) {
                CallNavigator.openOutgoingCallGroupActivity(
                    activity,
                    activity.getThreadId().value(),
                    activity.getRecipientName(),
                    activity.getRecipientAvatar(),
                    false
                )
            } else {
                CallNavigator.openOutgoingCallActivity(
                    activity,
                    activity.recipientId,
                    activity.getRecipientName(),
                    activity.getRecipientAvatar(),
                    false,
                    CallType.matrixCall[activity.getSenderRole()][activity.recipientRole]
                )
            }
        }
        findViewById<ImageView>(R.id.icCamera).setOnClickListener {
            if (activity.isGroup()) {
                CallNavigator.openOutgoingCallGroupActivity(
                    activity,
                    activity.getThreadId().value(),
                    activity.getRecipientName(),
                    activity.getRecipientAvatar(),
                    true
                )
            } else {
                CallNavigator.openOutgoingCallActivity(
                    activity,
                    activity.recipientId,
                    activity.getRecipientName(),
                    activity.getRecipientAvatar(),
                    true,
                    CallType.matrixCall[activity.getSenderRole()][activity.recipientRole]
                )
            }
        }
        findViewById<ImageView>(R.id.icInfo).setOnClickListener {
            ChatNavigator.openSettingInfoP2P(
                activity,
                activity.recipientId,
                activity.getRecipientName(),
                activity.getRecipientAvatar(),
                activity.getThreadId(),
                activity.recipientRole,
                activity.notifyStatus,
                activity.blockStatus,
                activity.threadIdSecret,
                activity.isGroup(),
                activity.intent.getBooleanExtra("admin", false),
                activity.isSecret,
                activity.secretAvatar,
                activity.secretName
            )
        }
        findViewById<CircleImageView>(R.id.ivAvatar).setOnClickListener {
            // Profiles open only for one-to-one chats. A role of 1 is passed as a flag to
            // openProfile.
            if (!activity.isGroup()) {
                ChatNavigator.openProfile(activity, activity.recipientId.toInt(), activity.recipientRole == 1)
            }
        }

        findViewById<TextView>(R.id.tvGroupName).apply {
            asyncText(this, recipientName.trim())
        }

        if (recipientAvatar.isNotEmpty()) {
            ImageUtils.loadImage(
                this@BaseChatActivity,
                recipientAvatar,
                findViewById<CircleImageView>(R.id.ivAvatar)
            )
        }
        // Secret chats never offer voice or video calls.
        if (isSecret) {
            findViewById<ImageView>(R.id.icCall).gone()
            findViewById<ImageView>(R.id.icCamera).gone()
        }
    }

    protected fun jumpToNewMessage() {
        // The layout is reversed, so position 0 is the newest message at the bottom. The view only
        // follows new messages when that item is fully visible, so someone reading older history
        // is not pulled down.
        if ((findViewById<Container>(R.id.rvMessages).layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() == 0) {
            forceToNewMessage()
        }
    }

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

    protected fun showNewMessage() {
        val firstPosition =
            (findViewById<Container>(R.id.rvMessages).layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        // The label shows only when the newest item is not fully visible. A result of -1, when no
        // item is fully visible, keeps it hidden.
        findViewById<FontTextView>(R.id.tvNewMessage).setVisibility(firstPosition > 0)
    }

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
        // The secret icon is shown whether or not the dialog appears.
        findViewById<AppCompatImageView>(R.id.iconSecret).visible()
    }

    private fun setupAdapter() {
        adapter = ChatMessageAdapter(this, senderId, this, isGroup, this)
        // Newest message first, shown at the bottom
        val layoutManager = object : LinearLayoutManager(this@BaseChatActivity, RecyclerView.VERTICAL, true) {}
        findViewById<Container>(R.id.rvMessages).adapter = adapter
        findViewById<Container>(R.id.rvMessages).layoutManager = layoutManager
        // NONE selects no player, so no video in the list starts on its own.
        findViewById<Container>(R.id.rvMessages).playerSelector = PlayerSelector.NONE
        // Load-more fires at the end of the adapter list, which the reversed layout shows at the
        // top, so it fetches older messages.
        adapter.loadMoreModule.setOnLoadMoreListener {
            getListMessage()
        }
        findViewById<Container>(R.id.rvMessages).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handleArrow()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // With the reversed layout, being unable to scroll further in direction 1 while
                // moving with dy > 0 means the newest end has been reached. A non-empty nextPage
                // means newer messages are still unloaded, for example after jumping to an older
                // sticky message. That newer page is then requested around the same anchor id.
                if (!findViewById<Container>(R.id.rvMessages).canScrollVertically(1)
                    && dy > 0
                    && nextPage.isNotNullAndEmpty()
                ) {
                    this@BaseChatActivity.loadNext = true
                    viewModel.getListMessage(
                        senderId, getThreadId(), null,
                        isGroup().toInt(), afterActionCallMessage.second, nextPage, getLastTimeMessage()
                    )
                }

            }
        })
    }
}
