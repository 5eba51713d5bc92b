package com.solnoria.android.ui.main.news.adapter

class MyPageOwnerNameBinder(
    private val holder: NewsDetailAdapter.MyPageVH
) : (CharSequence) -> Unit {
    /**
     * Shows the received text as is, keeping any spans.
     */
    override fun invoke(it: CharSequence) {
        holder.tvOwnerName.text = it
    }
}
