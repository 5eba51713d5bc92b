/*
 * Asks the holder's listener, if set, to hide this news item.
 */
package com.solnoria.android.ui.main.home.viewholder

internal class NewsHideAction (private val holder: NewsViewHolder): () -> Unit {
    override fun invoke() {
        holder.newsListener?.hideNews(holder.item)
    }
}
