package com.solnoria.android.ui.main.news.adapter

import solnoria.com.core_app.mentions.convertToNewsSpan

class MyPageJobSpanMention(private val holder: NewsDetailAdapter.MyPageVH) :
    (CharSequence) -> Unit {
    /**
     * Spans mention holder.data.taggedUsers, and MyPageContentExpander receives the resulting
     * Editable.
     */
    override fun invoke(it: CharSequence) {
        holder.setJobSpanMention(
            it.convertToNewsSpan(
                holder.data.taggedUsers, 0,
                holder.onClickSpan,
                MyPageContentExpander(holder)
            )
        )
    }
}
