/*
 * Click handler that ignores the clicked view and calls expandableText on the holder's content
 * view.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import android.view.View

class VideoVHExpand(private val vh : PersonalNewsDetailAdapter.VideoVH) : (View?) -> Unit {

    override fun invoke(it: View?) {
        vh.tvContent.expandableText()
    }
}
