package com.solnoria.android.ui.main.news.adapter

class MyPageTimeBinder(private val holder: NewsDetailAdapter.MyPageVH) :
    (CharSequence) -> Unit {
    /**
     * Shows the received text as is, with no formatting here.
     */
    override fun invoke(it: CharSequence) {
        holder.tvTime.text = it
    }
}
