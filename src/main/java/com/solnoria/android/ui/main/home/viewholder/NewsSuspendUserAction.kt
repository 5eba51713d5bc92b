/*
 * Asks the holder's listener, if set, to suspend the news item's owner by id.
 */
package com.solnoria.android.ui.main.home.viewholder

import solnoria.com.core_app.utils.value

internal class NewsSuspendUserAction (private val holder: NewsViewHolder): () -> Unit {
    override fun invoke() {
        holder.newsListener?.suspendUser(
            holder.item.owner?.id.value()
        )
    }
}
