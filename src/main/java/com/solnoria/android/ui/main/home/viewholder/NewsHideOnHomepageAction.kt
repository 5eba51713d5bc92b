/*
 * Passes the item and its adapter position to the listener's admin homepage-hide call.
 */
package com.solnoria.android.ui.main.home.viewholder

internal class NewsHideOnHomepageAction (private val holder: NewsViewHolder): () -> Unit {
    override fun invoke() {
        holder.newsListener?.hideNewsOnHomepageByAdmin(
            holder.adapterPosition,
            holder.item
        )
    }
}
