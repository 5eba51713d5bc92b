/*
 * Converts a text sequence into mention spans for the given post's tagged users and stores the
 * returned job on the holder. MyPageShortContentBinder is passed as the result callback, which
 * targets the short-content view rather than the full one.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.mentions.convertToNewsSpan

class MyPageJobMention(private val holder: PersonalNewsDetailAdapter.MyPageVH, private val data: NewsDetail) :
    (CharSequence) -> Unit {
    override fun invoke(it: CharSequence) {
        holder.jobSpanMention = (
            it.convertToNewsSpan(
                data.taggedUsers, 0,
                holder.onClickSpan,
                result = MyPageShortContentBinder(holder)
            )
        )
    }
}
