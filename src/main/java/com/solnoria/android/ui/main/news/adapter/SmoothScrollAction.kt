/*
 * Scrolls the parent's rvNewsDetail down by a fixed height.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter
import kotlinx.android.synthetic.main.fragment_news_detail.*

internal class SmoothScrollAction(val adapter: PersonalNewsDetailAdapter, val fullHeight: Int) :
    () -> Unit {
    override fun invoke() {
        // Uses a vertical offset only (dx is 0), the default interpolator (null), and a duration
        // of 1000 milliseconds.
        adapter.parent.rvNewsDetail.smoothScrollBy(0, fullHeight, null, 1000)
    }
}
