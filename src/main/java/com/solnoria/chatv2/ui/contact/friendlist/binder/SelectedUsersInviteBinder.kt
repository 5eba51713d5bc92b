/*
 * Binds FriendsData items as avatar tiles in a multi-view adapter, sizing each tile from the
 * screen width. Taps on a tile's remove icon go to a Listener with the item and its adapter
 * position. Images are loaded on bind and cleared on unbind, so a recycled tile does not keep the
 * previous avatar.
 */
package com.solnoria.chatv2.ui.contact.friendlist.binder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R

class SelectedUsersInviteBinder(
    var itemClickListener: Listener? = null,
    var isBrowser : Boolean = false
) :
    ItemBinder<FriendsData, SelectedUsersInviteBinder.SelectedUsersHolder>() {
    override fun canBindData(item: Any?): Boolean {
        return item is FriendsData
    }

    /**
     * Each tile is a fifth of the screen width minus dpToPx(15); on a 1080 px wide screen that is
     * 216 minus the returned value. The listener is handed to the holder here, so reassigning
     * itemClickListener later reaches only holders created after that.
     */
    override fun createViewHolder(parent: ViewGroup): SelectedUsersHolder {
        return SelectedUsersHolder(
            inflate(
                parent,
                R.layout.item_selected_user_to_group
            ),
            itemClickListener = itemClickListener
        ).apply {
            itemView.layoutParams.width =
                (UIUtils.getScreenWidth(parent.context) / 5) - (UIUtils.dpToPx(15))
        }
    }

    override fun bindViewHolder(holder: SelectedUsersHolder?, item: FriendsData?) {
        holder ?: return
        item ?: return
        ImageUtils.loadImage(
            holder.itemView.context,
            item.avatar.value(),
            (holder.containerView?.findViewById<View>(R.id.ivAvatar) as ImageView?)
        )
    }

    override fun unbind(holder: SelectedUsersHolder?) {
        super.unbind(holder)

        holder ?: return
        ImageUtils.clearGlide(
            holder.itemView.context,
            (holder.containerView?.findViewById<View>(R.id.ivAvatar) as ImageView?)
        )
    }

    class SelectedUsersHolder(itemView: View, itemClickListener: Listener? = null) :
        ItemViewHolder<FriendsData>(itemView) {
        init {
            containerView?.findViewById<AppCompatImageView>(R.id.ivRemove)?.setOnClickListener {
                // Item and position are read when the tap happens, so the callback reports
                // whatever the holder is bound to at that moment.
                itemClickListener?.remove(item, absoluteAdapterPosition)
            }
        }
    }

    interface Listener {
        fun remove(item: FriendsData, position: Int)
    }
}
