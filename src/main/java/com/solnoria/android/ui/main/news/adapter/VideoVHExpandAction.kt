/*
 * Click action that expands the holder's content text. It ignores the view passed in, so any view
 * can trigger it.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import android.view.View

internal class VideoVHExpandAction(val vh: PersonalNewsDetailAdapter.VideoVH) : (View) -> Unit {
    override fun invoke(view: View) {
        vh.tvContent.expandableText()
    }
}
