/*
 * Invoking it runs setupLinkSolnoria on the content view of a MyPostVH holder, with no other
 * effect.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import com.solnoria.android.utils.setupLinkSolnoria

class MyPostLinkSetup(private val holder: PersonalNewsDetailAdapter.MyPostVH) : () -> Unit {
    override fun invoke() {
        holder.tvContent.setupLinkSolnoria()
    }
}
