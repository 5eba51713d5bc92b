package com.solnoria.android.ui.detail_personal.personal_new_detail

import com.solnoria.android.utils.setupLinkSolnoria

class MyPostVHBindSetupLink(private val vh : PersonalNewsDetailAdapter.MyPostVH) : () -> Unit {

    /**
     * Same body as MyPostVHSetupLink; applies setupLinkSolnoria to tvContent.
     */
    override fun invoke() {
        vh.tvContent.setupLinkSolnoria()
    }
}
