/*
 * Writes an Editable into the holder's short content view; MyPageVHBindSpanMention passes it in as
 * its result callback.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import android.text.Editable

class MyPageVHBindShortContent(private val vh : PersonalNewsDetailAdapter.MyPageVH) : (Editable) -> Unit{

    override fun invoke(it: Editable) {
        vh.tvContentShort.text = it
    }

}
