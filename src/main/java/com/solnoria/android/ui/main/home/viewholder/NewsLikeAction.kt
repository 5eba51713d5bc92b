/*
 * Toggles the like on a news item locally: adjusts the count, flips the flag, records the item in
 * NewsAdapter.containLike, notifies the listener, then refreshes the like view.
 */
package com.solnoria.android.ui.main.home.viewholder

import com.solnoria.android.ui.main.home.adapter.NewsAdapter

internal class NewsLikeAction(private val holder: NewsViewHolder) : () -> Unit {
    override fun invoke() {
        if (!holder.item.liked) holder.item.countLikes++ else holder.item.countLikes--
        holder.item.liked = !holder.item.liked
        NewsAdapter.containLike?.put(holder.item.id, holder.item)
        holder.newsListener?.likeNews(holder.adapterPosition, holder.item)
        holder.rlActions.setStateLike(holder.item.liked)
        holder.rlActions.setCountLike(holder.item.countLikes)
    }
}
