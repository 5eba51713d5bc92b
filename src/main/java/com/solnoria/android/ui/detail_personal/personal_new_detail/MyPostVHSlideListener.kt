/*
 * Cycles through a post's slide texts. Each time the animated text view finishes one text, the
 * next entry from styleShow's textStyle list is shown, and the holder's currentSlideText acts as
 * the shared cursor.
 */
package com.solnoria.android.ui.detail_personal.personal_new_detail

import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value
import com.solnoria.android.common.ul.text_animations.TextViewListener

class MyPostVHSlideListener(private val vh : PersonalNewsDetailAdapter.MyPostVH) : TextViewListener {

    override fun onTextFinish() {
        vh.currentSlideText += 1
        if(vh.currentSlideText < vh.data.styleShow?.textStyle?.texts.value().size){
            vh.tvContentSlide.asyncText(
                vh.data.styleShow?.textStyle?.texts.value()[vh.currentSlideText]
            )

            // Example with 3 texts, starting at cursor 0: the cursor goes to 1 and text 1 is
            // shown; then it goes to 2, text 2 is shown and the cursor resets to -1; the next
            // finish moves it to 0 and shows text 0, so the list loops.
            if(vh.currentSlideText == vh.data.styleShow?.textStyle?.texts.value().size-1) vh.currentSlideText = -1
        }
    }

    override fun onTextStart() {
    }

}
