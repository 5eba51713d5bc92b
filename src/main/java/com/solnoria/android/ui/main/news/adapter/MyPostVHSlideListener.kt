/*
 * Moves a post holder's rotating slide text on by one each time the current text animation
 * finishes, writing the next text into its slide view.
 */
package com.solnoria.android.ui.main.news.adapter

import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailAdapter

import android.widget.TextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value
import com.solnoria.android.common.ul.text_animations.TextViewListener

internal class MyPostVHSlideListener(val vh: PersonalNewsDetailAdapter.MyPostVH) : TextViewListener {
    override fun onTextFinish() {
        // Example with three texts: index 1 shows texts[1], index 2 shows texts[2] and resets to
        // -1, so the next finish wraps to texts[0]. With one text the index passes the size and
        // nothing more is shown.
        vh.currentSlideText++
        if (vh.currentSlideText < vh.data.styleShow?.textStyle?.texts.value().size) {
            (vh.tvContentSlide as TextView).asyncText(vh.data.styleShow?.textStyle?.texts.value()[vh.currentSlideText])
            // Restart from the first slide after the last one has been shown
            if (vh.currentSlideText == vh.data.styleShow?.textStyle?.texts.value().size - 1) {
                vh.currentSlideText = -1
            }
        }
    }

    override fun onTextStart() {

    }
}
