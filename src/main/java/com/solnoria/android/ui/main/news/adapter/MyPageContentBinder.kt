/*
 * Wraps a post holder as an Editable callback that writes the received text into the holder's
 * full-content view.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import android.text.Editable

class MyPageContentBinder(private val holder: PersonalNewsDetailAdapter.MyPageVH) :
    (Editable) -> Unit {
    override fun invoke(it: Editable) {
        holder.tvContent.text = it
    }
}
