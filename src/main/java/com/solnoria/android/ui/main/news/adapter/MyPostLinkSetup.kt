package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.utils.setupLinkSolnoria

class MyPostLinkSetup(private val holder: NewsDetailAdapter.MyPostVH) : () -> Unit {
    /**
     * Reapplies link handling to tvContent each time this is invoked.
     */
    override fun invoke() {
        holder.tvContent.setupLinkSolnoria()
    }
}
