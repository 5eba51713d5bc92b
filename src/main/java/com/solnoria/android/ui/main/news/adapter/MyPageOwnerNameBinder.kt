/*
 * Callback that writes the received text sequence into the holder's owner-name view.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

class MyPageOwnerNameBinder(
    private val holder: PersonalNewsDetailAdapter.MyPageVH
) : (CharSequence) -> Unit {
    override fun invoke(it: CharSequence) {
        holder.tvOwnerName.text = it
    }
}
