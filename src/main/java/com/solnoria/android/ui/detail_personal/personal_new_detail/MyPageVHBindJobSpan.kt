/*
 * Turns text into mention spans using the holder's data.taggedUsers and the holder's span click
 * listener, passes the result to MyPageVHShowContent, and keeps the returned value in
 * jobSpanMention.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import solnoria.com.core_app.mentions.convertToNewsSpan

class MyPageVHBindJobSpan(private val vh : PersonalNewsDetailAdapter.MyPageVH) : (CharSequence) -> Unit{

    override fun invoke(it: CharSequence) {
        vh.jobSpanMention = it.convertToNewsSpan(vh.data.taggedUsers, listener = vh.onClickSpan, result = MyPageVHShowContent(vh))
    }

}
