/*
 * Binds a single ReactEmoji as an icon cell and reports taps to the listener given in the
 * constructor; the holder is an inner class so its click handler can reach that listener.
 */
package com.solnoria.chatv2.ui.historychat.base.adapter

import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.chatv2.ReactEmoji
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import kotlinx.android.synthetic.main.layout_item_reaction.*

class ReactionBinder(private val listener: BaseListener.ItemClick<ReactEmoji>) :
    ItemBinder<ReactEmoji, ReactionBinder.ReactVh>() {
    override fun createViewHolder(parent: ViewGroup): ReactVh {
        val view = inflate(parent, R.layout.layout_item_reaction)
        return ReactVh(view)
    }

    override fun canBindData(item: Any?) = item is ReactEmoji

    override fun bindViewHolder(holder: ReactVh, item: ReactEmoji) {
        holder.bind(item)
    }

    inner class ReactVh(itemView: View) : ItemViewHolder<ReactEmoji>(itemView) {
        init {
            itemView.setOnClickListener {
                // The item sent here is the holder's inherited item property, read at tap time
                // rather than at bind time, and the position passed is always 0 whatever the
                // adapter position is.
                listener.onItemClick(item, 0)
            }
        }

        fun bind(item: ReactEmoji) {
            ivReact.setImageResource(item.resourceId.value())
        }
    }
}
