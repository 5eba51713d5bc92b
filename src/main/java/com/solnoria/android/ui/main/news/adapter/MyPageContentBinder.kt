package com.solnoria.android.ui.main.news.adapter

import android.text.Editable

class MyPageContentBinder(private val holder: NewsDetailAdapter.MyPageVH) :
    (Editable) -> Unit {
    /**
     * Only fills tvContent and leaves its visibility as the caller left it.
     */
    override fun invoke(it: Editable) {
        holder.tvContent.text = it
    }
}
