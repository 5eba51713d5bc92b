/*
 * Lets the user pick one of three display types (0 default, 1, 2), previewing each with a
 * full-width image, and returns the choice. The starting selection comes from the "type" extra.
 * Each show method records its type, highlights its own tab, resets the other two tabs to the
 * plain colour and loads the matching preview. Tab clicks call the show method only when the
 * selection actually changes. Done returns RESULT_OK with "type"; the back icon finishes without
 * setting a result.
 */
package com.solnoria.android.ui.main.user_post.activity

import android.app.Activity
import android.content.Intent
import androidx.core.content.ContextCompat
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.UIUtils
import com.solnoria.android.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import kotlinx.android.synthetic.main.activity_choose_type_show.*

class ChooseTypeShowActivity : BaseActivity() {
    // Current selection, always 0, 1 or 2; only the three show methods assign it.
    private var type = 0

    override fun getLayoutId() = R.layout.activity_choose_type_show

    override fun init() {
        event()
        // Any value other than 1 or 2 falls back to the default layout, e.g. an extra of 5 yields
        // type 0.
        when (intent.getIntExtra("type", 0)) {
            1 -> {
                showType1()
            }
            2 -> {
                showType2()
            }
            else -> {
                showDefault()
            }
        }
    }

    private fun showDefault(){
        type = 0
        (tvDefault as FontTextView).background = ContextCompat.getDrawable(this, R.drawable.bg_radius_gray_1)
        tvDefault.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray))
        tvType1.background = null
        tvType1.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray_1))
        tvType2.background = null
        tvType2.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray_1))
        loadImage(R.drawable.news_detail_default)
    }

    private fun showType1(){
        type = 1
        (tvType1 as FontTextView).background = ContextCompat.getDrawable(this, R.drawable.bg_radius_gray_1)
        tvType1.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray))
        tvDefault.background = null
        tvDefault.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray_1))
        tvType2.background = null
        tvType2.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray_1))
        loadImage(R.drawable.news_detail_type_1)
    }

    private fun showType2(){
        type = 2
        (tvType2 as FontTextView).background = ContextCompat.getDrawable(this, R.drawable.bg_radius_gray_1)
        tvType2.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray))
        tvDefault.background = null
        tvDefault.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray_1))
        tvType1.background = null
        tvType1.setTextColor(ContextCompat.getColor(this, R.color.text_color_gray_1))
        loadImage(R.drawable.news_detail_type_2)
    }

    private fun event(){
        ivBack.setOnClickListener {
            finish()
        }
        tvDefault.setOnClickListener {
            // The guard avoids reloading the preview when the tab is already selected.
            if (type != 0) showDefault()
        }

        tvType1.setOnClickListener {
            if (type != 1) showType1()
        }

        tvType2.setOnClickListener {
            if (type != 2) showType2()
        }

        tvDone.setOnClickListener {
            // Returns whatever type the last show method set, so an untouched screen echoes the
            // incoming type, mapped to 0 if unknown.
            setResult(Activity.RESULT_OK, Intent().putExtra("type", type))
            finish()
        }
    }

    private fun loadImage(res: Int){
        // Decodes at screen width with the height left at Target.SIZE_ORIGINAL instead of a fixed
        // size.
        Glide.with(this).load(res).override(UIUtils.getScreenWidth(this), Target.SIZE_ORIGINAL).into(image)
    }
}
