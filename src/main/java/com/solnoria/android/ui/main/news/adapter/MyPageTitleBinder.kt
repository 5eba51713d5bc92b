/*
 * Editable callback that fills the holder's title through showTextView with plain text.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import android.text.Editable
import solnoria.com.core_app.utils.showTextView

class MyPageTitleBinder(private val holder: PersonalNewsDetailAdapter.MyPageVH) :
    (Editable) -> Unit {
    override fun invoke(it: Editable) {
        holder.tvTitle.showTextView(
            it.toString()
        )
    }
}
