/*
 * Sets the owner name view's text to the given characters as is.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

class MyPageVHBindOwnerName(private val vh : PersonalNewsDetailAdapter.MyPageVH) : (CharSequence) -> Unit{

    override fun invoke(it: CharSequence) {
        vh.tvOwnerName.text = it
    }

}
