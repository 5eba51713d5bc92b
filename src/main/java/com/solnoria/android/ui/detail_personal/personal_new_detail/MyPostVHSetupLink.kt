package com.solnoria.android.ui.detail_personal.personal_new_detail

import com.solnoria.android.utils.setupLinkSolnoria

class MyPostVHSetupLink(private val vh : PersonalNewsDetailAdapter.MyPostVH) : () -> Unit {

    /**
     * Same body as MyPostVHBindSetupLink: applies setupLinkSolnoria to tvContent.
     */
    override fun invoke() {
        vh.tvContent.setupLinkSolnoria()
    }
}
