/*
 * Turns text into mention spans from the given NewsDetail's tagged users and writes the result
 * into the full content view through MyPageVHBindContent.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.mentions.convertToNewsSpan

class MyPageVHBindSpanMentionContent(
    private val vh : PersonalNewsDetailAdapter.MyPageVH,
    private val data: NewsDetail
): (CharSequence) -> Unit{

    override fun invoke(it: CharSequence) {
        // Unlike MyPageVHShowContent, the result callback used here only sets text and leaves
        // every view's visibility unchanged.
        vh.jobSpanMention = it.convertToNewsSpan(data.taggedUsers, listener = vh.onClickSpan, result = MyPageVHBindContent(vh))
    }

}
