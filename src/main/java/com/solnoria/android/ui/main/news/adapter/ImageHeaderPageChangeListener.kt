/*
 * Keeps the image header in step with the ViewPager. When a page is selected, it records the
 * position in the holder, updates the counter and title labels for that image, and then shows the
 * title, either through the image's text effect or directly.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import android.view.View
import androidx.viewpager.widget.ViewPager
import solnoria.com.core_app.data.model.NewsDetail
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.utils.AnimationsHelper
import com.solnoria.android.utils.join

class ImageHeaderPageChangeListener(val vh: PersonalNewsDetailAdapter.ImageHeaderVH, val data: NewsDetail) :
    ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        vh.currentPosition = position
        val ln = data.images?.get(position)
        // The counter is one-based. For position 0 of five images, it passes "1" and "5" to join,
        // with "/" as the receiver. Both labels use !!, so the views must exist in containerView.
        vh.containerView?.findViewById<FontTextView>(R.id.tvCountImageNewsDetail)!!.text =
            ("/").join("${position + 1}", "${data.images?.size}")
        vh.containerView?.findViewById<FontTextView>(R.id.tvTitleImageNewsDetail)!!.text = value(ln?.title)

        // Play effect for text
        if (value(ln?.styleShow?.textEffect).isNotEmpty()) {
            // If the effect lookup or playOn yields null, xx is null and the title is made visible
            // at once. Otherwise the onStart callback shows it when the animation begins.
            var xx = AnimationsHelper.getStyleShowEffect(value(ln?.styleShow?.textEffect))
                ?.onStart { _ ->
                    vh.containerView?.findViewById<FontTextView>(R.id.tvTitleImageNewsDetail)?.visible()
                }
                ?.playOn(vh.containerView?.findViewById<View>(R.id.tvTitleImageNewsDetail))
            if (xx == null) {
                vh.containerView?.findViewById<View>(R.id.tvTitleImageNewsDetail)!!.visible()
            }
        } else {
            // When there is no effect text, the title is shown without animation.
            vh.containerView?.findViewById<FontTextView>(R.id.tvTitleImageNewsDetail)?.visible()
        }
    }
}
