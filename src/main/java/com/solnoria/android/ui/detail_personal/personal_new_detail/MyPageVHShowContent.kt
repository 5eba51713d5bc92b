/*
 * Switches the holder to its expanded layout: the full content view is shown with the given text,
 * and both the short content view and the show-more control are hidden.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import android.text.Editable
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible

class MyPageVHShowContent(private val vh : PersonalNewsDetailAdapter.MyPageVH) : (Editable) -> Unit{

    override fun invoke(it: Editable) {
        vh.tvContent.visible()
        vh.tvContent.text = it
        vh.tvContentShort.gone()
        vh.tvShowMore.gone()
    }

}
