/*
 * Handles a click on a news item's friend control. If NewsAdapter.dataInteractUser holds no
 * pending pair, it stores a new Owner built from the item's owner, switched to the opposite friend
 * state and paired with the item, then asks the listener to add or cancel that friend by owner id.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View

import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.utils.value

import com.solnoria.android.ui.main.home.adapter.NewsAdapter

internal class NewsAddOrCancelFriendAction(private val itemView: View,private val holder: NewsViewHolder
) : (View) -> Unit {
    override fun invoke(it: View) {
        // Any pending pair, from any item, makes the click do nothing.
        if (NewsAdapter.dataInteractUser == null)
            itemView.context?.run {
                when {
                    holder.item.owner?.showAddFriend.value() -> {
                        NewsAdapter.dataInteractUser = Owner(holder.item.owner!!).apply { showCancelFriend() } to holder.item
                        holder.newsListener?.addFriend(holder.item.owner?.id.value())
                    }
                    holder.item.owner?.showCancelFriend.value() -> {
                        NewsAdapter.dataInteractUser = Owner(holder.item.owner!!).apply { showAddFriend() } to holder.item
                        holder.newsListener?.cancelFriend(holder.item.owner?.id.value())
                    }
                    else -> {}
                }
            }
    }
}
