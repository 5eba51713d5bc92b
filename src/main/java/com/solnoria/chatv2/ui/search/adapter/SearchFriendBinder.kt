/*
 * Renders Friend rows in the search results list for the multi-view adapter. The binder claims any
 * Friend item, inflates the friend layout into a FriendVh and, after the base binding, calls bind,
 * which loads the avatar, shows the trimmed name and picks a status display. A click on the row
 * reports the holder's current item and absolute adapter position to the optional listener.
 */
package com.solnoria.chatv2.ui.search.adapter

import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.chatv2.search.Friend
import solnoria.com.core_app.data.model.chatv2.type.UserStatus
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.chatv2.R
import kotlinx.android.synthetic.main.layout_item_search_friend.*

class SearchFriendBinder(private val listener: BaseListener.ItemClick<Friend>? = null) :
    ItemBinder<Friend, SearchFriendBinder.FriendVh>() {
    override fun canBindData(item: Any?): Boolean {
        return item is Friend
    }

    override fun createViewHolder(parent: ViewGroup): FriendVh {
        return FriendVh(inflate(parent, R.layout.layout_item_search_friend), listener)
    }

    override fun bindViewHolder(holder: FriendVh?, item: Friend) {
        super.bindViewHolder(holder, item)
        holder?.bind(item)
    }

    class FriendVh(itemView: View, private val listener: BaseListener.ItemClick<Friend>?) :
        ItemViewHolder<Friend>(itemView) {
        init {
            itemView.setOnClickListener {
                // Both item and position are read when the click happens, so they reflect the
                // latest binding and any moves since then.
                listener?.onItemClick(item, absoluteAdapterPosition)
            }
        }

        fun bind(item: Friend) {
            ImageUtils.loadImage(
                itemView.context,
                item.avatar.value(),
                imgAvt
            )

            tvName.asyncText(item.fullName.value().trim())

            // Three cases: online shows only the status view; otherwise a non-empty textStatus
            // shows only the time text holding that string; otherwise both are hidden. Every
            // branch sets both views, so a recycled row never keeps the previous friend's state.
            if (item.status == UserStatus.ONLINE.status) {
                viewStatus.visible()
                tvTime.gone()
            } else if (item.textStatus.isNotNullAndEmpty()) {
                viewStatus.gone()
                tvTime.visible()
                tvTime.asyncText(item.textStatus)
            } else {
                viewStatus.gone()
                tvTime.gone()
            }
        }
    }
}
