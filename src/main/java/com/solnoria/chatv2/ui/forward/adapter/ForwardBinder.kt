/*
 * Binds ForwardItem rows that show an avatar, name, time and checkbox in a multi-view list, using
 * a shared mapChecked keyed by threadId to show which items are selected. bind sets each checkbox
 * from that map, and every checkbox change is reported to the listener with the row's adapter
 * position. Nothing in this binder writes to mapChecked.
 */
package com.solnoria.chatv2.ui.forward.adapter

import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.chatv2.forward.ForwardItem
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.showTextView
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import kotlinx.android.synthetic.main.layout_item_recent_friend.*

class ForwardBinder(
        private val mapChecked: MutableMap<String, ForwardItem>,
        private val listener: Listener? = null
) : ItemBinder<ForwardItem, ForwardBinder.FriendVh>() {

    override fun canBindData(item: Any?): Boolean {
        return item is ForwardItem
    }

    override fun createViewHolder(parent: ViewGroup): FriendVh {
        return FriendVh(mapChecked, inflate(parent, R.layout.layout_item_recent_friend), listener)
    }

    override fun bindViewHolder(holder: FriendVh?, item: ForwardItem) {
        super.bindViewHolder(holder, item)
        holder?.bind(item)
    }

    class FriendVh(
            private val mapChecked: MutableMap<String, ForwardItem>,
            itemView: View,
            private val listener: Listener? = null
    ) : ItemViewHolder<ForwardItem>(itemView) {

        init {
            itemView.setOnClickListener {
                // A tap is ignored when the row's threadId is in mapChecked and its box is
                // unchecked. In every other case the tap toggles the box, which fires the change
                // listener below.
                if (mapChecked.containsKey(item.threadId)) {
                    if (!cbCheck.isChecked) {
                        return@setOnClickListener
                    }
                }
                cbCheck.isChecked = !cbCheck.isChecked
            }

            // This listener also fires on programmatic changes, so the assignment in bind notifies
            // the listener whenever a recycled row's state differs.
            cbCheck.setOnCheckedChangeListener { _, isChecked ->
                listener?.onCheckedChange(item, absoluteAdapterPosition, isChecked)
            }
        }

        fun bind(item: ForwardItem) {
            ImageUtils.loadImage(itemView.context, item.avatar.value(), imgAvt)
            tvName.asyncText(item.name.value().trim())
            tvTime.showTextView(item.time)
            cbCheck.isChecked = mapChecked.containsKey(item.threadId)
        }

    }

    interface Listener {
        fun onCheckedChange(data: ForwardItem, position: Int, isCheck: Boolean)
    }
}
