/*
 * Shows each FriendsData as a row with a name, an avatar and a check control, for a multi-view
 * adapter. Here the check state lives on the item itself, in invited, rather than in a separate
 * list. A binding flag marks the moment the bind code sets that state. While it is set, the change
 * listener ignores the change, so only user toggles update invited and reach the listener. Tapping
 * the name or the avatar opens a page for the user's id.
 */
package com.solnoria.android.group.members_management.invite_members

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import kotlinx.android.synthetic.main.item_user_radio.view.*

class InviteMemberRadioBinder(var context: Context, var listener: ((FriendsData) -> Unit)? = null) :
    ItemBinder<FriendsData, ItemViewHolder<FriendsData>>() {

    // The flag is true only while bindViewHolder sets isChecked. Android calls the change listener
    // synchronously when the checked state actually changes, so without the flag a recycled row
    // would copy its old state onto the new item.
    private var binding = false

    override fun createViewHolder(parent: ViewGroup?): ItemViewHolder<FriendsData> {
        val item =
            ItemViewHolder<FriendsData>(LayoutInflater.from(parent?.context).inflate(R.layout.item_user_radio, parent, false))
        // The check state is kept on the item (invited) and restored in bindViewHolder. The listener
        // gets the row's item on every user change, whether it is checked or unchecked.
        item.containerView?.cbInvite!!.setOnCheckedChangeListener { buttonView, isChecked ->
            if (binding) return@setOnCheckedChangeListener
            // The write goes to the item object currently bound to this holder, so the new state
            // survives recycling.
            item.item.invited = isChecked
            listener?.invoke(item.item)
        }
        item.containerView?.tvName!!.setOnClickListener {
            Navigator.openPage(context, item.item.useId, 2)
        }
        item.containerView?.ivAvatar!!.setOnClickListener {
            Navigator.openPage(context, item.item.useId, 2)
        }
        return item
    }

    // The name, the avatar and the stored check state are bound here.
    override fun bindViewHolder(holder: ItemViewHolder<FriendsData>?, item: FriendsData?) {
        if (holder != null && item != null) {
            holder.containerView?.tvName!!.setText(item.useFullname)
            binding = true
            holder.containerView?.cbInvite!!.isChecked = item.invited.value()
            binding = false
            ImageUtils.glideApp(context, item.avatar.value())
                ?.into(holder.containerView?.ivAvatar!!)
        }
    }

    // The adapter chooses this binder for any FriendsData item.
    override fun canBindData(item: Any?): Boolean {
        return (item is FriendsData)
    }
}
