/*
 * Span that fades text by overwriting the paint colour's alpha byte with a stored fraction clamped
 * to 0..1; for example 0.5 gives alpha 127.
 */
package com.solnoria.android.common.ul.text_animations

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import kotlin.math.max
import kotlin.math.min

class Letter : CharacterStyle(), UpdateAppearance {

    private var alpha = 0f

    override fun updateDrawState(tp: TextPaint) {

        tp.color = (((255 * alpha).toInt() shl 24) or (tp.color and 0x00ffffff))
    }

    fun setAlpha(alpha: Float) {
        this.alpha = max(min(alpha, 1f), 0f)
    }

}
