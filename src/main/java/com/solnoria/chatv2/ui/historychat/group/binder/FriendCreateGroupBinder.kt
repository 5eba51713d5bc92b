/*
 * Shows friends as selectable rows for building a group and keeps the selection in a map from
 * useId to FriendsData. The binder passes its map instance to every holder it creates, so row
 * taps, addOrRemoveSelectedUser and removeAllSelected all edit one shared set. Each bind sets the
 * checkbox from that map, then the holder loads the avatar and picks the name layout by
 * isFromContact. Taps on the avatar or name go to itemClickListener and do not toggle selection.
 */
package com.solnoria.chatv2.ui.historychat.group.binder

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.chatv2.R
import de.hdodenhof.circleimageview.CircleImageView

class FriendCreateGroupBinder(
    var isFromContact: Boolean = false,
    var itemClickListener: ItemViewHolder.OnItemClickListener<FriendsData>? = null
) : ItemBinder<FriendsData, FriendCreateGroupBinder.MentionUserHolder>() {
    /**
     * Keyed by useId, so two entries with the same useId count as one selection; holders keep the
     * map instance they were built with, even if this property is later given a new map.
     */
    var listSelectedUser = HashMap<Int, FriendsData>()

    /**
     * Toggles membership: calling it twice with the same user leaves the map as it was before the
     * first call.
     */
    fun addOrRemoveSelectedUser(user: FriendsData) {
        if (!listSelectedUser.containsKey(user.useId)) {
            listSelectedUser[user.useId] = user
        } else {
            listSelectedUser.remove(user.useId)
        }
    }

    /**
     * Clearing does not refresh rows already on screen; their checkboxes change only on their next
     * bind.
     */
    fun removeAllSelected() {
        if (listSelectedUser.isNotEmpty()) {
            listSelectedUser.clear()
        }
    }

    override fun createViewHolder(parent: ViewGroup): MentionUserHolder {
        // isFromContact is copied into the holder here, so changing the binder's flag later only
        // affects holders created afterwards.
        return MentionUserHolder(
            inflate(parent, R.layout.item_mention_user_to_group),
            isFromContact,
            listSelectedUser,
            itemClickListener
        )
    }

    override fun bindViewHolder(holder: MentionUserHolder?, item: FriendsData?) {
        super.bindViewHolder(holder, item)
        if (holder != null && item != null) {
            // The checkbox is set before bind so that a recycled row shows this item's selection
            // state rather than the previous item's.
            holder.containerView?.findViewById<CheckBox>(R.id.cbChoose)!!.isChecked =
                listSelectedUser.containsKey(item.useId)
            holder.bind()
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is FriendsData
    }

    override fun unbind(holder: MentionUserHolder?) {
        super.unbind(holder)
        if (holder == null) return
        // Releases the avatar's image load when the row is unbound.
        ImageUtils.clearGlide(holder.itemView.context, holder.containerView?.findViewById(R.id.ivAvatar))

    }


    class MentionUserHolder(
        itemView: View,
        var isFromContact: Boolean,
        listSelectedUser: HashMap<Int, FriendsData>,
        itemClickListener: ItemViewHolder.OnItemClickListener<FriendsData>? = null
    ) : ItemViewHolder<FriendsData>(itemView) {
        init {
            containerView?.findViewById<CircleImageView>(R.id.ivAvatar)!!.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
            containerView?.findViewById<RenderTextLayoutView>(R.id.tvNameUser)!!.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
            // toggles this user in the shared selection map
            itemView.setOnClickListener {
                if (!listSelectedUser.containsKey(item.useId)) {
                    listSelectedUser[item.useId] = item
                } else {
                    listSelectedUser.remove(item.useId)
                }
                toggleItemSelection()
            }
        }

        fun bind() {
            ImageUtils.loadImage(
                itemView.context,
                item.avatar.value(),
                containerView?.findViewById<ImageView>(R.id.ivAvatar),
                null,
                R.dimen._40dp.getDimen().toInt(),
                R.dimen._40dp.getDimen().toInt()
            )
            // Contact mode shows the contact's name as the main line and fills the secondary line
            // with useFullname formatted into the solnoria_name string; otherwise the secondary
            // line is hidden and only useFullname is shown.
            if (isFromContact) {
                containerView?.findViewById<View>(R.id.tvNameSolnoria)!!.visible()
                containerView?.findViewById<RenderTextLayoutView>(R.id.tvNameUser)!!
                    .setText(item.contactName)
                containerView?.findViewById<RenderTextLayoutView>(R.id.tvNameSolnoria)!!
                    .setText(String.format(R.string.solnoria_name.getString(), item.useFullname))
            } else {
                containerView?.findViewById<View>(R.id.tvNameSolnoria)!!.gone()
                containerView?.findViewById<RenderTextLayoutView>(R.id.tvNameUser)!!
                    .setText(item.useFullname.value())
            }
        }
    }

}
