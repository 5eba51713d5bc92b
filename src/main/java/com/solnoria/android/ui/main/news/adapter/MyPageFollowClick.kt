/*
 * Handles a follow tap on the post owner in a holder by branching on the owner's isFollow value.
 * Value 0 asks the listener to follow the owner's shop. Values 1 and 2 open MainFollowMenuFragment
 * with that same value and the holder, using the hosting activity's fragment manager.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import android.view.View
import solnoria.com.core_app.common.activity.BaseActivity
import com.solnoria.android.ui.detail_personal.menu.MainFollowMenuFragment

class MyPageFollowClick(
    private val holder: PersonalNewsDetailAdapter.MyPageVH,
    private val listener: PersonalNewsDetailAdapter.ItemListener?, private val itemView: View
) : () -> Unit {
    override fun invoke() {
        // Nothing happens when the owner is null, when isFollow holds any value other than 0, 1 or
        // 2, or when the listener is null for value 0.
        if (holder.data.owner != null) {
            when (holder.data.owner!!.isFollow) {
                0 -> listener?.followShop(holder.data.owner!!.shopId)

                // The cast requires itemView's context to be a BaseActivity, or the call throws
                // ClassCastException.
                1 -> MainFollowMenuFragment.newInstance(
                    1,
                    holder
                ).show(
                    (itemView.context as BaseActivity).supportFragmentManager,
                    null
                )
                2 -> MainFollowMenuFragment.newInstance(
                    2,
                    holder
                ).show(
                    (itemView.context as BaseActivity).supportFragmentManager,
                    null
                )
            }
        }
    }
}
