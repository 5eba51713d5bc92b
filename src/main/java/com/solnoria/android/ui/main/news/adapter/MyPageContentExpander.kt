/*
 * Reveals a holder's full post text: when invoked with the received text, it shows the
 * full-content view, then hides the short-content view and the show-more control.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import android.text.Editable
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible

class MyPageContentExpander(private val holder: PersonalNewsDetailAdapter.MyPageVH) :
    (Editable) -> Unit {
    override fun invoke(it: Editable) {
        holder.tvContent.visible()
        holder.tvContent.text = it
        // The short view and show-more control are hidden so that only one version of the content
        // stays visible.
        holder.tvContentShort.gone()
        holder.tvShowMore.gone()
    }
}
