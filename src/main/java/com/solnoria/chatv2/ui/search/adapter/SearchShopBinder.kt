/*
 * Shows Shop search results as tappable rows in a multi-view list: the binder claims Shop items,
 * inflates the shared friend-search row into a ShopVh and hands each shop to it, and the holder
 * shows the logo and trimmed name and forwards taps to the optional listener.
 */
package com.solnoria.chatv2.ui.search.adapter

import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.chatv2.search.Shop
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.R
import kotlinx.android.synthetic.main.layout_item_search_friend.*

class SearchShopBinder(private val listener: BaseListener.ItemClick<Shop>? = null) :
    ItemBinder<Shop, SearchShopBinder.ShopVh>() {
    override fun canBindData(item: Any?): Boolean = item is Shop

    override fun createViewHolder(parent: ViewGroup): ShopVh {
        return ShopVh(inflate(parent, R.layout.layout_item_search_friend), listener)
    }

    override fun bindViewHolder(holder: ShopVh?, item: Shop) {
        super.bindViewHolder(holder, item)
        holder?.bind(item)
    }

    class ShopVh(
        itemView: View,
        private val listener: BaseListener.ItemClick<Shop>?
    ) : ItemViewHolder<Shop>(itemView) {
        init {
            itemView.setOnClickListener {
                // The item is read at tap time, so this one listener set in init reports whichever
                // shop the recycled holder currently shows.
                listener?.onItemClick(item, absoluteAdapterPosition)
            }
        }

        fun bind(item: Shop) {
            ImageUtils.loadImage(
                itemView.context,
                item.logo.value(),
                imgAvt
            )
            tvName.asyncText(item.name.value().trim())
            // Shop rows hide the status view that the shared row layout contains.
            viewStatus.gone()
        }
    }
}
