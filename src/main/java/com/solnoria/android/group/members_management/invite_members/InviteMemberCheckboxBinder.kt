/*
 * Shows each FriendsData as a row with a name, an avatar and an invite checkbox, inside a
 * multi-view adapter. Each holder gets its listeners once, when it is created. A checkbox change
 * writes the new state into the dataList entry at the holder's adapter position, then passes the
 * row's item to the listener. Tapping the name or the avatar opens a page for the user's id. A
 * full bind sets all three views, while a bind that carries payloads refreshes only the checkbox.
 */
package com.solnoria.android.group.members_management.invite_members

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import kotlinx.android.synthetic.main.item_user_checkbox.view.*

class InviteMemberCheckboxBinder(
    var context: Context,
    var dataList: MutableList<FriendsData>? = null,
    var listener: ((FriendsData) -> Unit)? = null
) : ItemBinder<FriendsData, ItemViewHolder<FriendsData>>() {

    private var listenerCheckbox = true

    override fun createViewHolder(parent: ViewGroup?): ItemViewHolder<FriendsData> {
        val item =
            ItemViewHolder<FriendsData>(LayoutInflater.from(parent?.context).inflate(R.layout.item_user_checkbox, parent, false))
        // The state is stored by adapter position, so dataList must follow the adapter's order. If
        // dataList is null, the `?.` chain skips the write, but the listener still receives the
        // row's item.
        item.containerView?.cbInvite!!.setOnCheckedChangeListener { buttonView, isChecked ->
            dataList?.get(item.adapterPosition)?.invitedGroup = isChecked
            listener?.invoke(item.item)
        }
        // The name and the avatar open the same page, using the row's useId and the fixed argument
        // 2.
        item.containerView?.tvName!!.setOnClickListener {
            Navigator.openPage(context, item.item.useId, 2)
        }
        item.containerView?.ivAvatar!!.setOnClickListener {
            Navigator.openPage(context, item.item.useId, 2)
        }
        return item
    }

    override fun bindViewHolder(holder: ItemViewHolder<FriendsData>?, item: FriendsData?) {
        if (holder != null && item != null) {
            holder.containerView?.tvName!!.setText(item.useFullname)
            ImageUtils.glideApp(context, item.avatar.value())
                ?.into(holder.containerView?.ivAvatar!!)
            holder.containerView?.cbInvite!!.isChecked = item.invitedGroup.value()
        }
    }

    override fun bindViewHolder(
        holder: ItemViewHolder<FriendsData>?,
        item: FriendsData?,
        payloads: MutableList<Any>?
    ) {
        if (holder != null && item != null) {
            // Example: a change notified with any payload, where isNotNullAndEmpty holds, only
            // re-sets the checkbox from invitedGroup and skips reloading the avatar. Any other
            // call falls through to the full bind.
            if (payloads.isNotNullAndEmpty()) {
                holder.containerView?.cbInvite!!.isChecked = item.invitedGroup.value()
            } else {
                bindViewHolder(holder, item)
            }
        }
    }

    // The adapter uses this binder for every item that is a FriendsData, whatever its other fields
    // hold.
    override fun canBindData(item: Any?): Boolean {
        return (item is FriendsData)
    }

    fun setListenerCheckbox(listenerCheckbox: Boolean) {
        this.listenerCheckbox = listenerCheckbox
    }
}
