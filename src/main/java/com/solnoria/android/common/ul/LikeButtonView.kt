/*
 * A compound like button that inflates its layout into itself. setStateLike switches the icon's
 * selected state, the label colour between pink and gray, and the label between the liked and like
 * strings. setOnClickLikeListener gives the icon and label the same touch-opacity feedback and the
 * same listener, so tapping either one acts alike.
 */
package com.solnoria.android.common.ul

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.setTouchableOpacity

import com.solnoria.android.R

import kotlinx.android.synthetic.main.layout_like_button.view.*

class LikeButtonView : LinearLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    private fun init() {
        // attachToRoot is true, so the inflated children become direct children of this layout.
        LayoutInflater.from(context).inflate(R.layout.layout_like_button, this, true)
    }


    fun setStateLike(isLike: Boolean) {

        btnLike.isSelected = isLike
        if (isLike) {
            tvLabelLike.setTextColor(ContextCompat.getColor(context, R.color.pink))
            tvLabelLike.text = getStringFromAPI(R.string.shop_page_general_69, R.string.liked)
        } else {
            tvLabelLike.setTextColor(ContextCompat.getColor(context, R.color.gray_18))
            tvLabelLike.text = getStringFromAPI(R.string.shop_page_general_68, R.string.like)
        }
    }

    // The default null removes any click listener from both views, but the opacity effect is still
    // applied.
    fun setOnClickLikeListener(listener: OnClickListener? = null) {


        btnLike.setTouchableOpacity()
        tvLabelLike.setTouchableOpacity()

        btnLike.setOnClickListener(listener)
        tvLabelLike.setOnClickListener(listener)

    }
}
