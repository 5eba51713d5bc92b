/*
 * A custom row that pairs a CheckBox with a FontTextView label, inflated from
 * layout_font_checkbox. The constructor reads the label and font from XML attributes and makes a
 * tap anywhere on the row toggle the box. The public methods set and read the check state, the
 * label and a change callback, all through the two inner views.
 */
package com.solnoria.android.ui.main.cart.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout

import solnoria.com.core_app.ul.FontCache
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

class FontCheckBox : LinearLayout {

  private var mCheckbox: CheckBox? = null
  private var mFontTextView: FontTextView? = null

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    View.inflate(context, R.layout.layout_font_checkbox, this)
    mCheckbox = findViewById(R.id.cbxFontCheckBox)
    mFontTextView = findViewById(R.id.tvFontCheckBox)
    attrs?.let {
      val array = context.obtainStyledAttributes(it, R.styleable.FontCheckBox, 0, 0)
      // Styleable index 1: label text
      val text = array.getString(1)
      mFontTextView?.text = text
      // Styleable index 0: font resource id
      val fontId = array.getResourceId(0, -1)
      FontCache.get(fontId, context)?.run {
        mFontTextView?.setTypeface(this, Typeface.NORMAL)
      }
      // Recycled only after every read, since the TypedArray must not be used once recycled.
      array.recycle()

      // This row-level toggle is set only when attrs is non-null, so a view built without
      // attributes does not toggle on row taps.
      setOnClickListener {
        mCheckbox?.let {
          it.isChecked = !it.isChecked
        }
      }

    }
  }

  fun setChecked(isChecked: Boolean?) {
    mCheckbox?.isChecked = isChecked.value(false)
  }

  fun isChecked(): Boolean {
    return mCheckbox?.isChecked.value(false)
  }

  fun setText(text: String) {
    mFontTextView?.text = text
  }

  /**
   * Replaces any earlier listener on the box; the callback fires on each state change, whether
   * from a row tap or from setChecked.
   */
  fun setCheckedListener(onClick: ((isChecked: Boolean) -> Unit)) {
    mCheckbox?.run {
      setOnCheckedChangeListener { buttonView, isChecked ->
        onClick(isChecked)
      }
    }
  }

}
