/*
 * Turns a text sequence into mention spans using the tagged users from the holder's own data, not
 * a separate post argument. The returned job is stored on the holder, and MyPageContentExpander is
 * the result callback.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import solnoria.com.core_app.mentions.convertToNewsSpan

class MyPageJobSpanMention(private val holder: PersonalNewsDetailAdapter.MyPageVH) :
    (CharSequence) -> Unit {
    override fun invoke(it: CharSequence) {
        holder.jobSpanMention = (
            it.convertToNewsSpan(
                holder.data.taggedUsers, 0,
                holder.onClickSpan,
                result = MyPageContentExpander(holder)
            )
        )
    }
}
