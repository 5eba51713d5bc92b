/*
 * Like the non-dialog variant, sends adapter position and item to hideNewsOnHomepageByAdmin.
 */
package com.solnoria.android.ui.main.home.viewholder

internal class NewsHideOnHomepageDialogAction (private val holder: NewsViewHolder): () -> Unit {
    override fun invoke() {
        holder.newsListener?.hideNewsOnHomepageByAdmin(
            holder.adapterPosition,
            holder.item
        )
    }
}
