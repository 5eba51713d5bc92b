package com.solnoria.android.ui.main.news.adapter

/**
 * Stores each reported position on the holder as its current position.
 */
internal class AdPromotionPositionListener(val vh: NewsDetailAdapter.AdPromotionVH) :
    (Int) -> Unit {
    override fun invoke(it: Int) {
        vh.currentPosition = it
    }
}
