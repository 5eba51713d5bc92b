/*
 * Reuses the header play button's click handler by firing callOnClick on it.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import android.widget.ImageView
import com.solnoria.android.R

internal class PlayHeaderClickAction(val vh: PersonalNewsDetailAdapter.ImageHeaderVH) : () -> Unit {
    override fun invoke() {
        // The !! throws if imgPlayHeaderNewsDetail is absent from containerView.
        vh.containerView?.findViewById<ImageView>(R.id.imgPlayHeaderNewsDetail)!!.callOnClick()
    }
}
