/*
 * Smoothly scrolls the parent's news list down by fullHeight pixels over 1000 ms, using the
 * default interpolator.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail
import kotlinx.android.synthetic.main.fragment_news_detail.*

    internal class ImageHeaderScroll(
        private val adapter: PersonalNewsDetailAdapter,
        private val fullHeight: Int
    ) : () -> Unit {
        override fun invoke() {
            adapter.parent.rvNewsDetail.smoothScrollBy(0, fullHeight, null, 1000)
        }
    }
