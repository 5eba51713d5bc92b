/*
 * Pushes an Editable into the holder's title; a null tvTitleNews makes the call do nothing.
 */
package com.solnoria.android.ui.main.home.viewholder

import android.text.Editable

internal class NewsViewHolderShowText(private val holder: NewsViewHolder) : (Editable) -> Unit {
    override fun invoke(text: Editable) {
        holder.tvTitleNews?.setText(text)
    }
}
