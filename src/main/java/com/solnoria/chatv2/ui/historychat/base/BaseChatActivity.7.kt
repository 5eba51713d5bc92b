package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.ReactEmoji
import solnoria.com.core_app.data.model.chatv2.socket.response.EventReactEmoji
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.searchAllIndex
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadUpdateEmoji
import com.solnoria.chatv2.ui.historychat.sticky.StickyMessageDialog
import com.solnoria.chatv2.ui.keyboard.listener.SolnoriaKeyboardListener
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.solnoria.chatv2.utils.buildToMultipleItem
import com.solnoria.chatv2.views.InterceptTouchConstraintLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseChatActivity: BaseActivityViewModel<BaseChatViewModel>(), InterceptTouchConstraintLayout.Callback, SolnoriaKeyboardListener, PopupChatItemListener, ChatMessageAdapter.ChatMessageListener, StickyMessageDialog.Listener  {

    protected var threadId = ""
    /**
     * -1 means no row is preset for the next recall event.
     */
    var positionRecall = -1

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecallMessage(response: ChatEvents.ServerRecallMessage) {

        // Events for other threads are ignored.
        if ((response.serverRecallMessage.data as ChatMessage).threadId == threadId) {

            // vị trí update trùng ownerId
            if (positionRecall != -1 && (response.serverRecallMessage.data as ChatMessage).ownerID == getSenderId()) {
                // The preset row is used only when the recalled message belongs to the current
                // sender. Otherwise the row is found by identify.
                val msgData = adapter.data.getAt(positionRecall)
                // A row that is already a recall is left as it is.
                if (msgData?.chatMessage?.typeData == ChatType.RECALL.value) return
                adapter.setData(
                    positionRecall,
                    (response.serverRecallMessage.data as ChatMessage).buildToMultipleItem(getSenderId())
                )
            } else {
                viewModel.searchAllIndex(adapter.data) {
                    it.chatMessage?.identify == (response.serverRecallMessage.data as ChatMessage).identify
                }
                    .subscribe(
                        {
                            val msgData = adapter.data.getAt(it)
                            // An already recalled row is not rebuilt. A result of -1 means no row
                            // matched, and nothing is updated.
                            if (msgData?.chatMessage?.typeData != ChatType.RECALL.value) {
                                // xác định trước vị trí nếu true thì bỏ qua, false thì cập nhật ở vị trí mặc định
                                if (it != -1) {
                                    adapter.setData(
                                        it,
                                        (response.serverRecallMessage.data as ChatMessage).buildToMultipleItem(getSenderId())
                                    )
                                }
                            }
                        },
                        {
                            it.printStackTrace()
                        }
                    )
            }

            // The preset position is cleared after every event for this thread, so it is used at
            // most once.
            positionRecall = -1
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun recallManualMessage(event: ChatEvents.ManualRecallMessage) {
        viewModel.searchAllIndex(adapter.data) {
            it.chatMessage?.identify == event.manualRecallMessage.messageID
        }
            .subscribe {
                if (it != -1) {
                    // The existing message is changed in place to a recall with local text, then
                    // its row is rebuilt with the sender role.
                    adapter.data[it].chatMessage?.apply {
                        typeData = ChatType.RECALL.value
                        text = getStringFromAPI(R.string.chat_personal_room_37)
                        adapter.setData(it, buildToMultipleItem(getSenderId(), getSenderRole()))
                    }
                }
            }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerReactEmoji(response: ChatEvents.ServerReactEmoji) {
        // Kiểm tra threadId
        if ((response.serverReactEmoji.data as EventReactEmoji).threadId == threadId) {
            viewModel.searchAllIndex(adapter.data) {
                it.chatMessage?.identify == (response.serverReactEmoji.data as EventReactEmoji).identify
            }
                .subscribe(
                    {
                        if (it != -1) {
                            // An event with no user changes nothing, and no row is notified.
                            if ((response.serverReactEmoji.data as EventReactEmoji).emoji.user != null) {
                                // Replaces the message's emoji list with a new ArrayList of its
                                // current entries, so the edits below act on that list rather than
                                // on whatever list the message held before.
                                adapter.data[it].chatMessage?.emoji = ArrayList(adapter.data[it].chatMessage?.emoji.value())

                                var indexEmoji: Int?

                                when ((response.serverReactEmoji.data as EventReactEmoji).typeReaction) {
                                    EventReactEmoji.ADD_EMOJI -> {
                                        indexEmoji =
                                            adapter.data[it].chatMessage?.emoji?.indexOfFirst { data ->
                                                data.typeEmoji ==
                                                        (response.serverReactEmoji.data as EventReactEmoji).emoji.typeEmoji
                                            }
                                        indexEmoji = indexEmoji.value(-1)
                                        // This type already has an entry on the message, so the
                                        // user goes to the front of its list and no new entry is
                                        // created.
                                        if (indexEmoji > -1) {
                                            adapter.data[it].chatMessage?.emoji?.getAt(indexEmoji)?.listUser?.apply {
                                                add(
                                                    0,
                                                    (response.serverReactEmoji.data as EventReactEmoji).emoji.user!!
                                                )
                                            }
                                        } else {
                                            // Kiểm tra tim hoặc like nằm cùng nhau
                                            indexEmoji =
                                                adapter.data[it].chatMessage?.emoji?.indexOfFirst { emoji ->
                                                    emoji.listUser?.any { user ->
                                                        user.userId == (response.serverReactEmoji.data as EventReactEmoji).emoji.user?.userId &&
                                                                user.isShop() == (response.serverReactEmoji.data as EventReactEmoji).emoji.user?.isShop()
                                                    }.value()
                                                }
                                            // A user keeps only one reaction per message. A user
                                            // is matched by userId and isShop together, so the
                                            // same id as shop and as person counts as two users.
                                            indexEmoji = indexEmoji.value(-1)

                                            // Trường hợp tồn tại xóa OTHER ICON = USER Like khỏi Tim trước khi thêm và ngược lại
                                            if (indexEmoji > -1) {
                                                // Takes the user out of their previous reaction,
                                                // then adds the new type at index 0 so it shows
                                                // first. If the old entry is left with no users, the
                                                // cleanup below drops it.
                                                adapter.data[it].chatMessage?.emoji?.getAt(
                                                    indexEmoji
                                                )?.listUser?.apply {
                                                    removeAll { emoji ->
                                                        (emoji.userId == (response.serverReactEmoji.data as EventReactEmoji).emoji.user?.userId &&
                                                                emoji.isShop() == (response.serverReactEmoji.data as EventReactEmoji).emoji.user?.isShop())

                                                    }
                                                }
                                                adapter.data[it].chatMessage?.emoji?.add(0,
                                                    ReactEmoji(
                                                        (response.serverReactEmoji.data as EventReactEmoji).emoji.typeEmoji,
                                                        mutableListOf(
                                                            (response.serverReactEmoji.data as EventReactEmoji).emoji.user!!
                                                        )
                                                    )
                                                )
                                            } else {

                                                // The user had no reaction on this message yet, so a
                                                // new entry with just this user goes to the front.
                                                adapter.data[it].chatMessage?.emoji?.add(0,
                                                    ReactEmoji(
                                                        (response.serverReactEmoji.data as EventReactEmoji).emoji.typeEmoji,
                                                        mutableListOf(
                                                            (response.serverReactEmoji.data as EventReactEmoji).emoji.user!!
                                                        )
                                                    )
                                                )
                                            }
                                        }
                                    }
                                    else -> {
                                        // Any typeReaction other than ADD_EMOJI removes the user
                                        // from the entry of that type. If there is no such entry,
                                        // nothing changes.
                                        indexEmoji =
                                            adapter.data[it].chatMessage?.emoji?.indexOfFirst { data ->
                                                data.typeEmoji ==
                                                        (response.serverReactEmoji.data as EventReactEmoji).emoji.typeEmoji
                                            }
                                        indexEmoji = indexEmoji.value(-1)
                                        if (indexEmoji > -1) {
                                            adapter.data[it].chatMessage?.emoji?.getAt(indexEmoji)?.listUser?.apply {
                                                removeAll { emoji ->
                                                    (emoji.userId == (response.serverReactEmoji.data as EventReactEmoji).emoji.user?.userId &&
                                                            emoji.isShop() == (response.serverReactEmoji.data as EventReactEmoji).emoji.user?.isShop())

                                                }
                                            }

                                        }
                                    }

                                }

                                // Với trường hợp không có ai -> xóa icon
                                adapter.data[it].chatMessage?.emoji?.removeAll { data ->
                                    data.listUser.isNullOrEmpty()
                                }
                                // Entries left with no users were removed just above, so an
                                // emptied reaction disappears. The payload marks this as an
                                // emoji-only change for the adapter.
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
}
