/*
 * Screen for choosing one of three post layouts. Tapping a preview stores its type in currentType
 * and restyles the options. Done either returns RESULT_OK at once for the default type, or opens
 * EditLayoutActivity with the type under "layout-type" and request code 122. When that child
 * answers with data, the data is passed on unchanged as this screen's result.
 */
package com.solnoria.android.ui.main.user_post.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.UIUtils

import com.solnoria.android.R

class LayoutActivity : BaseActivityViewModel<EmptyViewModel>() {
    /**
     * These values are stored in currentType and sent as the "layout-type" extra. TYPE_DEFAULT
     * needs no editing step.
     */
    companion object {
        const val TYPE_DEFAULT = 1
        const val TYPE_BG_COLOR = 2
        const val TYPE_BG = 3
    }

    /**
     * Starts at TYPE_DEFAULT, so pressing Done without tapping a preview returns OK with no data.
     */
    private var currentType = TYPE_DEFAULT

    override fun getToolbar(): ViewGroup? = findViewById<Toolbar>(R.id.header)

    override fun getLayoutId(): Int = R.layout.activity_layout

    override fun getClassViewModel(): Class<EmptyViewModel> = EmptyViewModel::class.java

    override fun init() {
        bindToolbar()
        event()

        // Each preview is half the screen width wide and a full width tall, a 1:2 shape. On a
        // screen 1080 px wide that gives 540 by 1080.
        val w: Int = UIUtils.getScreenWidth(this)/2
        val h: Int = UIUtils.getScreenWidth(this)

        val lParam1 = findViewById<ImageView>(R.id.imgDefault).layoutParams
        // The params object is changed in place, and a preview without params is left untouched.
        if (lParam1 != null) {
            lParam1.width = w
            lParam1.height = h
        }

        val lParam2 = findViewById<ImageView>(R.id.imgBgColor).layoutParams
        if (lParam2 != null) {
            lParam2.width = w
            lParam2.height = h
        }

        val lParam3 = findViewById<ImageView>(R.id.imgBg).layoutParams
        if (lParam3 != null) {
            lParam3.width = w
            lParam3.height = h
        }
    }

    private fun event() {
        findViewById<ImageView>(R.id.imgDefault).setOnClickListener {
            currentType = TYPE_DEFAULT
            setSelected(it.id)
        }

        findViewById<ImageView>(R.id.imgBgColor).setOnClickListener {
            currentType = TYPE_BG_COLOR
            setSelected(it.id)
        }

        findViewById<ImageView>(R.id.imgBg).setOnClickListener {
            currentType = TYPE_BG
            setSelected(it.id)
        }
    }

    /**
     * The option whose image id matches gets a white label and a hidden overlay. The other two get
     * gray labels and visible overlays.
     */
    private fun setSelected(id: Int) {
        findViewById<FontTextView>(R.id.tvDefault).setTextColor(if (id == R.id.imgDefault) ContextCompat.getColor(this, R.color.white) else ContextCompat.getColor(this, R.color.text_color_gray_1))
        findViewById<View>(R.id.bgDefault).visibility = if (id == R.id.imgDefault) View.GONE else View.VISIBLE

        findViewById<FontTextView>(R.id.tvBgColor).setTextColor(if (id == R.id.imgBgColor) ContextCompat.getColor(this, R.color.white) else ContextCompat.getColor(this, R.color.text_color_gray_1))
        findViewById<View>(R.id.bgBgColor).visibility = if (id == R.id.imgBgColor) View.GONE else View.VISIBLE

        findViewById<FontTextView>(R.id.tvBg).setTextColor(if (id == R.id.imgBg) ContextCompat.getColor(this, R.color.white) else ContextCompat.getColor(this, R.color.text_color_gray_1))
        // The condition is written the other way round here but gives the same result as the two
        // pairs above.
        findViewById<View>(R.id.bgBg).visibility = if (id != R.id.imgBg) View.VISIBLE else View.GONE
    }

    private fun bindToolbar() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
        findViewById<FontTextView>(R.id.tvDone).setOnClickListener {
            // Only the three constants are ever assigned to currentType, so one of these branches
            // always runs.
            when (currentType) {
                TYPE_BG_COLOR -> startActivityForResult(Intent(this, EditLayoutActivity::class.java).putExtra("layout-type", TYPE_BG_COLOR), 122)
                TYPE_BG -> startActivityForResult(Intent(this, EditLayoutActivity::class.java).putExtra("layout-type", TYPE_BG), 122)
                TYPE_DEFAULT -> {
                    setResult(Activity.RESULT_OK, null)
                    finish()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Forwards whenever data is present, whatever the resultCode. A null data falls through to
        // super and keeps this screen open.
        if (requestCode == 122 && data != null) {
            setResult(Activity.RESULT_OK, data)
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
