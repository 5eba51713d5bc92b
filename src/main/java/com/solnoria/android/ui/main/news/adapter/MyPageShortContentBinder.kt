package com.solnoria.android.ui.main.news.adapter

import android.text.Editable

class MyPageShortContentBinder(private val holder: NewsDetailAdapter.MyPageVH) :
    (Editable) -> Unit {
    /**
     * Sets the Editable itself, so its spans reach the short preview.
     */
    override fun invoke(it: Editable) {
        holder.tvContentShort.text = it
    }
}
