/*
 * Updates the image header when the pager settles on a page. It stores the position on the holder
 * and refreshes the counter and title text. It then reveals the title, animated when that image
 * has a text effect and shown at once otherwise.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import android.view.View
import androidx.viewpager.widget.ViewPager
import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.utils.AnimationsHelper
import com.solnoria.android.utils.join

    internal class ImageHeaderPageListener(
        private val vh: PersonalNewsDetailAdapter.ImageHeaderVH,
        private val data: NewsDetail
    ) : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            vh.currentPosition = position
            val ln = data.images?.get(position)
            // The counter is one-based over the total: selecting position 2 of 5 images passes "3"
            // and "5" to join with "/".
            vh.containerView?.findViewById<FontTextView>(R.id.tvCountImageNewsDetail)!!
                .setText(
                    "/".join((position + 1).toString(), data.images?.size.toString())
                )
            vh.containerView?.findViewById<FontTextView>(R.id.tvTitleImageNewsDetail)!!
                .setText(ln?.title.value())
            // On the animated path, a found effect shows the title when it starts. If the effect
            // chain yields null, the run block shows the title at once, so the title ends up
            // visible either way.
            if (ln?.styleShow?.textEffect.value().isNotEmpty()) {
                AnimationsHelper.getStyleShowEffect(ln?.styleShow?.textEffect.value())
                    ?.onStart {
                        vh.containerView?.findViewById<FontTextView>(R.id.tvTitleImageNewsDetail)
                            ?.visible()
                    }
                    ?.playOn(
                        vh.containerView?.findViewById<View>(R.id.tvTitleImageNewsDetail)
                ) ?: run { vh.containerView?.findViewById<View>(R.id.tvTitleImageNewsDetail)!!.visible() }
            } else {
                vh.containerView?.findViewById<View>(R.id.tvTitleImageNewsDetail)?.visible()
            }
        }
    }
