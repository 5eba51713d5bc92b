/*
 * The adapter checks canBindData to see whether an item is a ThreadChatV2, inflates item_thread
 * through createViewHolder, and calls bindViewHolder for each position. The holder keeps the
 * listener and forwards taps on the row and on the join-call label, each with the item it holds.
 * Secret threads show their secret name and secret avatar in place of the usual ones.
 */
package com.solnoria.chatv2.ui.historychat.p2p.binder

import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.chatv2.ThreadChatV2
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.ThreadChatListener

import kotlinx.android.synthetic.main.item_thread.*

/**
 * One row of the thread list: name, avatar, last message and time, and the unread count. A tap
 * opens the room.
 */
class ThreadBinder(private val listener: ThreadChatListener) : ItemBinder<ThreadChatV2, ThreadBinder.ThreadVH>() {

    // A null holder or a null item binds nothing, so the row keeps whatever it showed before.
    override fun bindViewHolder(holder: ThreadVH?, item: ThreadChatV2?) {
        holder?.bindData(item ?: return)
    }

    override fun createViewHolder(parent: ViewGroup): ThreadVH {
        return ThreadVH(inflate(parent, R.layout.item_thread), listener)
    }

    override fun canBindData(item: Any?): Boolean = item is ThreadChatV2

    class ThreadVH(itemView: View, private val listener: ThreadChatListener) : ItemViewHolder<ThreadChatV2>(itemView) {

        /**
         * Both listeners are set once per holder and read item only when tapped, not when they are
         * set.
         */
        init {
            itemView.setOnClickListener {
                listener.joinRoom(item)
            }
            tvJoinCall.setOnClickListener { listener.joinCall(item) }
        }

        fun bindData(item: ThreadChatV2) {
            tv_room_name.asyncText(if (item.secret == 1) item.secretName.value() else item.nameThread.value())
            tv_last_message.asyncText("${item.text.value()}    ${item.time.value()}")
            ImageUtils.loadCircleImage(itemView.context, (if (item.secret == 1) item.secretAvatar else item.avatar).value(), img_avatar)
            // The online dot is hidden on every bind.
            statusOnline.gone()
            // A group with a call going offers to join it.
            if (item.isgroup == 1 && item.statusCall == 1) tvJoinCall.visible() else tvJoinCall.gone()
            // A count of zero or below hides the badge, while a count of 3 shows the text 3.
            if (item.countMessage.value() > 0) {
                tvCountMessage.visible()
                tvCountMessage.text = item.countMessage.value().toString()
            } else tvCountMessage.gone()
        }
    }
}
