package com.solnoria.chatv2.ui.historychat.base

import android.media.MediaPlayer
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.Quote
import solnoria.com.core_app.data.model.chatv2.base.BaseResponseChatMessage
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.unRegisterEventBus
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.setVisibility
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import com.solnoria.chatv2.ui.keyboard.ChatKeyboardView
import com.solnoria.chatv2.ui.keyboard.listener.SolnoriaKeyboardListener
import com.solnoria.chatv2.ui.popupmessage.PopupClickChatItem
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.solnoria.chatv2.utils.buildListMultiple
import com.solnoria.chatv2.views.InterceptTouchConstraintLayout
import im.ene.toro.exoplayer.ExoPlayerViewHelper
import im.ene.toro.widget.Container
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class GroupChatActivity : BaseActivityViewModel<BaseChatViewModel>(),
    PopupChatItemListener, InterceptTouchConstraintLayout.Callback, SolnoriaKeyboardListener,
    ChatMessageAdapter.ChatMessageListener {
    internal lateinit var messageAdapter: ChatMessageAdapter
    private var nextPage: String? = null
    private var prevPage: String? = null
    private var messageSending: MutableList<ChatMessage>? = null
    private var quote: Quote? = null
    private var threadId: String = ""
    private var parentMessageId: String? = null
    private val hashMapUpload = HashMap<String, List<ChatImage>>()
    private var audioPath: String? = null

    private var loadNext = false

    /**
     * Newest messages sit at index 0 (jumping to "new message" scrolls to 0). A newer page is
     * prepended and an older page is appended; otherwise the list is replaced.
     */
    private fun onMessagesLoaded(message: BaseResponseChatMessage) {
        if (loadNext) {
            loadNext = false
            // loadNext applies to this one response only, so it is cleared before use.
            messageAdapter.addData(0, message.data?.buildListMultiple(senderId, this).value())
            nextPage = message.nextPageHash
        } else {
            // This checks the prevPage from the previous response, because prevPage is only
            // overwritten further down.
            if (!prevPage.isNullOrEmpty() && quote == null) {
                messageAdapter.addData(message.data?.buildListMultiple(senderId, this).value())
            } else {
                // prepend messages still being sent when the list comes from the server
                if (messageSending.isNotNullAndEmpty() && !message.isFromLocal) {
                    // The data is copied into an ArrayList so addAll works whatever list type came
                    // back. Pending messages go to index 0 so they show as newest.
                    message.data = ArrayList(message.data.value()).apply {
                        addAll(0, messageSending!!)
                    }
                }
                messageAdapter.setList(message.data?.buildListMultiple(senderId, this))
                if (quote != null) {
                    // A list loaded around a quoted message has newer pages as well, so nextPage
                    // is kept for scrolling forward.
                    nextPage = message.nextPageHash.value()
                    moveToMessage(quote!!.parentId.value())
                }
            }
        }

        // This runs after the branches above so that they see the old value. An empty hash turns
        // load-more off.
        prevPage = message.prevPageHash.value()
        if (prevPage.isNotNullAndEmpty()) {
            messageAdapter.loadMoreModule.isEnableLoadMore = true
            messageAdapter.loadMoreModule.loadMoreComplete()
        } else {
            messageAdapter.loadMoreModule.isEnableLoadMore = false
            messageAdapter.loadMoreModule.loadMoreEnd(true)
        }

        // The first message's threadId is used only when it is non-empty, so an empty page keeps
        // the current thread and keyboard tags.
        message.data?.firstOrNull()?.threadId.value().apply {
            if (this.isNotEmpty()) {
                threadId = this
                findViewById<ChatKeyboardView>(R.id.keyboard).setParamsTagAPI(senderId, threadId)
            }
        }
        // Later responses are appended or replaced as normal pages, not re-centred on the quote.
        quote = null // reset quote

        // Data that came from the local store is not saved back or resent.
        if (message.data.isNotNullAndEmpty() && !message.isFromLocal) {
            // save to local db
            val arrayMessage = message.data!!.toTypedArray()
            saveNewMessageToLocal(*arrayMessage)
            // resend messages that failed to send
            resendMessageToServer()
        }
    }

    private fun onActiveTime(listGroupCalling: List<Any>?) {
        // A null or empty list leaves the previous text unchanged.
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

    private fun handleArrow() {
        viewModel.compositeDisposable.add(Flowable.fromCallable {
            handleArrowPosition()
        }.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe {
            handleArrowVisibility(it)
        })
    }

    private fun handleArrowPosition(): Int {
        val layoutManager = findViewById<Container>(R.id.rvMessages).layoutManager as LinearLayoutManager
        return layoutManager.findFirstCompletelyVisibleItemPosition()
    }

    private fun handleArrowVisibility(integer: Int) {
        // The arrow shows only when more than the first three items are scrolled past. Otherwise
        // the new-message banner is hidden as well.
        if (integer > 2) {
            findViewById<AppCompatImageView>(R.id.imgArrow).visible()
        } else {
            findViewById<AppCompatImageView>(R.id.imgArrow).gone()
            findViewById<FontTextView>(R.id.tvNewMessage).gone()
        }

    }

    private fun showNewMessage() {
        val layoutManager = findViewById<Container>(R.id.rvMessages).layoutManager as LinearLayoutManager
        val firstVisibleIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
        // The banner shows only when the user is not at the newest item.
        findViewById<FontTextView>(R.id.tvNewMessage).setVisibility(firstVisibleIndex > 0)
    }

    private fun forceToNewMessage() {
        findViewById<Container>(R.id.rvMessages).scrollToPosition(0)
        findViewById<AppCompatImageView>(R.id.imgArrow).gone()
        findViewById<FontTextView>(R.id.tvNewMessage).gone()
    }

    private fun jumpToNewMessage() {
        val layoutManager = findViewById<Container>(R.id.rvMessages).layoutManager as LinearLayoutManager
        val firstVisibleIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
        // The list follows new messages only when the newest item is already fully visible.
        if (firstVisibleIndex == 0) {
            forceToNewMessage()
        }
    }

    private fun moveToMessage(id: String) {
        // The 200 ms wait lets setList lay out before the index is looked up. The id is searched
        // again later because the data may have shifted.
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

    private fun moveToMessageWithPosition(position: Int) {
        if (position + 1 <= messageAdapter.data.size) {
            findViewById<Container>(R.id.rvMessages).scrollToPosition(position + 1)
        } else {
            findViewById<Container>(R.id.rvMessages).scrollToPosition(position)
        }
    }

    private fun getLastTimeMessage(): Long {
        // The last item is the oldest loaded message. The current time is used when the list is
        // empty or that message has no time.
        return if (messageAdapter.data.isNotNullAndEmpty()) messageAdapter.data.lastOrNull()?.chatMessage?.time.value(
            Date().time
        ) else Date().time
    }

    private var playerVideoPlaying: ExoPlayerViewHelper? = null
    private val playAudio = MediaPlayer()
    override fun onDestroy() {
        // This is cleared first so the room no longer counts as open during teardown.
        BaseApplication.getInstance().threadIdRoomChatOpening = null
        super.onDestroy()
        hashMapUpload.clear()
        unRegisterEventBus()
        stopAudio(audioPath.value())
        // The player is stopped before release; it cannot be used again after release.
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
        delay(300) {
            viewModel.getListGroupCalling()
        }
    }

    private fun getListMessage() {
        // With no threadId there is nothing to page, so load-more is ended instead of left
        // pending.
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

    override fun pinMessage(popup: PopupClickChatItem, position: Int, message: ChatMessage) {
        popup.dismissTooltip()
    }

}
