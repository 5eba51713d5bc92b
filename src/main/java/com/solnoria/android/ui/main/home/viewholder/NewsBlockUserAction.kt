/*
 * Asks the holder's listener, if set, to block the news item's owner by id.
 */
package com.solnoria.android.ui.main.home.viewholder

import solnoria.com.core_app.utils.value

internal class NewsBlockUserAction (private val holder: NewsViewHolder): () -> Unit {
    override fun invoke() {
        holder.newsListener?.blockUser(
            holder.item.owner?.id.value()
        )
    }
}
