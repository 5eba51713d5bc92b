/*
 * Writes an Editable into the holder's full content view, replacing the text it held.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import android.text.Editable

class MyPageVHBindContent(private val vh : PersonalNewsDetailAdapter.MyPageVH) : (Editable) -> Unit{

    override fun invoke(it: Editable) {
        vh.tvContent.text = it

    }

}
