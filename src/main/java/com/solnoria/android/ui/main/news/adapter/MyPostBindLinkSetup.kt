package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.utils.setupLinkSolnoria

class MyPostBindLinkSetup(private val holder: NewsDetailAdapter.MyPostVH) : () -> Unit {
    /**
     * Does the same as MyPostLinkSetup on this holder's tvContent.
     */
    override fun invoke() {
        holder.tvContent.setupLinkSolnoria()
    }
}
