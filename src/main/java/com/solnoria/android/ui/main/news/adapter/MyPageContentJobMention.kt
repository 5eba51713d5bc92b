package com.solnoria.android.ui.main.news.adapter

import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.mentions.convertToNewsSpan

class MyPageContentJobMention(private val holder: NewsDetailAdapter.MyPageVH, private val data: NewsDetail) :
    (CharSequence) -> Unit {
    /**
     * Same as MyPageJobMention, but the resulting Editable fills tvContent instead of the short
     * preview.
     */
    override fun invoke(it: CharSequence) {
        holder.setJobSpanMention(
            it.convertToNewsSpan(
                data.taggedUsers, 0,
                holder.onClickSpan,
                MyPageContentBinder(holder)
            )
        )
    }
}
