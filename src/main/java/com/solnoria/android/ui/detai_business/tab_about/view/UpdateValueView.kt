/*
 * A titled text-input row, with an optional suffix label, that reads its title and suffix settings
 * from XML attributes. Callers set or read the input through the text property and can replace the
 * title with setTitle.
 */
package com.solnoria.android.ui.detai_business.tab_about.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R

class UpdateValueView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs)  {

    private var mTvTitle : TextView? = null
    private var mEtValue : EditText? = null
    private var mTvPostFix : TextView? = null
    /**
     * The getter reads the EditText's current content as a String, and the setter replaces that
     * content.
     */
    var text : String?
        get() = mEtValue?.text.toString()
        set(value) {
            mEtValue?.setText(value)
        }

    /**
     * Replaces the title that was set from XML attributes at inflation.
     */
    fun  setTitle(value: String?) {
        mTvTitle?.text = value
    }
    init {
        View.inflate(context, R.layout.item_about_update_value, this)

        mTvTitle = findViewById(R.id.tvTitle)
        mEtValue = findViewById(R.id.etValue)
        mTvPostFix = findViewById(R.id.tvPostFix)

        // Attribute index 2 holds the title, with the same fallback to the raw text when
        // getStringFromAPI returns empty. Index 0 is a boolean, defaulting to false, that decides
        // whether the suffix is shown. Index 1 holds the suffix text.
        attrs?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.UpdateValueView, 0 ,0)
            var string = getStringFromAPI(array.getString(2).value())
            if (string.isEmpty()) {
                string = array.getString(2).value()
            }
            mTvTitle?.text = string
            if (array.getBoolean(0, false)) {
                mTvPostFix?.visible()
            } else {
                mTvPostFix?.gone()
            }
            mTvPostFix?.text = array.getString(1).value()
            array.recycle()
        }
    }
}
