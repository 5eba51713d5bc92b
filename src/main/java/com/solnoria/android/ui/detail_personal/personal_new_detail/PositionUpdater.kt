/*
 * Stores the reported page position on the promotion holder.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

    internal class PositionUpdater(private val vh: PersonalNewsDetailAdapter.AdPromotionVH) :
        (Int) -> Unit {
        override fun invoke(p: Int) {
            vh.currentPosition = p
        }
    }
