/*
 * Turns text into mention spans using the tagged users of the NewsDetail passed in, not the
 * holder's own data, and sends the result to the short content view.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.mentions.convertToNewsSpan

class MyPageVHBindSpanMention(
    private val vh : PersonalNewsDetailAdapter.MyPageVH,
    private val data: NewsDetail
) : (CharSequence) -> Unit{

    override fun invoke(it: CharSequence) {
        // The returned value overwrites jobSpanMention, which MyPageVHBindJobSpan and
        // MyPageVHBindSpanMentionContent also assign.
        vh.jobSpanMention = it.convertToNewsSpan(data.taggedUsers, listener = vh.onClickSpan, result = MyPageVHBindShortContent(vh))
    }

}
