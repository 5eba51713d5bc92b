package com.solnoria.android.ui.main.news.adapter

import android.text.Editable
import solnoria.com.core_app.utils.showTextView

class MyPageTitleBinder(private val holder: NewsDetailAdapter.MyPageVH) :
    (Editable) -> Unit {
    override fun invoke(it: Editable) {
        // The toString call drops any spans, so the title shows plain text.
        holder.tvTitle.showTextView(
            it.toString()
        )
    }
}
