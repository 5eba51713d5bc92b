/*
 * A removable skill row: text reads and writes the txtSkill field, and tapping ivDelete takes the
 * row out of its parent.
 */
package com.solnoria.android.ui.update_info_personal.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import solnoria.com.core_app.ul.FontEditText

import com.solnoria.android.R

class ItemSkill : RelativeLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
            // The cast assumes the direct parent is a LinearLayout, and onFinishInflate runs only
            // after XML inflation, so only inflated rows get this delete handler.
            val v = parent as LinearLayout
            v.removeView(this)
        }
    }

    var text: String
        get() = findViewById<FontEditText>(R.id.txtSkill).text.toString()
        set(value) = findViewById<FontEditText>(R.id.txtSkill).setText(value)
}
