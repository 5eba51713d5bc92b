/*
 * Binds a group's action row, showing the join, cancel-request or accept/reject invite buttons
 * according to the membership role of the bound GroupAction. Click handlers are attached once per
 * view holder and pass through Solnoria's login check before calling the Listener; the handled
 * button is then disabled, and bindViewHolder re-enables all four buttons and chooses which are
 * visible on every bind.
 */
package com.solnoria.android.group.detail.binder

import android.app.Activity
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.group.R
import com.solnoria.android.group.detail.midle_model.GroupAction
import kotlinx.android.synthetic.main.item_group_action.*

class GroupActionBinder(var listener: Listener) :
    ItemBinder<GroupAction, ItemViewHolder<GroupAction>>() {

    override fun createViewHolder(parent: ViewGroup) = ItemViewHolder<GroupAction>(
        inflate(parent, R.layout.item_group_action)
    ).apply {
        llRoot.setTextForViews()

        btnRequestJoinGroup.setOnClickListener {
            // The context is cast with as?, so a context that is not an Activity passes null to
            // checkLogin; the listener call and the disabling run only if checkLogin invokes the
            // callback it is given.
            Solnoria.getInstance().checkLogin(itemView.context as? Activity) {
                listener.requestJoinGroup()
                // Disabling after the listener call blocks repeated taps until the next bind
                // re-enables the button.
                btnRequestJoinGroup.isEnabled = false
            }
        }
        btnCancelRequestJoinGroup.setOnClickListener {
            Solnoria.getInstance().checkLogin(itemView.context as? Activity) {
                listener.cancelRequestJoinGroup()
                btnCancelRequestJoinGroup.isEnabled = false
            }
        }

        btnAcceptInvited.setOnClickListener {
            Solnoria.getInstance().checkLogin(itemView.context as? Activity) {
                listener.acceptInvite()
                btnAcceptInvited.isEnabled = false
            }
        }
        btnRejectInvited.setOnClickListener {
            Solnoria.getInstance().checkLogin(itemView.context as? Activity) {
                listener.rejectInvite()
                btnRejectInvited.isEnabled = false
            }
        }
    }

    override fun bindViewHolder(holder: ItemViewHolder<GroupAction>?, item: GroupAction?) {
        if (holder == null || item == null) return

        // Holders are recycled, so without these resets a button disabled by an earlier click
        // would stay disabled for the next item bound to this holder.
        holder.btnRequestJoinGroup.isEnabled = true
        holder.btnCancelRequestJoinGroup.isEnabled = true
        holder.btnAcceptInvited.isEnabled = true
        holder.btnRejectInvited.isEnabled = true

        // Any other role matches no branch, which leaves the visibility the holder had from its
        // previous binding.
        when (item.role) {
            // not joined: offer a join request
            0 -> {
                holder.btnRequestJoinGroup.visible()
                holder.btnCancelRequestJoinGroup.gone()
                holder.clInvited.gone()
            }
            // request pending: offer to cancel it
            6 -> {
                holder.btnRequestJoinGroup.gone()
                holder.btnCancelRequestJoinGroup.visible()
                holder.clInvited.gone()
            }
            // invited: offer accept / reject
            7 -> {
                holder.btnRequestJoinGroup.gone()
                holder.btnCancelRequestJoinGroup.gone()
                holder.clInvited.visible()
            }
        }
    }

    override fun canBindData(item: Any?) = item is GroupAction
}
