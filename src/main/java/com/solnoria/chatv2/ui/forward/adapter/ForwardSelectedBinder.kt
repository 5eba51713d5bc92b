/*
 * Binds the selected ForwardItem entries as avatar-only rows, each with a remove button that
 * reports the item and its adapter position to the listener. Unlike ForwardBinder, bindViewHolder
 * here does not call super, and no selection state is kept.
 */
package com.solnoria.chatv2.ui.forward.adapter

import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.chatv2.forward.ForwardItem
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import kotlinx.android.synthetic.main.layout_item_forward_selected.*

class ForwardSelectedBinder(private val listener: Listener? = null) : ItemBinder<ForwardItem, ForwardSelectedBinder.ForwardVh>() {
    override fun createViewHolder(parent: ViewGroup): ForwardVh {
        return ForwardVh(inflate(parent, R.layout.layout_item_forward_selected), listener)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ForwardItem
    }

    override fun bindViewHolder(holder: ForwardVh?, item: ForwardItem) {
        holder?.bind(item)
    }

    class ForwardVh(
            itemView: View,
            private val listener: Listener? = null
    ) : ItemViewHolder<ForwardItem>(itemView) {
        init {
            imgRemove.setOnClickListener {
                // absoluteAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row is no
                // longer bound to an adapter position, and the value is passed on as is.
                listener?.removeItem(item, absoluteAdapterPosition)
            }
        }

        fun bind(item: ForwardItem) {
            ImageUtils.loadImage(itemView.context, item.avatar.value(), imgAvt)
        }
    }

    interface Listener {
        fun removeItem(data: ForwardItem, position: Int)
    }
}
