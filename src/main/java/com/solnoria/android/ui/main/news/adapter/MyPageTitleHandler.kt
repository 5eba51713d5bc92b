/*
 * Reacts to a Boolean from the title area.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import android.view.View
import solnoria.com.core_app.utils.value
import com.solnoria.android.common.utils.Navigator

class MyPageTitleHandler(
    val vh: PersonalNewsDetailAdapter.MyPageVH,
    val itemView: View
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        // true replays the avatar's own click listener through performClick. false opens the like
        // list for "content". vh.data.id must parse as a Long, or toLong throws
        // NumberFormatException.
        if (it) {
            vh.imgAvt.performClick()
        } else {
            Navigator.openListLike(itemView.context, "content", value(vh.data.id).toLong())
        }
    }

}
