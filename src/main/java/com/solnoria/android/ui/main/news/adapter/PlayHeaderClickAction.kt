package com.solnoria.android.ui.main.news.adapter

import android.widget.ImageView
import com.solnoria.android.R

internal class PlayHeaderClickAction(val vh: NewsDetailAdapter.ImageHeaderVH) : () -> Unit {
    override fun invoke() {
        // Fires the play button's own click handler, so both paths behave alike.
        vh.containerView?.findViewById<ImageView>(R.id.imgPlayHeaderNewsDetail)!!.callOnClick()
    }
}
