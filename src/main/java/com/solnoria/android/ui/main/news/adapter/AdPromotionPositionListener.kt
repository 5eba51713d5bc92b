/*
 * A callback that takes each reported position as an Int and stores it in the promotion holder's
 * currentPosition, so the holder always keeps the latest value.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

internal class AdPromotionPositionListener(val vh: PersonalNewsDetailAdapter.AdPromotionVH) :
    (Int) -> Unit {
    override fun invoke(it: Int) {
        vh.currentPosition = it
    }
}
