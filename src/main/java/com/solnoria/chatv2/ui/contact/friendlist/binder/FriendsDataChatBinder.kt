/*
 * Binds FriendsData rows for a friend list used both in chat and when creating a group. create
 * hands the binder's flag and listener to each holder. bind loads the avatar and sets the call
 * buttons or checkbox from isFromCreateGroup. Inside CreateGroupActivity it then picks one of
 * three row states from the activity's maps: already joined, blocked, or selectable with a
 * checkbox. Name and row taps there go to actionSelectUser, which edits listMemberSelected and
 * posts a CreateGroupEvent. unbind clears the avatar's Glide load.
 */
package com.solnoria.chatv2.ui.contact.friendlist.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.event.chatv2.group.CreateGroupEvent
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.CreateGroupActivity

import kotlinx.android.synthetic.main.item_mention_user_to_group.*

import org.greenrobot.eventbus.EventBus

/**
 * isFromCreateGroup and itemClickListener are copied into each holder in create, so changing them
 * later does not reach holders already made.
 */
class FriendsDataChatBinder(
        val activity: BaseActivity,
        var isFromCreateGroup: Boolean = false,
        var itemClickListener: ItemViewHolder.OnItemClickListener<FriendsData>? = null
) : ItemBinder<FriendsData, FriendsDataChatBinder.MentionUserHolder>() {
    override fun create(inflater: LayoutInflater, parent: ViewGroup?): MentionUserHolder {
        return MentionUserHolder(inflater.inflate(R.layout.item_mention_user_to_group, parent, false), isFromCreateGroup, activity, itemClickListener)
    }

    /**
     * h.bind() runs first so the CreateGroupActivity branch below can override the checkbox
     * visibility it set. A member or blocked user hides the checkbox even in create-group mode.
     */
    override fun bind(holder: MentionUserHolder?, item: FriendsData?) {
        holder?.let { h ->
            item?.let { _item ->
                h.bind()
                if (activity is CreateGroupActivity) {
                    // Membership is checked before blocking, so a key present in both maps shows
                    // the joined label.
                    if (activity.listMemberInGroup.containsKey(_item.key)) {
                        gone(h.cbChoose)
                        visible(h.tvJoined)
                        gone(h.icBlocked)
                    } else if (activity.listUserBlocked.containsKey(_item.key)) {
                        gone(h.cbChoose)
                        gone(h.tvJoined)
                        visible(h.icBlocked)
                    } else {
                        visible(h.cbChoose)
                        gone(h.tvJoined)
                        gone(h.icBlocked)
                        // The checked state is reset from the map on every bind, because a
                        // recycled holder may still show the previous row's state.
                        h.cbChoose.isChecked = activity.listMemberSelected.containsKey(_item.key)
                    }
                }
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is FriendsData
    }

    override fun unbind(holder: MentionUserHolder?) {
        super.unbind(holder)
        holder?.run {
            // Clearing the load stops a recycled view from receiving an avatar requested for an
            // earlier row.
            ImageUtils.clearGlide(holder.itemView.context, holder.ivAvatar)
        }
    }

    class MentionUserHolder(itemView: View?, var isFromCreateGroup: Boolean, val activity: BaseActivity, itemClickListener: ItemViewHolder.OnItemClickListener<FriendsData>? = null) : ItemViewHolder<FriendsData>(itemView) {
        init {
            // Each listener reads item when the click happens, so it always gets the row currently
            // bound, not the one bound when init ran.
            ivAvatar.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }

            tvNameUser.setOnClickListener {
                // In CreateGroupActivity a name tap toggles selection instead of notifying the
                // listener.
                if (activity is CreateGroupActivity) actionSelectUser(item)
                else itemClickListener?.onItemClick(it, item)
            }

            ivAudioCall.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
            ivVideoCall.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
            // Row clicks always go to actionSelectUser, which does nothing outside
            // CreateGroupActivity.
            setItemClickListener { _, data ->
                actionSelectUser(data)
            }
        }

        private fun actionSelectUser(item: FriendsData) {
            // Blocked users only get a toast, and members already in the group fall through both
            // branches silently.
            if (activity is CreateGroupActivity && activity.listUserBlocked.containsKey(item.key)) {
                toast(getStringFromAPI(R.string.chat_header_group_creating_16))
            } else if (activity is CreateGroupActivity && !activity.listMemberInGroup.containsKey(item.key)) {
                // Tapping toggles the entry: a second tap on the same friend removes what the
                // first added.
                if (!activity.listMemberSelected.containsKey(item.key)) {
                    activity.listMemberSelected.put(item.key.value(), item)
                } else {
                    activity.listMemberSelected.remove(item.key)
                }

                // The event carries a fresh list of all selected friends plus the one just tapped.
                EventBus.getDefault().post(CreateGroupEvent().apply {
                    listFriendSelected = activity.listMemberSelected.values.toList()
                    friendData = item
                })
                toggleItemSelection()
            }
        }

        fun bind() {
            ImageUtils.loadImage(itemView.context, item.avatar.value(), ivAvatar, null, getDimen(R.dimen._40dp).toInt(), getDimen(R.dimen._40dp).toInt())
            // Create-group mode hides the call icons and tvNameSolnoria. The other branch shows
            // the call icons but leaves tvNameSolnoria as it was.
            if (isFromCreateGroup) {
                visible(cbChoose)
                gone(ivAudioCall)
                gone(ivVideoCall)
                gone(tvNameSolnoria)
                tvNameUser.setText(item.useFullname.value())
            } else {
                gone(cbChoose)
                visible(ivAudioCall)
                visible(ivVideoCall)

                tvNameUser.setText(item.useFullname)
            }
            // The joined text is always set. Whether tvJoined is visible is decided afterwards in
            // the binder's bind.
            tvJoined.text = getStringFromAPI(R.string.chat_header_group_creating_15)
        }
    }
}
