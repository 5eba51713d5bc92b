/*
 * Text view that fades its characters in one after another, each over letterDuration milliseconds.
 * setText copies the text into a SpannableString carrying one Letter span per character, notes the
 * start time and requests a frame. Each onDraw then sets every span's alpha from the elapsed time
 * and requests another frame until the last character is done, then reports onTextFinish.
 * setEnableAnimation has to be called before setText, since spans are only added while it is true.
 */
package com.solnoria.android.common.ul.text_animations

import android.content.Context
import android.graphics.Canvas
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.ViewDebug
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.TextView
import androidx.core.view.ViewCompat
import solnoria.com.core_app.ul.FontTextView
import kotlin.math.max
import kotlin.math.min

class TextViewAnimations : FontTextView {

    private lateinit var charSequence: CharSequence
    private lateinit var spannableString: SpannableString
    private var enableAnimation: Boolean = false
    private var mInterpolator: Interpolator = DecelerateInterpolator()
    private var letterDuration: Long = 150
    var isAnimating: Boolean = false
        private set
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private var start: Long = 0

    var textViewListener: TextViewListener? = null

    fun setEnableAnimation(enableAnimation: Boolean) {
        this.enableAnimation = enableAnimation
    }

    fun setLetterDuration(letterDuration: Long) {
        this.letterDuration = letterDuration
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        this.charSequence = text
        spannableString = SpannableString(text)

        if (enableAnimation) {
            var i = 0
            val n = spannableString.length
            // Drops Letter spans copied from the incoming text so each character carries exactly
            // one fresh span, starting at alpha 0.
            for (s in spannableString.getSpans(0, n, Letter::class.java))
                spannableString.removeSpan(s)
            val m = spannableString.length
            if (textViewListener != null)
                textViewListener!!.onTextStart()
            if (m > 0) {
                do {
                    // The ++i inside the call makes each span cover one character: for "abc" the
                    // spans cover 0–1, 1–2 and 2–3.
                    spannableString.setSpan(Letter(), i, ++i, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                } while (i < m)
            }
        }
        super.setText(spannableString, TextView.BufferType.SPANNABLE)
        isAnimating = enableAnimation
        start = AnimationUtils.currentAnimationTimeMillis()
        ViewCompat.postInvalidateOnAnimation(this)

    }

    @ViewDebug.CapturedViewProperty
    override fun getText(): CharSequence {
        // Returns the text as given, not the span-carrying copy being displayed.
        return charSequence
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (enableAnimation)
            if (isAnimating) {

                val end = AnimationUtils.currentAnimationTimeMillis()
                val dt = end - start

                val spans = spannableString.getSpans(0, spannableString.length, Letter::class.java)
                val n = spans.size
                if (n > 0) {
                    var i = 0
                    do {
                        if (!enableAnimation) {
                            break
                        }
                        // Character i starts i*letterDuration ms after start; at 150 ms and dt
                        // 400, character 2 gets 100/150 ≈ 0.67 before interpolation and character
                        // 3 gets 0.
                        spans[i].setAlpha(mInterpolator.getInterpolation((max(min(dt - i * letterDuration, letterDuration), 0).toFloat() / letterDuration)))

                        i++
                    } while (i < n)
                }
                if (!enableAnimation) return
                // The last character ends at n*letterDuration, e.g. 600 ms for 4 characters at 150
                // ms.
                if (dt < n * letterDuration) {
                    ViewCompat.postInvalidateOnAnimation(this)

                } else {
                    isAnimating = false
                    textViewListener?.onTextFinish()
                }
            }
    }

    fun setListener(textViewListener: TextViewListener) {
        this.textViewListener = textViewListener
    }
}
