/*
 * A frame that draws a list of images as an overlapping stack of equal squares, optionally with a
 * centered play icon on top. Each call to setImage rebuilds the children from scratch. Integer
 * entries are shown as drawable resources, and any other entry goes to ImageUtils.loadImageRadius
 * with a 4dp corner radius.
 */
package com.solnoria.chatv2.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import com.solnoria.chatv2.R

class StackImage : FrameLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init()
    }

    private fun init() {

    }

    /**
     * sizeImage is in pixels, as LayoutParams takes it.
     */
    fun setImage(sizeImage: Int, list: List<Any>, isVideo: Boolean = false) {
        // Clearing first makes each call replace the previous stack rather than add to it.
        this.removeAllViews()
        for (i in 0..list.size - 1) {
            val image = AppCompatImageView(context)
            val lp = LayoutParams(sizeImage, sizeImage)
            // Item i moves 3dp per index down and away from the right edge, so three items get
            // offsets 0, 3 and 6dp. Later items are added later and draw above earlier ones.
            lp.topMargin = UIUtils.dpToPx(3) * i
            lp.rightMargin = UIUtils.dpToPx(3) * i
            lp.gravity = Gravity.END
            image.layoutParams = lp
            addView(image)
            if (list[i] is Int) {
                image.setImageResource(list[i] as Int)
            } else {
                ImageUtils.loadImageRadius(
                    context,
                    list[i],
                    UIUtils.dpToPx(4),
                    image
                )
            }
        }
        // Added after all images so it draws over them; with an empty list it is the only child.
        if (isVideo) {
            val image = AppCompatImageView(context)
            val lp = LayoutParams(UIUtils.dpToPx(12), UIUtils.dpToPx(12))
            lp.gravity = Gravity.CENTER
            image.layoutParams = lp
            image.setImageResource(R.drawable.icon_play_video_news_home_white)
            addView(image)
        }

    }
}
