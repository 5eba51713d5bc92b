package com.solnoria.chatv2.ui.historychat.base

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.dialog.NotifyDialog
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.base.ChatBaseResponse
import solnoria.com.core_app.data.model.chatv2.sticky.StickyResponse
import solnoria.com.core_app.event.call.CallEvents
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.searchAllIndex
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import com.solnoria.chatv2.ui.historychat.entity.MultipleItem
import com.solnoria.chatv2.ui.historychat.sticky.StickyMessageDialog
import com.solnoria.chatv2.ui.keyboard.listener.SolnoriaKeyboardListener
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.solnoria.chatv2.utils.CustomClickPlayerSelector
import com.solnoria.chatv2.views.InterceptTouchConstraintLayout
import com.solnoria.chatv2.views.ViewStickyMessage
import de.hdodenhof.circleimageview.CircleImageView
import im.ene.toro.ToroPlayer
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import im.ene.toro.widget.Container
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseChatActivity : BaseActivityViewModel<BaseChatViewModel>(),
    InterceptTouchConstraintLayout.Callback,
    SolnoriaKeyboardListener,
    PopupChatItemListener,
    ChatMessageAdapter.ChatMessageListener,
    StickyMessageDialog.Listener {


    private var threadId: String = ""
    private var recipientName: String = ""
    private var recipientAvatar: String = ""
    /**
     * -1 lets share-location updates reach the list; onServerShareLocation skips them for any
     * other value.
     */
    private var positionRecall: Int = -1

    private var secretAvatar: String? = null
    private var secretName: String? = null

    private var playerVideoPlaying: ExoPlayerViewHelper? = null


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun failCheckThread(thread: ChatEvents.FailCheckThread) {
        // An empty message shows no dialog and keeps the screen open; otherwise confirming closes
        // it.
        if (thread.message.isNotNullAndEmpty()) {
            DialogFactory.showForceActionDialog(
                context = this@BaseChatActivity,
                message = thread.message
            ) {
                finish()
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerChangeAvatarSecret(response: ChatEvents.ServerChangeAvatarSecret) {
        if (threadId == response.data.data.threadId) {
            val senderId = this.getSenderId()
            val userIdSend = response.data.data.userIdSend
            // A null sender counts as the other side, so only a change made by this user goes to
            // secretAvatar and the header avatar stays as is.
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


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerChangeNameSecret(response: ChatEvents.ServerChangeNameSecret) {
        if (threadId == response.data.data.threadId) {
            val senderId = this.getSenderId()
            val userIdSend = response.data.data.userIdSend
            // Same split as the avatar handler: only this user's own rename is kept in secretName,
            // and every other rename updates the header title.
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
        if (threadId == location.data.data.threadId) {
            searchAllIndex(viewModel, this.adapter.data, { multipleItem: MultipleItem ->
                multipleItem.chatMessage?.id == location.data.data.id
            }).subscribe { integer ->

                if (positionRecall == -1) {
                    // Runs only while positionRecall is -1, so a share-location update is dropped
                    // whenever it holds another value; a negative index means the message is not
                    // loaded and is skipped.
                    if (integer > -1) {
                        (adapter.data[integer] as MultipleItem).chatMessage =
                            location.data.data
                        adapter.notifyItemChanged(integer)
                    }
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoStatus(status: ChatEvents.VideoStatus) {
        // Audio is paused when video starts so the two do not play at once, and the helper is kept
        // while the video plays.
        if (status.isPlay) {
            pauseAudio()
            pauseChatItemAudio()
            playerVideoPlaying = status.helper
        } else {
            playerVideoPlaying = null
        }
    }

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
        lifecycleScope.launch(Dispatchers.Main) {
            // Runs in lifecycleScope, so the delayed open is dropped if the activity is destroyed
            // during the wait.
            delay(200)
            openSearchMessage()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerActiveStatus(status: ChatEvents.ServerActiveStatus) {
        // Only a success status for the open thread changes the active-time text.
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
     * Any status other than 1 shows the server message in a dialog even when it belongs to another
     * thread; a success only updates the pinned bar for the open thread.
     */
    private fun handleDataSticky(data: ChatBaseResponse<StickyResponse>) {
        if (data.status == 1) {
            if (threadId == data.data.threadId) {
                findViewById<ViewStickyMessage>(R.id.viewSticky).listSticky = data.data.listSticky
            }
        } else {
            NotifyDialog
                .create()
                .setTitle("Ghim tin nhắn")
                .setContent(data.message)
                .setPositiveText(getStringFromAPI(R.string.chat_group_room_config_80))
                .showDialog(supportFragmentManager)

        }
    }

    protected enum class AfterActionCallMessageApi {
        NONE,
        FROM_REPLY,
        FROM_STICKY,
        FROM_SEARCH_MESSAGE
    }

    /**
     * The cast needs the list's item animator to be a SimpleItemAnimator; a null or other animator
     * throws here.
     */
    protected fun toggleAnimationList(enableAnimation: Boolean) {
        val anim = findViewById<Container>(R.id.rvMessages).itemAnimator
        (anim as SimpleItemAnimator).supportsChangeAnimations = enableAnimation
    }

    fun manualClickPlayVideo(item: MultipleItem) {
        searchAllIndex(viewModel, this.adapter.data, { multipleItem: MultipleItem ->
            multipleItem.chatMessage?.id == item.chatMessage?.id
        }).subscribe({ integer ->
            val viewHolder = findViewById<Container>(R.id.rvMessages)?.findViewHolderForAdapterPosition(integer)
            // findViewHolderForAdapterPosition gives null when the row is not laid out, so a
            // message scrolled off screen is not played.
            if (viewHolder is ToroPlayer) {
                // Replacing the selector makes the container play only this holder instead of
                // choosing by its own rule.
                findViewById<Container>(R.id.rvMessages)?.playerSelector = CustomClickPlayerSelector(viewHolder)
            }
        }, {
            // Search errors are only printed, and nothing plays.
            it.printStackTrace()
        })
    }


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
