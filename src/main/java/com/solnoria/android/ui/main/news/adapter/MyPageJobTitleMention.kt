/*
 * Converts a title sequence into spans with no tagged-user list and hands the returned job to the
 * holder's setJobTitleSpanMention. MyPageTitleBinder is passed as the result callback for the
 * title view.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import solnoria.com.core_app.mentions.convertToNewsSpan

class MyPageJobTitleMention(private val holder: PersonalNewsDetailAdapter.MyPageVH) :
    (CharSequence) -> Unit {
    override fun invoke(it: CharSequence) {
        holder.setJobTitleSpanMention(
            it.convertToNewsSpan(
                null,
                0,
                holder.onClickSpan,
                result = MyPageTitleBinder(holder)
            )
        )
    }
}
