/*
 * Handles a click on a news item's follow control according to the owner's follow state. A
 * not-followed owner is followed at once, while a followed or priority-followed owner opens
 * MainFollowMenuFragment for this holder. Nothing happens while NewsAdapter.dataInteractShop is
 * set.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.view.View

import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.utils.value

import com.solnoria.android.ui.detail_personal.menu.MainFollowMenuFragment
import com.solnoria.android.ui.main.home.adapter.NewsAdapter

internal class NewsFollowAction(private val itemView: View, private val holder: NewsViewHolder) : (View) -> Unit {
    override fun invoke(it: View) {
        if (NewsAdapter.dataInteractShop == null)
            itemView.context?.run {
                when {
                    holder.item.owner?.showNoFollow.value() -> {
                        // Stores the owner switched to followed, paired with the item; the follow
                        // request goes out by shop id, not owner id.
                        NewsAdapter.dataInteractShop = Owner(holder.item.owner!!).apply { showFollowed() } to holder.item
                        holder.newsListener?.follow(holder.item.owner?.shopId.value())

                    }
                    holder.item.owner?.showFollowed.value() -> {
                        // The item view's context must be a BaseActivity for this cast.
                        MainFollowMenuFragment.newInstance(1, holder).show((itemView.context as BaseActivity).supportFragmentManager, null)
                    }

                    holder.item.owner?.showPriorityFollow.value() -> {
                        MainFollowMenuFragment.newInstance(2, holder).show((itemView.context as BaseActivity).supportFragmentManager, null)
                    }
                    else -> {}
                }
            }
    }
}
