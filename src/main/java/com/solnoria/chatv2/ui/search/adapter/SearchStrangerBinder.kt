/*
 * Shows Stranger search results with the same row layout as friends: the binder claims Stranger
 * items and creates StrangerVh holders, and each holder loads the avatar, writes the trimmed full
 * name and reports taps to the optional listener.
 */
package com.solnoria.chatv2.ui.search.adapter

import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.chatv2.search.Stranger
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.R
import kotlinx.android.synthetic.main.layout_item_search_friend.*

class SearchStrangerBinder(
    private val listener: BaseListener.ItemClick<Stranger>? = null
) : ItemBinder<Stranger, SearchStrangerBinder.StrangerVh>() {

    // Returns false for null and for any non-Stranger item, since an is-check fails on null.
    override fun canBindData(item: Any?): Boolean = item is Stranger

    override fun createViewHolder(parent: ViewGroup): StrangerVh {
        return StrangerVh(inflate(parent, R.layout.layout_item_search_friend), listener)
    }

    override fun bindViewHolder(holder: StrangerVh?, item: Stranger) {
        super.bindViewHolder(holder, item)
        // The holder is nullable in this signature, so the bind step is skipped when none is
        // passed.
        holder?.bind(item)
    }

    class StrangerVh(
        itemView: View,
        private val listener: BaseListener.ItemClick<Stranger>?
    ) : ItemViewHolder<Stranger>(itemView) {

        init {
            itemView.setOnClickListener {
                listener?.onItemClick(item, absoluteAdapterPosition)
            }
        }

        fun bind(item: Stranger) {
            ImageUtils.loadImage(
                itemView.context,
                item.avatar.value(),
                imgAvt
            )
            // trim drops leading and trailing whitespace, so a full name of " An " shows as "An".
            tvName.asyncText(item.fullName.value().trim())
        }
    }
}
