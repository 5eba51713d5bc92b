/*
 * Editable callback that places the received text into the holder's short-content view, leaving
 * the full view untouched.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import android.text.Editable

class MyPageShortContentBinder(private val holder: PersonalNewsDetailAdapter.MyPageVH) :
    (Editable) -> Unit {
    override fun invoke(it: Editable) {
        holder.tvContentShort.text = it
    }
}
