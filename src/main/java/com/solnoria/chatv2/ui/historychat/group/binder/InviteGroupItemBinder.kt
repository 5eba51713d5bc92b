/*
 * Binds InviteGroup items into rows of an invitation list for a multi-view adapter. Each row shows
 * an avatar, the group name, the text, the time and two button labels. The binder creates InviteVh
 * holders and passes its Listener into each one. Click handlers are attached once, when the holder
 * is built, while the row content is redrawn on every full bind. A tap on either button forwards
 * the holder's current item to onReject or onAccept.
 */
package com.solnoria.chatv2.ui.historychat.group.binder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.chatv2.InviteGroup
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.R

class InviteGroupItemBinder(private val mListener: Listener) : ItemBinder<InviteGroup, InviteGroupItemBinder.InviteVh>() {

    override fun createViewHolder(parent: ViewGroup): InviteVh =
        InviteVh(inflate(parent, R.layout.layout_item_invitation_group), mListener)

    override fun canBindData(item: Any?): Boolean = item is InviteGroup

    override fun bindViewHolder(holder: InviteVh?, item: InviteGroup?) {
        if (holder != null && item != null) holder.bindData(item)
    }

    /**
     * A non-empty payload list skips rebinding entirely, so a partial update leaves the row as it
     * was. Only a null or empty payload list redraws the row.
     */
    override fun bindViewHolder(holder: InviteVh?, item: InviteGroup?, payloads: List<Any>?) {
        if (payloads.isNullOrEmpty()) bindViewHolder(holder, item)
    }

    class InviteVh(itemView: View, private val listener: Listener? = null) : ItemViewHolder<InviteGroup>(itemView) {

        /**
         * The handlers read item at click time rather than when they are set, so a recycled holder
         * reports whichever InviteGroup it was last bound to.
         */
        init {
            containerView?.findViewById<FontTextView>(R.id.tvReject)!!.setOnClickListener {
                listener?.onReject(item)
            }
            containerView?.findViewById<FontTextView>(R.id.tvAgree)!!.setOnClickListener {
                listener?.onAccept(item)
            }
        }

        fun bindData(data: InviteGroup) {
            ImageUtils.loadImage(itemView.context, data.avatar.value(), containerView?.findViewById<ImageView>(R.id.ivAvatar))
            containerView?.findViewById<FontTextView>(R.id.tvGroupName)!!.text = data.threadName
            containerView?.findViewById<FontTextView>(R.id.tvText)!!.text = data.text
            containerView?.findViewById<FontTextView>(R.id.tvTime)!!.text = data.time
            // Both button labels are set again on each bind, looked up from string resources
            // through getStringFromAPI.
            containerView?.findViewById<FontTextView>(R.id.tvReject)!!.text = R.string.chat_group_room_config_51.getStringFromAPI()
            containerView?.findViewById<FontTextView>(R.id.tvAgree)!!.text = R.string.chat_group_room_config_59.getStringFromAPI()
        }
    }

    interface Listener {
        fun onAccept(item: InviteGroup)
        fun onReject(item: InviteGroup)
    }
}
