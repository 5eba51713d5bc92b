/*
 * A text sticker: a StickerView whose main view is an AutoResizeTextView, built once in
 * getMainView and reused after that. Typeface changes, width changes and, once registerAdjust is
 * called, text changes all lead to calculateSizeStickView. That method measures the longest line
 * with the view's Paint and rewrites this view's layout params. isReAdjust gates both the text
 * listener and onSizeChanged. finalText keeps the last text the listener saw, so later refits
 * reuse it. Most setters dereference textView with !!, so getMainView must run first.
 */
package com.solnoria.android.common.ul.sticker_view

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.InputFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import solnoria.com.core_app.ul.FontCache
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.addOnChange
import solnoria.com.core_app.utils.getDimen
import com.solnoria.android.R
import kotlin.math.max

class StickerText : StickerView {
    var textView: AutoResizeTextView? = null
        private set
    /**
     * Gates both the text-change listener and the refit in onSizeChanged; toggled through
     * setIsAdjust.
     */
    private var isReAdjust: Boolean = true
    var sizeDp = 16
    /**
     * Last text seen by the registerAdjust listener, reused as content when the typeface or width
     * changes.
     */
    var finalText = ""
    /**
     * Read only when getMainView first builds the text view, so it must be set before that to have
     * any effect.
     */
    var maxLength: Int? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun getMainView(): View {
        // Returns the cached view so that repeated calls keep its settings instead of rebuilding
        // it.
        if (textView != null) return textView!!
        textView = AutoResizeTextView(context)
        textView!!.typeface = FontCache.get(R.font.koho_medium, context)
        textView!!.setBackgroundColor(Color.TRANSPARENT)
        textView!!.setTextColor(Color.WHITE)
        textView!!.gravity = Gravity.CENTER

        if (maxLength != null) {
            textView!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength!!))
        }
        textView!!.isSingleLine = false
        // Must follow the textView assignment, because the lineSpacing setter does nothing while
        // textView is null.
        lineSpacing = UIUtils.dpToPx(10).toFloat()
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        textView!!.layoutParams = params
        if (imageViewFlip != null) {
            imageViewFlip.visibility = View.GONE
        }
        return textView!!
    }

    fun registerAdjust() {
        textView!!.addOnChange {
            if (isReAdjust) {
                // The refit is posted to run later rather than inside the change callback itself.
                textView?.post { calculateSizeStickView(it) }
                finalText = it
            }
        }
    }

    fun setIsAdjust(isAdjust: Boolean) {
        this.isReAdjust = isAdjust
    }

    fun getPaint() : Paint = textView!!.paint

    fun setTextNotAdjust(text: String?) {
        textView!!.setTextNotAdjust(text)
    }

    fun setTypeFace(typeFace: Typeface?) {
        textView!!.typeface = typeFace
        // Glyph widths depend on the typeface, so the sticker is refitted with finalText; that
        // stays empty until the registerAdjust listener has seen text.
        textView!!.post { calculateSizeStickView(finalText) }
    }

    fun setColor(color: Int) {
        textView!!.setTextColor(color)
    }

    override fun setBackgroundColor(color: Int) {
        setBackgroundBorder(color)
    }

    fun setGravity(gravity: Int) {
        var gravity = gravity
        // Horizontal-only gravity is also centered vertically
        if ((gravity == Gravity.LEFT) || (gravity == Gravity.RIGHT)) {
            gravity = gravity or Gravity.CENTER_VERTICAL
        }
        textView!!.gravity = gravity
    }

    fun setBackgroundAlpha(alpha: Int) {
        setBackgroundAlphaBorder(alpha)
    }

    fun setOpacity(alpha: Float?) {
        textView!!.alpha = alpha!!
    }

    var textSize: Int
        get() = sizeDp
        set(size) {
            sizeDp = size
            // sizeDp keeps the number in dp, and the view is told that the unit is dip explicitly.
            textView!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size.toFloat())
        }

    var text: String?
        get() = if (textView == null) null else textView!!.text.toString()
        set(text) {
            if (textView != null) textView!!.setText(text)
        }

    var lineSpacing: Float
        get() = textView!!.lineSpacingExtra
        set(value) {
            if (textView != null)
                // The value is extra spacing in px and 0.5f is the multiplier applied to the
                // normal line height.
                textView!!.setLineSpacing(value, 0.5f)
        }

    /**
     * A non-null line forces a one-line height, and a non-null widthChange sets the width outright
     * instead of using the measured one.
     */
    fun calculateSizeStickView(content: String, line: Int? = null, widthChange: Int? = null) {
        var newText = content
        val arrString = if (newText.contains("\n")) {
            newText.split("\n")
        } else {
            listOf(newText)
        }
        val paintText = getPaint()
        // Picks the longest line by character count, not by measured width; split always returns
        // at least one element, so maxBy finds one.
        val maxString = arrString.maxBy { it.length }!!
        val widthText = paintText!!.measureText(maxString)
        val fontMetrics = paintText.fontMetrics
        // Takes the larger of the explicit newline count and the view's wrapped line count.
        var lineCount = if (line != null) 1 else max(arrString.size, textView!!.lineCount)

        // A line height of bottom - top + leading plus lineSpacing per extra line; e.g. 3 lines at
        // 20px height and 30px spacing give 20 + 2*30 = 80.
        var heightStricker = (fontMetrics.bottom - fontMetrics.top + fontMetrics.leading) + (lineCount - 1) * lineSpacing

        // Adds the _50dp dimension as horizontal room, then caps the result at maxWidth.
        var widthStricker = (widthText + getDimen(R.dimen._50dp)).toInt()

        if (widthStricker > maxWidth) {
            widthStricker = maxWidth
        }

        // Adds the _60dp dimension and the spacing term again on top of heightStricker; in the
        // example above, 80 + 60 + 60 = 200 if _60dp is 60px.
        val newHeight =
            heightStricker + getDimen(R.dimen._60dp) + lineSpacing * (lineCount - 1)

        val param = layoutParams
        param.height = newHeight.toInt()
        if (widthChange != null) {
            param.width = widthChange
        } else if (((line == 1) || (widthStricker > param.width)) == true) {
            param.width = widthStricker
        }

        // Reassigning layoutParams applies the new size to the view.
        layoutParams = param
    }

    // Refit the sticker to the new width while it stays within the allowed range
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (isReAdjust) {
            // Width changes outside the range minWidth to maxWidth are ignored.
            if ((minWidth <= w) && (w <= maxWidth)) {
                layoutParams.width = width
                // Passing widthChange = w keeps the width that was just set and recomputes only
                // the height.
                textView?.post { calculateSizeStickView(finalText, widthChange = w) }
            }
        }
    }
}
