/*
 * Sets the time view's text to the given characters as is.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

class MyPageVHBindTime(private val vh : PersonalNewsDetailAdapter.MyPageVH) : (CharSequence) -> Unit{

    override fun invoke(it: CharSequence) {
        vh.tvTime.text = it
    }

}
