package com.solnoria.chatv2.ui.historychat.base

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.chatv2.ReactEmoji
import solnoria.com.core_app.data.model.chatv2.socket.response.EventReactEmoji
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.searchAllIndex
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.ui.historychat.base.adapter.ChatMessageAdapter
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadUpdateEmoji
import com.solnoria.chatv2.ui.keyboard.listener.SolnoriaKeyboardListener
import com.solnoria.chatv2.ui.popupmessage.event.PopupChatItemListener
import com.solnoria.chatv2.views.InterceptTouchConstraintLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupChatActivity : BaseActivityViewModel<BaseChatViewModel>(), PopupChatItemListener,
        InterceptTouchConstraintLayout.Callback, SolnoriaKeyboardListener, ChatMessageAdapter.ChatMessageListener{

    lateinit var messageAdapter: ChatMessageAdapter
    private var threadId = ""


    // Applies an emoji reaction pushed by the server to the matching message of this thread.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerReactEmoji(response: ChatEvents.ServerReactEmoji){
        // Reactions for other threads are ignored.
        if(response.serverReactEmoji.data.threadId == threadId){
            viewModel.searchAllIndex(this.messageAdapter.getData()){
                it.id == response.serverReactEmoji.data.id
            }.subscribe({ indexMessage ->
                if(indexMessage != -1){
                    // Events without a user are ignored.
                    if(response.serverReactEmoji.data.emoji.user != null){
                        // Swaps in a new ArrayList copy so the add and remove calls below act on a
                        // mutable list. The ReactEmoji items and their listUser lists inside it
                        // are still the same objects.
                        messageAdapter.getData()[indexMessage].chatMessage?.emoji = ArrayList(messageAdapter.getData()[indexMessage].chatMessage?.emoji.value())
                        // Any typeReaction other than ADD_EMOJI is handled as a removal.
                        if(response.serverReactEmoji.data.typeReaction != EventReactEmoji.ADD_EMOJI){
                            val indexTypeEmoji = messageAdapter.getData()[indexMessage].chatMessage?.emoji?.indexOfFirst {
                                it.typeEmoji == response.serverReactEmoji.data.emoji.typeEmoji
                            }.value(-1)
                            if(indexTypeEmoji > -1){
                                messageAdapter.getData()[indexMessage].chatMessage?.emoji?.getAt(indexTypeEmoji)?.listUser?.removeAll{
                                    // A user is matched on userId and isShop() together, so the
                                    // same id as a shop and as a non-shop counts as two users.
                                    it.userId == response.serverReactEmoji.data.emoji.user?.userId && it.isShop() == response.serverReactEmoji.data.emoji.user?.isShop()
                                }
                            }
                        }else {
                            val indexTypeEmoji = messageAdapter.getData()[indexMessage].chatMessage?.emoji?.indexOfFirst {
                                it.typeEmoji == response.serverReactEmoji.data.emoji.typeEmoji
                            }.value(-1)
                            if(indexTypeEmoji > -1){
                                if(messageAdapter.getData()[indexMessage].chatMessage?.emoji?.getAt(indexTypeEmoji)?.listUser?.any {
                                    it.userId == response.serverReactEmoji.data.emoji.user?.userId && it.isShop() == response.serverReactEmoji.data.emoji.user?.isShop()}.value()){
                                    // A duplicate add changes nothing and skips the refresh below.
                                    return@subscribe
                                }else {
                                    // The newest reactor goes first in the list.
                                    messageAdapter.getData()[indexMessage].chatMessage?.emoji?.getAt(indexTypeEmoji)?.listUser?.add(0, response.serverReactEmoji.data.emoji.user!!)
                                }
                            }else {
                                // A new reaction type from this user first drops their reaction
                                // under any other type. Add events in this path therefore leave
                                // the user under one type only.
                                val indexReactEmoji = messageAdapter.getData()[indexMessage].chatMessage?.emoji?.indexOfFirst {
                                    it.listUser?.any{
                                        it.userId == response.serverReactEmoji.data.emoji.user?.userId && it.isShop() == response.serverReactEmoji.data.emoji.user?.isShop()}.value()
                                }.value(-1)
                                if(indexReactEmoji > -1){
                                    messageAdapter.getData()[indexMessage].chatMessage?.emoji?.getAt(indexReactEmoji)?.listUser?.removeAll{
                                        it.userId == response.serverReactEmoji.data.emoji.user?.userId && it.isShop() == response.serverReactEmoji.data.emoji.user?.isShop()
                                    }
                                    messageAdapter.getData()[indexMessage].chatMessage?.emoji?.add(0, ReactEmoji(response.serverReactEmoji.data.emoji.typeEmoji, mutableListOf(response.serverReactEmoji.data.emoji.user!!)))
                                }else {
                                    messageAdapter.getData()[indexMessage].chatMessage?.emoji?.add(0, ReactEmoji(response.serverReactEmoji.data.emoji.typeEmoji, mutableListOf(response.serverReactEmoji.data.emoji.user!!)))
                                }
                            }
                        }
                        // Drops types left with no users. For example, removing the only user of a
                        // type removes that whole type.
                        messageAdapter.getData()[indexMessage].chatMessage?.emoji?.removeAll{it.listUser.isNullOrEmpty()}
                        // Passing the payload lets the adapter rebind only the emoji part of the
                        // row.
                        messageAdapter.notifyItemChanged(indexMessage, PayloadUpdateEmoji())
                    }
                }
            }, {
                it.printStackTrace()
            })
        }
    }
}
