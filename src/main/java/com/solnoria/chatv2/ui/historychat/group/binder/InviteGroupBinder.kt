/*
 * Supplies a fixed invitation row: canBindData accepts only the sentinel string
 * "invitation_group", and each bind refills its two labels from getStringFromAPI. Only the
 * view-more area reports clicks, through viewAllInvitation; the rest of the row does not.
 */
package com.solnoria.chatv2.ui.historychat.group.binder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.chatv2.R

class InviteGroupBinder(private val listener: Listener? = null) :
    ItemBinder<Any, InviteGroupBinder.InviteVh>() {

    override fun createViewHolder(parent: ViewGroup): InviteVh {
        return InviteVh(inflate(parent, R.layout.layout_invitation_group), listener)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is String && item == "invitation_group"
    }

    override fun bindViewHolder(holder: InviteVh?, item: Any?) {
        super.bindViewHolder(holder, item)
        // The item is ignored, because the texts come only from the two resource ids.
        holder?.bind()
    }

    class InviteVh(itemView: View, private val listener: Listener? = null) :
        ItemViewHolder<Any>(itemView) {
        init {
            // The listener is fixed when the holder is built; a null listener leaves the tap with
            // no effect.
            containerView?.findViewById<LinearLayout>(R.id.llViewMore)!!.setOnClickListener {
                listener?.viewAllInvitation()
            }
        }

        fun bind() {
            containerView?.findViewById<FontTextView>(R.id.tvInviteGroup)!!.text =
                getStringFromAPI(R.string.chat_group_room_43)
            containerView?.findViewById<FontTextView>(R.id.tvViewMore)!!.text =
                getStringFromAPI(R.string.chat_group_room_37)
        }
    }

    interface Listener {
        fun viewAllInvitation()
    }
}
