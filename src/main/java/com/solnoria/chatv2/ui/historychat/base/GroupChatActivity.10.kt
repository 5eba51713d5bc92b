package com.solnoria.chatv2.ui.historychat.base

import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.event.CloseActivityEvent
import solnoria.com.core_app.event.call.CallEvents
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.searchAllIndex
import solnoria.com.core_app.utils.ImageUtils
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import com.solnoria.chatv2.ui.historychat.entity.MultipleItem
import com.solnoria.chatv2.ui.keyboard.listener.SolnoriaKeyboardListener
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.solnoria.chatv2.utils.CustomClickPlayerSelector
import com.solnoria.chatv2.views.InterceptTouchConstraintLayout
import de.hdodenhof.circleimageview.CircleImageView
import im.ene.toro.ToroPlayer
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import im.ene.toro.widget.Container
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupChatActivity : BaseActivityViewModel<BaseChatViewModel>(),
    PopupChatItemListener, InterceptTouchConstraintLayout.Callback, SolnoriaKeyboardListener,
    ChatMessageAdapter.ChatMessageListener {
    private var threadId = ""

    private var groupName = ""
    private var groupAvatar = ""

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerCheckThread(response: ChatEvents.ServerCheckThread) {
        // Events that arrive while the screen is not resumed are dropped, so a paused screen
        // neither relabels itself nor requests messages.
        if (!isResumed) {
            return
        }
        // The member count line changes only when members is non-null and non-zero; otherwise the
        // previous text stays.
        if (response.serverCheckThread.data.members.isNotNullAndZero()) {
            findViewById<AppCompatTextView>(R.id.tvActiveTime).text = replaceKeyContent(
                getStringFromAPI(R.string.chat_group_room_config_107),
                getString(R.string.solnoria_key_0) to response.serverCheckThread.data.members.toString()
            )
        }
        // The server's thread name is used only when no group name was set earlier.
        if (groupName.isEmpty()) {
            asyncText(findViewById<TextView>(R.id.tvGroupName), (response.serverCheckThread.data).threadName)
        }
        if (groupAvatar.isEmpty()) {
            ImageUtils.loadImage(this, groupAvatar, findViewById<CircleImageView>(R.id.ivAvatar))
        }

        // This request runs on every accepted check, even when the member count was skipped.
        viewModel.getListMessage(
            senderId,
            threadId,
            null,
            1,
            lastMessageId = lastTimeMessage
        )
    }

    private var positionRecall = -1
    override fun clickSendRecord(url: String) {}
    /**
     * Touches are never intercepted.
     */
    override fun interceptTouch(event: MotionEvent) = false
    override fun moveToStickyFromNotify(message: ChatMessage) {}
    lateinit var messageAdapter: ChatMessageAdapter

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerRemoveMember(event: ChatEvents.ServerRemoveMemberGroup) {
        // The screen closes only when this user is the one removed from this thread and the
        // shop/user side matches chatFrom. Removals of others or in other threads are ignored.
        if (threadId == event.data.data.threadId)
            if (senderId == event.data.data.userIdReceiver && BaseApplication.chatFrom == event.data.data.isShop()) {
                finish()
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerBlockUser(event: ChatEvents.ServerBlockUserGroup) {
        // Same rule as member removal: only a block of this user in this thread on the matching
        // side closes the screen.
        if (threadId == event.data.data.threadId)
            if (senderId == event.data.data.userIdReceiver && BaseApplication.chatFrom == event.data.data.isShop()) {
                finish()
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun failCheckThread(event: ChatEvents.FailCheckThread) {
        // A null or empty message shows nothing and keeps the screen open. Otherwise it closes
        // only after the dialog action.
        if (event.message.isNotNullAndEmpty()) {
            DialogFactory.showForceActionDialog(this, event.message) {
                finish()
            }
        }
    }

    /**
     * Any such event closes the screen, whatever its thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chatFromListMember(event: ChatEvents.ChatFromListMember) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerShareLocation(event: ChatEvents.ServerShareLocation) {
        if (threadId == event.data.data.threadId) {
            searchAllIndex(viewModel, messageAdapter.data) { it.chatMessage?.id == event.data.data.id }
                .subscribe { integer ->
                    if (positionRecall == -1) {
                        // A negative index means no message with that id is in the list.
                        if (integer > -1) {
                            messageAdapter.data[integer].chatMessage =
                                event.data.data
                            messageAdapter.notifyItemChanged(integer)
                        }
                    }
                }
        }
    }

    private var playerVideoPlaying: ExoPlayerViewHelper? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoStatus(event: ChatEvents.VideoStatus) {
        // Starting a video pauses both audio players, so only one source plays.
        if (event.isPlay) {
            pauseAudio()
            pauseChatItemAudio()
            playerVideoPlaying = event.helper
        } else {
            playerVideoPlaying = null
        }
    }

    fun manualClickPlayVideo(item: MultipleItem) {
        searchAllIndex(viewModel, messageAdapter.data) { it == item }
            .subscribe({ integer ->
                val holder = findViewById<Container>(R.id.rvMessages)?.findViewHolderForAdapterPosition(integer)
                // The holder is null when the row is not laid out, and then the selector is left
                // unchanged.
                if (holder is ToroPlayer) {
                    findViewById<Container>(R.id.rvMessages)?.setPlayerSelector(CustomClickPlayerSelector(holder))
                }
            }, {
                // Lookup errors are only printed, not rethrown.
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

    override fun getClassViewModel(): Class<BaseChatViewModel> {
        return BaseChatViewModel::class.java
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerInitCallGroup(onserverInitCall: CallEvents.ServerInitCallGroup){
    }
}
